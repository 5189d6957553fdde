/*
 * Shows a side-by-side comparison of two products' parameters, which it fetches from a server.
 * onCreate reads the ids and the two model strings from the launching Intent, binds the views and
 * starts one AsyncTask that posts to a URL built from the ids. Its onPostExecute runs on the UI
 * thread and hands the response to praseJSON, which fills the shared list of ParamBean rows and
 * the HeaderInfo fields. ParamAdapter renders that same list: it shows a group caption at the
 * first row of each group and, when isshow is false, collapses rows whose two values are equal.
 * The hide button flips isshow and redraws the list, and the back control finishes the activity.
 */
package dzy.sylatec.view.wo;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity owns the row data and handles clicks for both the back and hide controls. It is its
 * own OnClickListener, so onClick tells the two sources apart by view id.
 */
public class Wo_AirCompareContent extends Activity implements View.OnClickListener {

	LinearLayout back;
	Button hide;
	/**
	 * Header TextViews: the unsuffixed ones show the first product and the ones ending in 2 show
	 * the second. groupTitle is a caption above the list that getView keeps rewriting with a group
	 * name as rows are drawn.
	 */
	TextView JBCS_XiLie, Air_NeiOrWai, JBCS_XiLie2, Air_NeiOrWai2, groupTitle;
	/**
	 * The adapter is attached to this list, and getView reads the list's first and last visible
	 * positions to choose the groupTitle text.
	 */
	ListView lv;

	/**
	 * Rows in display order, one ParamBean per compared parameter. This line must come before
	 * adapter below, because field initializers run top to bottom and the adapter keeps this very
	 * reference; with the two lines swapped, the adapter would receive null. praseJSON only
	 * appends to the list and never clears it.
	 */
	List<ParamBean> list = new ArrayList<ParamBean>();
	/**
	 * The adapter shares list with the activity, so rows added by praseJSON appear once
	 * notifyDataSetChanged is called. The Context passed here is only used later, in getView, to
	 * obtain a LayoutInflater.
	 */
	ParamAdapter adapter = new ParamAdapter(this, list);

	/**
	 * Id string from the Intent extra "ids", appended verbatim as the last path segment of the
	 * request URL. If the extra is absent, getStringExtra returns null and Java string
	 * concatenation appends the four characters null.
	 */
	String Ids = "";
	/**
	 * Holds the header texts: xinghao and xinghao2 come from the Intent, and the brand, series and
	 * category fields come from the first two JSON objects. All fields start as empty strings.
	 */
	HeaderInfo headerinfo = new HeaderInfo();
	/**
	 * Outcome of the last praseJSON call. onPostExecute reads it right after calling praseJSON to
	 * decide whether to set the header texts.
	 */
	boolean praseJSONerror = false;

	/**
	 * true shows every row; false collapses rows whose isSame is set. It starts true, so the first
	 * render shows all rows.
	 */
	boolean isshow = true;

	/**
	 * The order of steps matters. requestWindowFeature must run before setContentView, because the
	 * platform refuses feature requests once content is set. The extras are read before initDate
	 * so that the request URL and the model names are ready when the task runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wo_layout_aircompare_content);
		Ids = getIntent().getStringExtra("ids");
		// The model strings come only from the Intent, and praseJSON never overwrites them.
		// onPostExecute shows them only after a successful parse.
		headerinfo.xinghao = getIntent().getStringExtra("xinghao");
		headerinfo.xinghao2 = getIntent().getStringExtra("xinghao2");
		// initView must run before initDate, because the task's onPostExecute writes to the header
		// TextViews and relies on lv already having the adapter attached.
		initView();
		initDate();
	}

	/**
	 * Looks up the views in the layout set by setContentView, then attaches the adapter and
	 * registers this activity as the click listener for back and hide. Any id missing from that
	 * layout makes findViewById return null, and the later calls on that view would throw.
	 */
	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		JBCS_XiLie = (TextView) findViewById(R.id.JBCS_XiLie);
		JBCS_XiLie2 = (TextView) findViewById(R.id.JBCS_XiLie2);
		Air_NeiOrWai = (TextView) findViewById(R.id.Air_NeiOrWai);
		Air_NeiOrWai2 = (TextView) findViewById(R.id.Air_NeiOrWai2);
		groupTitle = (TextView) findViewById(R.id.group);
		hide = (Button) findViewById(R.id.hide);
		lv = (ListView) findViewById(R.id.lv);
		// The adapter is attached while list is still empty, so the ListView shows no rows until
		// the fetch completes and notifyDataSetChanged runs.
		lv.setAdapter(adapter);
		back.setOnClickListener(this);
		hide.setOnClickListener(this);

	}

	/**
	 * Starts one background fetch whose result is parsed and displayed on the UI thread. Each call
	 * launches a new task that appends a full set of rows to list. Because nothing clears list, a
	 * second call would show every row twice.
	 */
	private void initDate() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				// str starts as the empty string, so any exception from the HTTP call yields ""
				// rather than null. praseJSON then fails at new JSONObject with a JSONException
				// and sets praseJSONerror.
				String str = "";
				try {
					// Posts to the comparison endpoint with Ids as the final path segment. This
					// runs in doInBackground, off the UI thread, so waiting for the reply does not
					// block the screen.
					str = HttpHelper
							.queryStringForPost("http://www.aircompare.example/index.php/"
									+ "portal/ParamCompare/appparamcompare/id/"
									+ Ids);
					return str;
				} catch (Exception e) {
				}
				// Reached only when the call threw. The exception is dropped, and the empty string
				// goes on to onPostExecute.
				return str;

			}

			// Runs on the UI thread before doInBackground and adds nothing to the base behaviour.
			protected void onPreExecute() {
				super.onPreExecute();

			}

			// Runs on the UI thread with the string that doInBackground returned, which is why it
			// may touch views and the list that the adapter reads. praseJSON reports a JSON
			// failure through the praseJSONerror field rather than by throwing, so the flag is
			// read right after the call.
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// Catches exceptions that praseJSON does not handle, such as a ClassCastException
				// when an element of the list array is not an object. In that case both
				// notifyDataSetChanged and the header updates are skipped, and the screen keeps
				// what it showed before.
				try {
					praseJSON(result);
					// Needed because rows were added directly to the shared list, also those
					// appended before a parse error. Without this call the ListView keeps its old
					// count. On a parse error the header texts are not set.
					adapter.notifyDataSetChanged();
					if (!praseJSONerror) {
						// Brand and series are joined with two spaces: for example, pinpai P and
						// xilie S give "P  S". The model line beneath comes straight from the
						// Intent value.
						JBCS_XiLie.setText(headerinfo.pinpai + "  "
								+ headerinfo.xilie);
						Air_NeiOrWai.setText(headerinfo.xinghao);
						JBCS_XiLie2.setText(headerinfo.pinpai2 + "  "
								+ headerinfo.xilie2);
						Air_NeiOrWai2.setText(headerinfo.xinghao2);

					}
				} catch (Exception e) {
					// The exception is only printed to the log; no message is shown to the user.
					e.printStackTrace();

				}

			}

		}.execute();
	}

	/**
	 * Treats the response as an object whose "list" holds an array, takes the first two elements
	 * as the two products, and appends one ParamBean per parameter to list in the fixed order the
	 * screen shows. Each row gets a title, the string under the same key from both objects, and
	 * isSame from an exact String.equals, so "12" and "12.0" count as different. A missing key
	 * makes getString throw, which stops parsing at that row, keeps the rows already added and
	 * sets praseJSONerror. Elements after the second are never read.
	 */
	public void praseJSON(String jsoninfo) {
		try {
			JSONObject myList = new JSONObject(jsoninfo);
			// The value is taken as a string and then re-parsed, so the JSONArray constructor sees
			// the array's JSON text whether the server sends the array itself or a string that
			// holds that text.
			String str1 = myList.getString("list");
			JSONArray jsonarrayinfo = new JSONArray(str1);
			// Index 0 fills param1 and the left header, and index 1 fills param2 and the right
			// header. An array with fewer than two elements makes get(1) throw a JSONException
			// before any row is added.
			JSONObject beaninfo = (JSONObject) jsonarrayinfo.get(0);
			JSONObject beaninfo2 = (JSONObject) jsonarrayinfo.get(1);
			// The header fields are filled before any row is built. If a later key is missing,
			// these fields stay set, but onPostExecute does not display them because the flag
			// reports an error.
			headerinfo.pinpai = beaninfo.getString("JBCS_PinPai");
			headerinfo.xilie = beaninfo.getString("JBCS_XiLie");
			headerinfo.leibie = beaninfo.getString("JBCS_LeiBie");
			headerinfo.pinpai2 = beaninfo2.getString("JBCS_PinPai");
			headerinfo.xilie2 = beaninfo2.getString("JBCS_XiLie");
			headerinfo.leibie2 = beaninfo2.getString("JBCS_LeiBie");

			// isGroupStart marks the first row of each group, and getView uses it to show that
			// group's caption row. This is the very first row, at position 0, where getView hides
			// the caption instead because groupTitle above the list already shows it.
			ParamBean JBCS_LeiBie = new ParamBean();
			JBCS_LeiBie.group = "基本参数";
			JBCS_LeiBie.isGroupStart = true;
			JBCS_LeiBie.title = "类别";
			JBCS_LeiBie.param1 = beaninfo.getString("JBCS_LeiBie");
			JBCS_LeiBie.param2 = beaninfo2.getString("JBCS_LeiBie");
			// The pattern repeated for every row: equal strings set isSame, which the hide toggle
			// uses to collapse the row. param1 cannot be null here, because getString either
			// returns a string or throws.
			if (JBCS_LeiBie.param1.equals(JBCS_LeiBie.param2))
				JBCS_LeiBie.isSame = true;
			else
				JBCS_LeiBie.isSame = false;
			list.add(JBCS_LeiBie);

			// Rows after a group start keep isGroupStart at its default of false, so getView keeps
			// their caption row hidden.
			ParamBean JBCS_PinPai = new ParamBean();
			JBCS_PinPai.group = "基本参数";
			JBCS_PinPai.title = "品牌";
			JBCS_PinPai.param1 = beaninfo.getString("JBCS_PinPai");
			JBCS_PinPai.param2 = beaninfo2.getString("JBCS_PinPai");
			if (JBCS_PinPai.param1.equals(JBCS_PinPai.param2))
				JBCS_PinPai.isSame = true;
			else
				JBCS_PinPai.isSame = false;
			list.add(JBCS_PinPai);

			ParamBean JBCS_LeiXing = new ParamBean();
			JBCS_LeiXing.group = "基本参数";
			JBCS_LeiXing.title = "类型";
			JBCS_LeiXing.param1 = beaninfo.getString("JBCS_LeiXing");
			JBCS_LeiXing.param2 = beaninfo2.getString("JBCS_LeiXing");
			if (JBCS_LeiXing.param1.equals(JBCS_LeiXing.param2))
				JBCS_LeiXing.isSame = true;
			else
				JBCS_LeiXing.isSame = false;
			list.add(JBCS_LeiXing);

			ParamBean JBCS_GuoBie = new ParamBean();
			JBCS_GuoBie.group = "基本参数";
			JBCS_GuoBie.title = "国别";
			JBCS_GuoBie.param1 = beaninfo.getString("JBCS_GuoBie");
			JBCS_GuoBie.param2 = beaninfo2.getString("JBCS_GuoBie");
			if (JBCS_GuoBie.param1.equals(JBCS_GuoBie.param2))
				JBCS_GuoBie.isSame = true;
			else
				JBCS_GuoBie.isSame = false;
			list.add(JBCS_GuoBie);

			ParamBean JBCS_ZhiLengLiang = new ParamBean();
			JBCS_ZhiLengLiang.group = "基本参数";
			// The title carries the unit and load labels as display text only. Both values stay
			// the raw server strings, so no unit handling takes place before the comparison.
			JBCS_ZhiLengLiang.title = "制冷量(kw)H/M/L";
			JBCS_ZhiLengLiang.param1 = beaninfo.getString("JBCS_ZhiLengLiang");
			JBCS_ZhiLengLiang.param2 = beaninfo2.getString("JBCS_ZhiLengLiang");
			if (JBCS_ZhiLengLiang.param1.equals(JBCS_ZhiLengLiang.param2))
				JBCS_ZhiLengLiang.isSame = true;
			else
				JBCS_ZhiLengLiang.isSame = false;
			list.add(JBCS_ZhiLengLiang);

			ParamBean JBCS_NengXiaoBi = new ParamBean();
			JBCS_NengXiaoBi.group = "基本参数";
			JBCS_NengXiaoBi.title = "能效等级/能效比";
			JBCS_NengXiaoBi.param1 = beaninfo.getString("JBCS_NengXiaoBi");
			JBCS_NengXiaoBi.param2 = beaninfo2.getString("JBCS_NengXiaoBi");
			if (JBCS_NengXiaoBi.param1.equals(JBCS_NengXiaoBi.param2))
				JBCS_NengXiaoBi.isSame = true;
			else
				JBCS_NengXiaoBi.isSame = false;
			list.add(JBCS_NengXiaoBi);

			ParamBean JBCS_ChiCun = new ParamBean();
			JBCS_ChiCun.group = "基本参数";
			JBCS_ChiCun.title = "尺寸(宽*高*深)(mm)";
			JBCS_ChiCun.param1 = beaninfo.getString("JBCS_ChiCun");
			JBCS_ChiCun.param2 = beaninfo2.getString("JBCS_ChiCun");
			if (JBCS_ChiCun.param1.equals(JBCS_ChiCun.param2))
				JBCS_ChiCun.isSame = true;
			else
				JBCS_ChiCun.isSame = false;
			list.add(JBCS_ChiCun);

			ParamBean JBCS_ZhiReLiang = new ParamBean();
			JBCS_ZhiReLiang.group = "基本参数";
			JBCS_ZhiReLiang.title = "制热量 (kw) H/M/L";
			JBCS_ZhiReLiang.param1 = beaninfo.getString("JBCS_ZhiReLiang");
			JBCS_ZhiReLiang.param2 = beaninfo2.getString("JBCS_ZhiReLiang");
			if (JBCS_ZhiReLiang.param1.equals(JBCS_ZhiReLiang.param2))
				JBCS_ZhiReLiang.isSame = true;
			else
				JBCS_ZhiReLiang.isSame = false;
			list.add(JBCS_ZhiReLiang);

			ParamBean JBCS_EDingGongLv = new ParamBean();
			JBCS_EDingGongLv.group = "基本参数";
			JBCS_EDingGongLv.title = "额定功率 制冷/制热 (kw) L/M/H";
			JBCS_EDingGongLv.param1 = beaninfo.getString("JBCS_EDingGongLv");
			JBCS_EDingGongLv.param2 = beaninfo2.getString("JBCS_EDingGongLv");
			if (JBCS_EDingGongLv.param1.equals(JBCS_EDingGongLv.param2))
				JBCS_EDingGongLv.isSame = true;
			else
				JBCS_EDingGongLv.isSame = false;
			list.add(JBCS_EDingGongLv);

			ParamBean JBCS_DianYuan = new ParamBean();
			JBCS_DianYuan.group = "基本参数";
			JBCS_DianYuan.title = "电源";
			JBCS_DianYuan.param1 = beaninfo.getString("JBCS_DianYuan");
			JBCS_DianYuan.param2 = beaninfo2.getString("JBCS_DianYuan");
			if (JBCS_DianYuan.param1.equals(JBCS_DianYuan.param2))
				JBCS_DianYuan.isSame = true;
			else
				JBCS_DianYuan.isSame = false;
			list.add(JBCS_DianYuan);

			ParamBean JBCS_Zaoyin = new ParamBean();
			JBCS_Zaoyin.group = "基本参数";
			JBCS_Zaoyin.title = "噪音 dB（A）L/M/H";
			JBCS_Zaoyin.param1 = beaninfo.getString("JBCS_Zaoyin");
			JBCS_Zaoyin.param2 = beaninfo2.getString("JBCS_Zaoyin");
			if (JBCS_Zaoyin.param1.equals(JBCS_Zaoyin.param2))
				JBCS_Zaoyin.isSame = true;
			else
				JBCS_Zaoyin.isSame = false;
			list.add(JBCS_Zaoyin);

			ParamBean JBCS_FengLiang = new ParamBean();
			JBCS_FengLiang.group = "基本参数";
			JBCS_FengLiang.title = "风量 (m³/h) H/M/L";
			JBCS_FengLiang.param1 = beaninfo.getString("JBCS_FengLiang");
			JBCS_FengLiang.param2 = beaninfo2.getString("JBCS_FengLiang");
			if (JBCS_FengLiang.param1.equals(JBCS_FengLiang.param2))
				JBCS_FengLiang.isSame = true;
			else
				JBCS_FengLiang.isSame = false;
			list.add(JBCS_FengLiang);

			// This row and JZTD_ZhongLiang in the next group use similar titles but read separate
			// keys, so they are separate rows with separate isSame results.
			ParamBean JBCS_ZhongLiang = new ParamBean();
			JBCS_ZhongLiang.group = "基本参数";
			JBCS_ZhongLiang.title = "重量 (kg)";
			JBCS_ZhongLiang.param1 = beaninfo.getString("JBCS_ZhongLiang");
			JBCS_ZhongLiang.param2 = beaninfo2.getString("JBCS_ZhongLiang");
			if (JBCS_ZhongLiang.param1.equals(JBCS_ZhongLiang.param2))
				JBCS_ZhongLiang.isSame = true;
			else
				JBCS_ZhongLiang.isSame = false;
			list.add(JBCS_ZhongLiang);

			ParamBean JBCS_ShuXing = new ParamBean();
			JBCS_ShuXing.group = "基本参数";
			JBCS_ShuXing.title = "属性";
			JBCS_ShuXing.param1 = beaninfo.getString("JBCS_ShuXing");
			JBCS_ShuXing.param2 = beaninfo2.getString("JBCS_ShuXing");
			if (JBCS_ShuXing.param1.equals(JBCS_ShuXing.param2))
				JBCS_ShuXing.isSame = true;
			else
				JBCS_ShuXing.isSame = false;
			list.add(JBCS_ShuXing);

			ParamBean JBCS_YaSuoJi = new ParamBean();
			JBCS_YaSuoJi.group = "基本参数";
			JBCS_YaSuoJi.title = "压缩机";
			JBCS_YaSuoJi.param1 = beaninfo.getString("JBCS_YaSuoJi");
			JBCS_YaSuoJi.param2 = beaninfo2.getString("JBCS_YaSuoJi");
			if (JBCS_YaSuoJi.param1.equals(JBCS_YaSuoJi.param2))
				JBCS_YaSuoJi.isSame = true;
			else
				JBCS_YaSuoJi.isSame = false;
			list.add(JBCS_YaSuoJi);

			// The second group starts here. The new group name together with isGroupStart set to
			// true makes getView show a caption row above this row.
			ParamBean JZTD_Kuan = new ParamBean();
			JZTD_Kuan.group = "机组特点";
			JZTD_Kuan.isGroupStart = true;
			JZTD_Kuan.title = "宽(mm)";
			JZTD_Kuan.param1 = beaninfo.getString("JZTD_Kuan");
			JZTD_Kuan.param2 = beaninfo2.getString("JZTD_Kuan");
			if (JZTD_Kuan.param1.equals(JZTD_Kuan.param2))
				JZTD_Kuan.isSame = true;
			else
				JZTD_Kuan.isSame = false;
			list.add(JZTD_Kuan);

			ParamBean JZTD_Gao = new ParamBean();
			JZTD_Gao.group = "机组特点";
			JZTD_Gao.title = "高(mm)";
			JZTD_Gao.param1 = beaninfo.getString("JZTD_Gao");
			JZTD_Gao.param2 = beaninfo2.getString("JZTD_Gao");
			if (JZTD_Gao.param1.equals(JZTD_Gao.param2))
				JZTD_Gao.isSame = true;
			else
				JZTD_Gao.isSame = false;
			list.add(JZTD_Gao);

			ParamBean JZTD_Shen = new ParamBean();
			JZTD_Shen.group = "机组特点";
			JZTD_Shen.title = "深(mm)";
			JZTD_Shen.param1 = beaninfo.getString("JZTD_Shen");
			JZTD_Shen.param2 = beaninfo2.getString("JZTD_Shen");
			if (JZTD_Shen.param1.equals(JZTD_Shen.param2))
				JZTD_Shen.isSame = true;
			else
				JZTD_Shen.isSame = false;
			list.add(JZTD_Shen);

			ParamBean JZTD_ZhongLiang = new ParamBean();
			JZTD_ZhongLiang.group = "机组特点";
			JZTD_ZhongLiang.title = "重量(kg)";
			JZTD_ZhongLiang.param1 = beaninfo.getString("JZTD_ZhongLiang");
			JZTD_ZhongLiang.param2 = beaninfo2.getString("JZTD_ZhongLiang");
			if (JZTD_ZhongLiang.param1.equals(JZTD_ZhongLiang.param2))
				JZTD_ZhongLiang.isSame = true;
			else
				JZTD_ZhongLiang.isSame = false;
			list.add(JZTD_ZhongLiang);

			ParamBean JZTD_ZuHeFangShi = new ParamBean();
			JZTD_ZuHeFangShi.group = "机组特点";
			JZTD_ZuHeFangShi.title = "组合方式";
			JZTD_ZuHeFangShi.param1 = beaninfo.getString("JZTD_ZuHeFangShi");
			JZTD_ZuHeFangShi.param2 = beaninfo2.getString("JZTD_ZuHeFangShi");
			if (JZTD_ZuHeFangShi.param1.equals(JZTD_ZuHeFangShi.param2))
				JZTD_ZuHeFangShi.isSame = true;
			else
				JZTD_ZuHeFangShi.isSame = false;
			list.add(JZTD_ZuHeFangShi);

			ParamBean JZTD_JiWaiJingYa = new ParamBean();
			JZTD_JiWaiJingYa.group = "机组特点";
			JZTD_JiWaiJingYa.title = "机外静压(Pa)";
			JZTD_JiWaiJingYa.param1 = beaninfo.getString("JZTD_JiWaiJingYa");
			JZTD_JiWaiJingYa.param2 = beaninfo2.getString("JZTD_JiWaiJingYa");
			// For this row alone, a match also prints a marker line to standard output. What the
			// screen shows is the same as for every other row.
			if (JZTD_JiWaiJingYa.param1.equals(JZTD_JiWaiJingYa.param2)) {
				JZTD_JiWaiJingYa.isSame = true;
				System.out.println("hhhhhhhhhhhhhhhhhhh");
			} else
				JZTD_JiWaiJingYa.isSame = false;
			list.add(JZTD_JiWaiJingYa);

			ParamBean JZTD_QiDongFangShi = new ParamBean();
			JZTD_QiDongFangShi.group = "机组特点";
			JZTD_QiDongFangShi.title = "启动方式";
			JZTD_QiDongFangShi.param1 = beaninfo.getString("JZTD_QiDongFangShi");
			JZTD_QiDongFangShi.param2 = beaninfo2
					.getString("JZTD_QiDongFangShi");
			if (JZTD_QiDongFangShi.param1.equals(JZTD_QiDongFangShi.param2))
				JZTD_QiDongFangShi.isSame = true;
			else
				JZTD_QiDongFangShi.isSame = false;
			list.add(JZTD_QiDongFangShi);

			ParamBean JZTD_IPLV = new ParamBean();
			JZTD_IPLV.group = "机组特点";
			JZTD_IPLV.title = "IPLV";
			JZTD_IPLV.param1 = beaninfo.getString("JZTD_IPLV");
			JZTD_IPLV.param2 = beaninfo2.getString("JZTD_IPLV");
			if (JZTD_IPLV.param1.equals(JZTD_IPLV.param2))
				JZTD_IPLV.isSame = true;
			else
				JZTD_IPLV.isSame = false;
			list.add(JZTD_IPLV);

			ParamBean JZTD_QiDongDianLiu = new ParamBean();
			JZTD_QiDongDianLiu.group = "机组特点";
			JZTD_QiDongDianLiu.title = "启动电流(A)";
			JZTD_QiDongDianLiu.param1 = beaninfo.getString("JZTD_QiDongDianLiu");
			JZTD_QiDongDianLiu.param2 = beaninfo2
					.getString("JZTD_QiDongDianLiu");
			if (JZTD_QiDongDianLiu.param1.equals(JZTD_QiDongDianLiu.param2))
				JZTD_QiDongDianLiu.isSame = true;
			else
				JZTD_QiDongDianLiu.isSame = false;
			list.add(JZTD_QiDongDianLiu);

			ParamBean JZTD_ZuiDaYunXingDianLiu = new ParamBean();
			JZTD_ZuiDaYunXingDianLiu.group = "机组特点";
			JZTD_ZuiDaYunXingDianLiu.title = "最大运行电流(A)";
			JZTD_ZuiDaYunXingDianLiu.param1 = beaninfo
					.getString("JZTD_ZuiDaYunXingDianLiu");
			JZTD_ZuiDaYunXingDianLiu.param2 = beaninfo2
					.getString("JZTD_ZuiDaYunXingDianLiu");
			if (JZTD_ZuiDaYunXingDianLiu.param1
					.equals(JZTD_ZuiDaYunXingDianLiu.param2))
				JZTD_ZuiDaYunXingDianLiu.isSame = true;
			else
				JZTD_ZuiDaYunXingDianLiu.isSame = false;
			list.add(JZTD_ZuiDaYunXingDianLiu);

			// From this group on, isGroupStart is assigned before group. The order of the two
			// assignments has no effect, because both are plain fields that only getView reads.
			ParamBean YSJ_LeiXing = new ParamBean();
			YSJ_LeiXing.isGroupStart = true;
			YSJ_LeiXing.group = "压缩机";
			YSJ_LeiXing.title = "类型";
			YSJ_LeiXing.param1 = beaninfo.getString("YSJ_LeiXing");
			YSJ_LeiXing.param2 = beaninfo2.getString("YSJ_LeiXing");
			if (YSJ_LeiXing.param1.equals(YSJ_LeiXing.param2))
				YSJ_LeiXing.isSame = true;
			else
				YSJ_LeiXing.isSame = false;
			list.add(YSJ_LeiXing);

			ParamBean YSJ_ShuLiang = new ParamBean();
			YSJ_ShuLiang.group = "压缩机";
			YSJ_ShuLiang.title = "数量";
			YSJ_ShuLiang.param1 = beaninfo.getString("YSJ_ShuLiang");
			YSJ_ShuLiang.param2 = beaninfo2.getString("YSJ_ShuLiang");
			if (YSJ_ShuLiang.param1.equals(YSJ_ShuLiang.param2))
				YSJ_ShuLiang.isSame = true;
			else
				YSJ_ShuLiang.isSame = false;
			list.add(YSJ_ShuLiang);

			ParamBean YSJ_EDingGongLv = new ParamBean();
			YSJ_EDingGongLv.group = "压缩机";
			YSJ_EDingGongLv.title = "额定功率(kw)";
			YSJ_EDingGongLv.param1 = beaninfo.getString("YSJ_EDingGongLv");
			YSJ_EDingGongLv.param2 = beaninfo2.getString("YSJ_EDingGongLv");
			if (YSJ_EDingGongLv.param1.equals(YSJ_EDingGongLv.param2))
				YSJ_EDingGongLv.isSame = true;
			else
				YSJ_EDingGongLv.isSame = false;
			list.add(YSJ_EDingGongLv);

			ParamBean YSJ_ChongzhuLiang = new ParamBean();
			YSJ_ChongzhuLiang.group = "压缩机";
			YSJ_ChongzhuLiang.title = "充注量(kg/L)";
			YSJ_ChongzhuLiang.param1 = beaninfo.getString("YSJ_ChongzhuLiang");
			YSJ_ChongzhuLiang.param2 = beaninfo2.getString("YSJ_ChongzhuLiang");
			if (YSJ_ChongzhuLiang.param1.equals(YSJ_ChongzhuLiang.param2))
				YSJ_ChongzhuLiang.isSame = true;
			else
				YSJ_ChongzhuLiang.isSame = false;
			list.add(YSJ_ChongzhuLiang);

			// This group's 充注量 title repeats the one in the previous group, but the keys differ:
			// YSJ_ChongzhuLiang against ZLJ_ChongZhuLiang, with a different case of the z. JSON
			// keys are case-sensitive, so the server must send each spelling exactly.
			ParamBean ZLJ_ZhongLei = new ParamBean();
			ZLJ_ZhongLei.isGroupStart = true;
			ZLJ_ZhongLei.group = "制冷剂";
			ZLJ_ZhongLei.title = "种类";
			ZLJ_ZhongLei.param1 = beaninfo.getString("ZLJ_ZhongLei");
			ZLJ_ZhongLei.param2 = beaninfo2.getString("ZLJ_ZhongLei");
			if (ZLJ_ZhongLei.param1.equals(ZLJ_ZhongLei.param2))
				ZLJ_ZhongLei.isSame = true;
			else
				ZLJ_ZhongLei.isSame = false;
			list.add(ZLJ_ZhongLei);

			ParamBean ZLJ_ChongZhuLiang = new ParamBean();
			ZLJ_ChongZhuLiang.group = "制冷剂";
			ZLJ_ChongZhuLiang.title = "充注量(kg/L)";
			ZLJ_ChongZhuLiang.param1 = beaninfo
					.getString("ZLJ_ChongZhuLiang");
			ZLJ_ChongZhuLiang.param2 = beaninfo2
					.getString("ZLJ_ChongZhuLiang");
			if (ZLJ_ChongZhuLiang.param1.equals(ZLJ_ChongZhuLiang.param2))
				ZLJ_ChongZhuLiang.isSame = true;
			else
				ZLJ_ChongZhuLiang.isSame = false;
			list.add(ZLJ_ChongZhuLiang);

			ParamBean ZLJ_ZhiLengJiJieLiu = new ParamBean();
			ZLJ_ZhiLengJiJieLiu.group = "制冷剂";
			ZLJ_ZhiLengJiJieLiu.title = "制冷剂节流装置";
			ZLJ_ZhiLengJiJieLiu.param1 = beaninfo
					.getString("ZLJ_ZhiLengJiJieLiu");
			ZLJ_ZhiLengJiJieLiu.param2 = beaninfo2
					.getString("ZLJ_ZhiLengJiJieLiu");
			if (ZLJ_ZhiLengJiJieLiu.param1.equals(ZLJ_ZhiLengJiJieLiu.param2))
				ZLJ_ZhiLengJiJieLiu.isSame = true;
			else
				ZLJ_ZhiLengJiJieLiu.isSame = false;
			list.add(ZLJ_ZhiLengJiJieLiu);

			// The key is LDY_Zhonglei with a lower-case l, unlike ZLJ_ZhongLei above. getString
			// throws unless the response uses exactly this spelling.
			ParamBean LDY_Zhonglei = new ParamBean();
			LDY_Zhonglei.isGroupStart = true;
			LDY_Zhonglei.group = "冷冻油";
			LDY_Zhonglei.title = "种类";
			LDY_Zhonglei.param1 = beaninfo.getString("LDY_Zhonglei");
			LDY_Zhonglei.param2 = beaninfo2.getString("LDY_Zhonglei");
			if (LDY_Zhonglei.param1.equals(LDY_Zhonglei.param2))
				LDY_Zhonglei.isSame = true;
			else
				LDY_Zhonglei.isSame = false;
			list.add(LDY_Zhonglei);

			ParamBean LDY_ChongZhuLiang = new ParamBean();
			LDY_ChongZhuLiang.group = "冷冻油";
			LDY_ChongZhuLiang.title = "充注量(L)";
			LDY_ChongZhuLiang.param1 = beaninfo.getString("LDY_ChongZhuLiang");
			LDY_ChongZhuLiang.param2 = beaninfo2.getString("LDY_ChongZhuLiang");
			if (LDY_ChongZhuLiang.param1.equals(LDY_ChongZhuLiang.param2))
				LDY_ChongZhuLiang.isSame = true;
			else
				LDY_ChongZhuLiang.isSame = false;
			list.add(LDY_ChongZhuLiang);

			// Group of seven rows, from PEIG_QiGuan to PEIG_ZuiDaGaoDiCha. Only the first of them
			// sets isGroupStart.
			ParamBean PEIG_QiGuan = new ParamBean();
			PEIG_QiGuan.isGroupStart = true;
			PEIG_QiGuan.group = "配管";
			PEIG_QiGuan.title = "气管(mm)";
			PEIG_QiGuan.param1 = beaninfo.getString("PEIG_QiGuan");
			PEIG_QiGuan.param2 = beaninfo2.getString("PEIG_QiGuan");
			if (PEIG_QiGuan.param1.equals(PEIG_QiGuan.param2))
				PEIG_QiGuan.isSame = true;
			else
				PEIG_QiGuan.isSame = false;
			list.add(PEIG_QiGuan);

			ParamBean PEIG_YeGuan = new ParamBean();
			PEIG_YeGuan.group = "配管";
			PEIG_YeGuan.title = "液管(mm)";
			PEIG_YeGuan.param1 = beaninfo.getString("PEIG_YeGuan");
			PEIG_YeGuan.param2 = beaninfo2.getString("PEIG_YeGuan");
			if (PEIG_YeGuan.param1.equals(PEIG_YeGuan.param2))
				PEIG_YeGuan.isSame = true;
			else
				PEIG_YeGuan.isSame = false;
			list.add(PEIG_YeGuan);

			ParamBean PEIG_JunYouGuan = new ParamBean();
			PEIG_JunYouGuan.group = "配管";
			PEIG_JunYouGuan.title = "均油管(mm)";
			PEIG_JunYouGuan.param1 = beaninfo.getString("PEIG_JunYouGuan");
			PEIG_JunYouGuan.param2 = beaninfo2.getString("PEIG_JunYouGuan");
			if (PEIG_JunYouGuan.param1.equals(PEIG_JunYouGuan.param2))
				PEIG_JunYouGuan.isSame = true;
			else
				PEIG_JunYouGuan.isSame = false;
			list.add(PEIG_JunYouGuan);

			ParamBean PEIG_PaiShuiGuan = new ParamBean();
			PEIG_PaiShuiGuan.group = "配管";
			PEIG_PaiShuiGuan.title = "排水管(mm)";
			PEIG_PaiShuiGuan.param1 = beaninfo.getString("PEIG_PaiShuiGuan");
			PEIG_PaiShuiGuan.param2 = beaninfo2.getString("PEIG_PaiShuiGuan");
			if (PEIG_PaiShuiGuan.param1.equals(PEIG_PaiShuiGuan.param2))
				PEIG_PaiShuiGuan.isSame = true;
			else
				PEIG_PaiShuiGuan.isSame = false;
			list.add(PEIG_PaiShuiGuan);

			ParamBean PEIG_DanGenPeiGuan = new ParamBean();
			PEIG_DanGenPeiGuan.group = "配管";
			PEIG_DanGenPeiGuan.title = "单根配管最大长度 (m)";
			PEIG_DanGenPeiGuan.param1 = beaninfo.getString("PEIG_DanGenPeiGuan");
			PEIG_DanGenPeiGuan.param2 = beaninfo2
					.getString("PEIG_DanGenPeiGuan");
			if (PEIG_DanGenPeiGuan.param1.equals(PEIG_DanGenPeiGuan.param2))
				PEIG_DanGenPeiGuan.isSame = true;
			else
				PEIG_DanGenPeiGuan.isSame = false;
			list.add(PEIG_DanGenPeiGuan);

			ParamBean PEIG_ZuiDaPeiGuan = new ParamBean();
			PEIG_ZuiDaPeiGuan.group = "配管";
			PEIG_ZuiDaPeiGuan.title = "最大配管长度和 (m)";
			PEIG_ZuiDaPeiGuan.param1 = beaninfo
					.getString("PEIG_ZuiDaPeiGuan");
			PEIG_ZuiDaPeiGuan.param2 = beaninfo2
					.getString("PEIG_ZuiDaPeiGuan");
			if (PEIG_ZuiDaPeiGuan.param1.equals(PEIG_ZuiDaPeiGuan.param2))
				PEIG_ZuiDaPeiGuan.isSame = true;
			else
				PEIG_ZuiDaPeiGuan.isSame = false;
			list.add(PEIG_ZuiDaPeiGuan);

			ParamBean PEIG_ZuiDaGaoDiCha = new ParamBean();
			PEIG_ZuiDaGaoDiCha.group = "配管";
			PEIG_ZuiDaGaoDiCha.title = "最大高低差（m）";
			PEIG_ZuiDaGaoDiCha.param1 = beaninfo
					.getString("PEIG_ZuiDaGaoDiCha");
			PEIG_ZuiDaGaoDiCha.param2 = beaninfo2
					.getString("PEIG_ZuiDaGaoDiCha");
			if (PEIG_ZuiDaGaoDiCha.param1.equals(PEIG_ZuiDaGaoDiCha.param2))
				PEIG_ZuiDaGaoDiCha.isSame = true;
			else
				PEIG_ZuiDaGaoDiCha.isSame = false;
			list.add(PEIG_ZuiDaGaoDiCha);

			// Two-row group. The second row, KZZZ_AnQuanBaoHu, keeps isGroupStart false.
			ParamBean KZZZ_KongZhiXiTong = new ParamBean();
			KZZZ_KongZhiXiTong.isGroupStart = true;
			KZZZ_KongZhiXiTong.group = "控制装置";
			KZZZ_KongZhiXiTong.title = "控制系统";
			KZZZ_KongZhiXiTong.param1 = beaninfo.getString("KZZZ_KongZhiXiTong");
			KZZZ_KongZhiXiTong.param2 = beaninfo2
					.getString("KZZZ_KongZhiXiTong");
			if (KZZZ_KongZhiXiTong.param1.equals(KZZZ_KongZhiXiTong.param2))
				KZZZ_KongZhiXiTong.isSame = true;
			else
				KZZZ_KongZhiXiTong.isSame = false;
			list.add(KZZZ_KongZhiXiTong);

			ParamBean KZZZ_AnQuanBaoHu = new ParamBean();
			KZZZ_AnQuanBaoHu.group = "控制装置";
			KZZZ_AnQuanBaoHu.title = "安全保护装置";
			KZZZ_AnQuanBaoHu.param1 = beaninfo.getString("KZZZ_AnQuanBaoHu");
			KZZZ_AnQuanBaoHu.param2 = beaninfo2.getString("KZZZ_AnQuanBaoHu");
			if (KZZZ_AnQuanBaoHu.param1.equals(KZZZ_AnQuanBaoHu.param2))
				KZZZ_AnQuanBaoHu.isSame = true;
			else
				KZZZ_AnQuanBaoHu.isSame = false;
			list.add(KZZZ_AnQuanBaoHu);

			// The titles in this group contain full-width parentheses. They are display text only
			// and take no part in the comparison, which uses the two values alone.
			ParamBean FZGN_DianJiaReLiang = new ParamBean();
			FZGN_DianJiaReLiang.isGroupStart = true;
			FZGN_DianJiaReLiang.group = "辅助功能";
			FZGN_DianJiaReLiang.title = "电加热量 （kw）";
			FZGN_DianJiaReLiang.param1 = beaninfo
					.getString("FZGN_DianJiaReLiang");
			FZGN_DianJiaReLiang.param2 = beaninfo2
					.getString("FZGN_DianJiaReLiang");
			if (FZGN_DianJiaReLiang.param1.equals(FZGN_DianJiaReLiang.param2))
				FZGN_DianJiaReLiang.isSame = true;
			else
				FZGN_DianJiaReLiang.isSame = false;
			list.add(FZGN_DianJiaReLiang);

			ParamBean FZGN_ChuShiLiang = new ParamBean();
			FZGN_ChuShiLiang.group = "辅助功能";
			FZGN_ChuShiLiang.title = "除湿量 （kg/h）";
			FZGN_ChuShiLiang.param1 = beaninfo.getString("FZGN_ChuShiLiang");
			FZGN_ChuShiLiang.param2 = beaninfo2.getString("FZGN_ChuShiLiang");
			if (FZGN_ChuShiLiang.param1.equals(FZGN_ChuShiLiang.param2))
				FZGN_ChuShiLiang.isSame = true;
			else
				FZGN_ChuShiLiang.isSame = false;
			list.add(FZGN_ChuShiLiang);

			ParamBean FZGN_JiaShiLiang = new ParamBean();
			FZGN_JiaShiLiang.group = "辅助功能";
			FZGN_JiaShiLiang.title = "加湿量 （kg/h）";
			FZGN_JiaShiLiang.param1 = beaninfo.getString("FZGN_JiaShiLiang");
			FZGN_JiaShiLiang.param2 = beaninfo2.getString("FZGN_JiaShiLiang");
			if (FZGN_JiaShiLiang.param1.equals(FZGN_JiaShiLiang.param2))
				FZGN_JiaShiLiang.isSame = true;
			else
				FZGN_JiaShiLiang.isSame = false;
			list.add(FZGN_JiaShiLiang);

			ParamBean FZGN_YuLengLiang = new ParamBean();
			FZGN_YuLengLiang.group = "辅助功能";
			FZGN_YuLengLiang.title = "预冷量（kw）";
			FZGN_YuLengLiang.param1 = beaninfo.getString("FZGN_YuLengLiang");
			FZGN_YuLengLiang.param2 = beaninfo2.getString("FZGN_YuLengLiang");
			if (FZGN_YuLengLiang.param1.equals(FZGN_YuLengLiang.param2))
				FZGN_YuLengLiang.isSame = true;
			else
				FZGN_YuLengLiang.isSame = false;
			list.add(FZGN_YuLengLiang);

			ParamBean FZGN_WenDuKongZhi = new ParamBean();
			FZGN_WenDuKongZhi.group = "辅助功能";
			FZGN_WenDuKongZhi.title = "温度控制范围及精度 制冷/制热";
			FZGN_WenDuKongZhi.param1 = beaninfo.getString("FZGN_WenDuKongZhi");
			FZGN_WenDuKongZhi.param2 = beaninfo2.getString("FZGN_WenDuKongZhi");
			if (FZGN_WenDuKongZhi.param1.equals(FZGN_WenDuKongZhi.param2))
				FZGN_WenDuKongZhi.isSame = true;
			else
				FZGN_WenDuKongZhi.isSame = false;
			list.add(FZGN_WenDuKongZhi);

			ParamBean FZGN_ShiDuKongZhi = new ParamBean();
			FZGN_ShiDuKongZhi.group = "辅助功能";
			FZGN_ShiDuKongZhi.title = "湿度控制范围及精度";
			FZGN_ShiDuKongZhi.param1 = beaninfo.getString("FZGN_ShiDuKongZhi");
			FZGN_ShiDuKongZhi.param2 = beaninfo2.getString("FZGN_ShiDuKongZhi");
			if (FZGN_ShiDuKongZhi.param1.equals(FZGN_ShiDuKongZhi.param2))
				FZGN_ShiDuKongZhi.isSame = true;
			else
				FZGN_ShiDuKongZhi.isSame = false;
			list.add(FZGN_ShiDuKongZhi);

			ParamBean FZGN_ShiNeiJiSong = new ParamBean();
			FZGN_ShiNeiJiSong.group = "辅助功能";
			FZGN_ShiNeiJiSong.title = "室内机送、回风方式";
			FZGN_ShiNeiJiSong.param1 = beaninfo.getString("FZGN_ShiNeiJiSong");
			FZGN_ShiNeiJiSong.param2 = beaninfo2.getString("FZGN_ShiNeiJiSong");
			if (FZGN_ShiNeiJiSong.param1.equals(FZGN_ShiNeiJiSong.param2))
				FZGN_ShiNeiJiSong.isSame = true;
			else
				FZGN_ShiNeiJiSong.isSame = false;
			list.add(FZGN_ShiNeiJiSong);

			ParamBean FZGN_FuZhuDianJiaRe = new ParamBean();
			FZGN_FuZhuDianJiaRe.group = "辅助功能";
			FZGN_FuZhuDianJiaRe.title = "辅助电加热 （kw）";
			FZGN_FuZhuDianJiaRe.param1 = beaninfo
					.getString("FZGN_FuZhuDianJiaRe");
			FZGN_FuZhuDianJiaRe.param2 = beaninfo2
					.getString("FZGN_FuZhuDianJiaRe");
			if (FZGN_FuZhuDianJiaRe.param1.equals(FZGN_FuZhuDianJiaRe.param2))
				FZGN_FuZhuDianJiaRe.isSame = true;
			else
				FZGN_FuZhuDianJiaRe.isSame = false;
			list.add(FZGN_FuZhuDianJiaRe);

			ParamBean FZGN_ReHuiShouLv = new ParamBean();
			FZGN_ReHuiShouLv.group = "辅助功能";
			FZGN_ReHuiShouLv.title = "热回收率 （kw）";
			FZGN_ReHuiShouLv.param1 = beaninfo.getString("FZGN_ReHuiShouLv");
			FZGN_ReHuiShouLv.param2 = beaninfo2.getString("FZGN_ReHuiShouLv");
			if (FZGN_ReHuiShouLv.param1.equals(FZGN_ReHuiShouLv.param2))
				FZGN_ReHuiShouLv.isSame = true;
			else
				FZGN_ReHuiShouLv.isSame = false;
			list.add(FZGN_ReHuiShouLv);

			ParamBean FZGN_QiTa = new ParamBean();
			FZGN_QiTa.group = "辅助功能";
			FZGN_QiTa.title = "其他";
			FZGN_QiTa.param1 = beaninfo.getString("FZGN_QiTa");
			FZGN_QiTa.param2 = beaninfo2.getString("FZGN_QiTa");
			if (FZGN_QiTa.param1.equals(FZGN_QiTa.param2))
				FZGN_QiTa.isSame = true;
			else
				FZGN_QiTa.isSame = false;
			list.add(FZGN_QiTa);

			// Group start. Whatever the server sends is stored as plain text and compared as text.
			ParamBean PJ_BiaoPeiXuanPei = new ParamBean();
			PJ_BiaoPeiXuanPei.isGroupStart = true;
			PJ_BiaoPeiXuanPei.group = "配件";
			PJ_BiaoPeiXuanPei.title = "标配/选配";
			PJ_BiaoPeiXuanPei.param1 = beaninfo.getString("PJ_BiaoPeiXuanPei");
			PJ_BiaoPeiXuanPei.param2 = beaninfo2
					.getString("PJ_BiaoPeiXuanPei");
			if (PJ_BiaoPeiXuanPei.param1.equals(PJ_BiaoPeiXuanPei.param2))
				PJ_BiaoPeiXuanPei.isSame = true;
			else
				PJ_BiaoPeiXuanPei.isSame = false;
			list.add(PJ_BiaoPeiXuanPei);

			ParamBean PJ_MianBanXingHao = new ParamBean();
			PJ_MianBanXingHao.group = "配件";
			PJ_MianBanXingHao.title = "面板型号";
			PJ_MianBanXingHao.param1 = beaninfo.getString("PJ_MianBanXingHao");
			PJ_MianBanXingHao.param2 = beaninfo2.getString("PJ_MianBanXingHao");
			if (PJ_MianBanXingHao.param1.equals(PJ_MianBanXingHao.param2))
				PJ_MianBanXingHao.isSame = true;
			else
				PJ_MianBanXingHao.isSame = false;
			list.add(PJ_MianBanXingHao);

			ParamBean PJ_MianBanChiCun = new ParamBean();
			PJ_MianBanChiCun.group = "配件";
			PJ_MianBanChiCun.title = "面板尺寸（长*高*深）(mm)";
			PJ_MianBanChiCun.param1 = beaninfo.getString("PJ_MianBanChiCun");
			PJ_MianBanChiCun.param2 = beaninfo2.getString("PJ_MianBanChiCun");
			if (PJ_MianBanChiCun.param1.equals(PJ_MianBanChiCun.param2))
				PJ_MianBanChiCun.isSame = true;
			else
				PJ_MianBanChiCun.isSame = false;
			list.add(PJ_MianBanChiCun);

			ParamBean PJ_MianBanZhongLiang = new ParamBean();
			PJ_MianBanZhongLiang.group = "配件";
			PJ_MianBanZhongLiang.title = "面板重量 (kg)";
			PJ_MianBanZhongLiang.param1 = beaninfo
					.getString("PJ_MianBanZhongLiang");
			PJ_MianBanZhongLiang.param2 = beaninfo2
					.getString("PJ_MianBanZhongLiang");
			if (PJ_MianBanZhongLiang.param1.equals(PJ_MianBanZhongLiang.param2))
				PJ_MianBanZhongLiang.isSame = true;
			else
				PJ_MianBanZhongLiang.isSame = false;
			list.add(PJ_MianBanZhongLiang);

			// Group start. The key strings are wrapped across lines only for layout; each row
			// still reads the same key from both objects.
			ParamBean QTCS_KeLianJieShiNei = new ParamBean();
			QTCS_KeLianJieShiNei.isGroupStart = true;
			QTCS_KeLianJieShiNei.group = "其他参数";
			QTCS_KeLianJieShiNei.title = "可连接室内机最大数量";
			QTCS_KeLianJieShiNei.param1 = beaninfo
					.getString("QTCS_KeLianJieShiNei");
			QTCS_KeLianJieShiNei.param2 = beaninfo2
					.getString("QTCS_KeLianJieShiNei");
			if (QTCS_KeLianJieShiNei.param1
					.equals(QTCS_KeLianJieShiNei.param2))
				QTCS_KeLianJieShiNei.isSame = true;
			else
				QTCS_KeLianJieShiNei.isSame = false;
			list.add(QTCS_KeLianJieShiNei);

			ParamBean QTCS_NeiJiDiaoZhuang = new ParamBean();
			QTCS_NeiJiDiaoZhuang.group = "其他参数";
			QTCS_NeiJiDiaoZhuang.title = "内机吊装型式";
			QTCS_NeiJiDiaoZhuang.param1 = beaninfo
					.getString("QTCS_NeiJiDiaoZhuang");
			QTCS_NeiJiDiaoZhuang.param2 = beaninfo2
					.getString("QTCS_NeiJiDiaoZhuang");
			if (QTCS_NeiJiDiaoZhuang.param1
					.equals(QTCS_NeiJiDiaoZhuang.param2))
				QTCS_NeiJiDiaoZhuang.isSame = true;
			else
				QTCS_NeiJiDiaoZhuang.isSame = false;
			list.add(QTCS_NeiJiDiaoZhuang);

			ParamBean QTCS_ShiFouBiaoPei = new ParamBean();
			QTCS_ShiFouBiaoPei.group = "其他参数";
			QTCS_ShiFouBiaoPei.title = "是否标配冷凝水提升泵";
			QTCS_ShiFouBiaoPei.param1 = beaninfo
					.getString("QTCS_ShiFouBiaoPei");
			QTCS_ShiFouBiaoPei.param2 = beaninfo2
					.getString("QTCS_ShiFouBiaoPei");
			if (QTCS_ShiFouBiaoPei.param1
					.equals(QTCS_ShiFouBiaoPei.param2))
				QTCS_ShiFouBiaoPei.isSame = true;
			else
				QTCS_ShiFouBiaoPei.isSame = false;
			list.add(QTCS_ShiFouBiaoPei);

			ParamBean QTCS_FengKouChiCun = new ParamBean();
			QTCS_FengKouChiCun.group = "其他参数";
			QTCS_FengKouChiCun.title = "风口尺寸 (mm)";
			QTCS_FengKouChiCun.param1 = beaninfo
					.getString("QTCS_FengKouChiCun");
			QTCS_FengKouChiCun.param2 = beaninfo2
					.getString("QTCS_FengKouChiCun");
			if (QTCS_FengKouChiCun.param1
					.equals(QTCS_FengKouChiCun.param2))
				QTCS_FengKouChiCun.isSame = true;
			else
				QTCS_FengKouChiCun.isSame = false;
			list.add(QTCS_FengKouChiCun);

			ParamBean QTCS_YunZhuanFanWei = new ParamBean();
			QTCS_YunZhuanFanWei.group = "其他参数";
			QTCS_YunZhuanFanWei.title = "运转范围";
			QTCS_YunZhuanFanWei.param1 = beaninfo
					.getString("QTCS_YunZhuanFanWei");
			QTCS_YunZhuanFanWei.param2 = beaninfo2
					.getString("QTCS_YunZhuanFanWei");
			if (QTCS_YunZhuanFanWei.param1
					.equals(QTCS_YunZhuanFanWei.param2))
				QTCS_YunZhuanFanWei.isSame = true;
			else
				QTCS_YunZhuanFanWei.isSame = false;
			list.add(QTCS_YunZhuanFanWei);

			// Titles such as 型式 and 数量 recur in several groups. On screen these rows are told
			// apart only by the group caption row and by groupTitle.
			ParamBean FJ_XingShi = new ParamBean();
			FJ_XingShi.isGroupStart = true;
			FJ_XingShi.group = "风机";
			FJ_XingShi.title = "型式";
			FJ_XingShi.param1 = beaninfo.getString("FJ_XingShi");
			FJ_XingShi.param2 = beaninfo2.getString("FJ_XingShi");
			if (FJ_XingShi.param1.equals(FJ_XingShi.param2))
				FJ_XingShi.isSame = true;
			else
				FJ_XingShi.isSame = false;
			list.add(FJ_XingShi);

			ParamBean FJ_ShuLiang = new ParamBean();
			FJ_ShuLiang.group = "风机";
			FJ_ShuLiang.title = "数量";
			FJ_ShuLiang.param1 = beaninfo.getString("FJ_ShuLiang");
			FJ_ShuLiang.param2 = beaninfo2.getString("FJ_ShuLiang");
			if (FJ_ShuLiang.param1.equals(FJ_ShuLiang.param2))
				FJ_ShuLiang.isSame = true;
			else
				FJ_ShuLiang.isSame = false;
			list.add(FJ_ShuLiang);

			ParamBean FJ_ZaoSheng = new ParamBean();
			FJ_ZaoSheng.group = "风机";
			FJ_ZaoSheng.title = "噪声 12/30/50Pa (dB)";
			FJ_ZaoSheng.param1 = beaninfo.getString("FJ_ZaoSheng");
			FJ_ZaoSheng.param2 = beaninfo2.getString("FJ_ZaoSheng");
			if (FJ_ZaoSheng.param1.equals(FJ_ZaoSheng.param2))
				FJ_ZaoSheng.isSame = true;
			else
				FJ_ZaoSheng.isSame = false;
			list.add(FJ_ZaoSheng);

			// Group start. Its 型式 and 数量 rows read DJ_ keys, separate from the FJ_ keys in the
			// group before.
			ParamBean DJ_XingShi = new ParamBean();
			DJ_XingShi.isGroupStart = true;
			DJ_XingShi.group = "电机";
			DJ_XingShi.title = "型式";
			DJ_XingShi.param1 = beaninfo.getString("DJ_XingShi");
			DJ_XingShi.param2 = beaninfo2.getString("DJ_XingShi");
			if (DJ_XingShi.param1.equals(DJ_XingShi.param2))
				DJ_XingShi.isSame = true;
			else
				DJ_XingShi.isSame = false;
			list.add(DJ_XingShi);

			ParamBean DJ_ShuLiang = new ParamBean();
			DJ_ShuLiang.group = "电机";
			DJ_ShuLiang.title = "数量";
			DJ_ShuLiang.param1 = beaninfo.getString("DJ_ShuLiang");
			DJ_ShuLiang.param2 = beaninfo2.getString("DJ_ShuLiang");
			if (DJ_ShuLiang.param1.equals(DJ_ShuLiang.param2))
				DJ_ShuLiang.isSame = true;
			else
				DJ_ShuLiang.isSame = false;
			list.add(DJ_ShuLiang);

			ParamBean DJ_GongLv = new ParamBean();
			DJ_GongLv.group = "电机";
			DJ_GongLv.title = "功率 12/30/50Pa (w)";
			DJ_GongLv.param1 = beaninfo.getString("DJ_GongLv");
			DJ_GongLv.param2 = beaninfo2.getString("DJ_GongLv");
			if (DJ_GongLv.param1.equals(DJ_GongLv.param2))
				DJ_GongLv.isSame = true;
			else
				DJ_GongLv.isSame = false;
			list.add(DJ_GongLv);

			ParamBean DJ_DianLiu = new ParamBean();
			DJ_DianLiu.group = "电机";
			DJ_DianLiu.title = "电流 (A)";
			DJ_DianLiu.param1 = beaninfo.getString("DJ_DianLiu");
			DJ_DianLiu.param2 = beaninfo2.getString("DJ_DianLiu");
			if (DJ_DianLiu.param1.equals(DJ_DianLiu.param2))
				DJ_DianLiu.isSame = true;
			else
				DJ_DianLiu.isSame = false;
			list.add(DJ_DianLiu);

			// Group start, six rows through SCHRQ_WuGouXiShu.
			ParamBean SCHRQ_ShuiLiuLiang = new ParamBean();
			SCHRQ_ShuiLiuLiang.isGroupStart = true;
			SCHRQ_ShuiLiuLiang.group = "水侧换热器";
			SCHRQ_ShuiLiuLiang.title = "水流量 (m³/h)";
			SCHRQ_ShuiLiuLiang.param1 = beaninfo
					.getString("SCHRQ_ShuiLiuLiang");
			SCHRQ_ShuiLiuLiang.param2 = beaninfo2
					.getString("SCHRQ_ShuiLiuLiang");
			if (SCHRQ_ShuiLiuLiang.param1
					.equals(SCHRQ_ShuiLiuLiang.param2))
				SCHRQ_ShuiLiuLiang.isSame = true;
			else
				SCHRQ_ShuiLiuLiang.isSame = false;
			list.add(SCHRQ_ShuiLiuLiang);

			ParamBean SCHRQ_ShuiZuLiSunShi = new ParamBean();
			SCHRQ_ShuiZuLiSunShi.group = "水侧换热器";
			SCHRQ_ShuiZuLiSunShi.title = "水阻力损失 (kPa)";
			SCHRQ_ShuiZuLiSunShi.param1 = beaninfo
					.getString("SCHRQ_ShuiZuLiSunShi");
			SCHRQ_ShuiZuLiSunShi.param2 = beaninfo2
					.getString("SCHRQ_ShuiZuLiSunShi");
			if (SCHRQ_ShuiZuLiSunShi.param1
					.equals(SCHRQ_ShuiZuLiSunShi.param2))
				SCHRQ_ShuiZuLiSunShi.isSame = true;
			else
				SCHRQ_ShuiZuLiSunShi.isSame = false;
			list.add(SCHRQ_ShuiZuLiSunShi);

			ParamBean SCHRQ_BiaoZhunChengYa = new ParamBean();
			SCHRQ_BiaoZhunChengYa.group = "水侧换热器";
			SCHRQ_BiaoZhunChengYa.title = "标准承压 (Mpa)";
			SCHRQ_BiaoZhunChengYa.param1 = beaninfo
					.getString("SCHRQ_BiaoZhunChengYa");
			SCHRQ_BiaoZhunChengYa.param2 = beaninfo2
					.getString("SCHRQ_BiaoZhunChengYa");
			if (SCHRQ_BiaoZhunChengYa.param1
					.equals(SCHRQ_BiaoZhunChengYa.param2))
				SCHRQ_BiaoZhunChengYa.isSame = true;
			else
				SCHRQ_BiaoZhunChengYa.isSame = false;
			list.add(SCHRQ_BiaoZhunChengYa);

			ParamBean SCHRQ_JinChuShui = new ParamBean();
			SCHRQ_JinChuShui.group = "水侧换热器";
			SCHRQ_JinChuShui.title = "进出水管径 (mm)";
			SCHRQ_JinChuShui.param1 = beaninfo.getString("SCHRQ_JinChuShui");
			SCHRQ_JinChuShui.param2 = beaninfo2.getString("SCHRQ_JinChuShui");
			if (SCHRQ_JinChuShui.param1.equals(SCHRQ_JinChuShui.param2))
				SCHRQ_JinChuShui.isSame = true;
			else
				SCHRQ_JinChuShui.isSame = false;
			list.add(SCHRQ_JinChuShui);

			ParamBean SCHRQ_JieGuanFangShi = new ParamBean();
			SCHRQ_JieGuanFangShi.group = "水侧换热器";
			SCHRQ_JieGuanFangShi.title = "接管方式";
			SCHRQ_JieGuanFangShi.param1 = beaninfo
					.getString("SCHRQ_JieGuanFangShi");
			SCHRQ_JieGuanFangShi.param2 = beaninfo2
					.getString("SCHRQ_JieGuanFangShi");
			if (SCHRQ_JieGuanFangShi.param1
					.equals(SCHRQ_JieGuanFangShi.param2))
				SCHRQ_JieGuanFangShi.isSame = true;
			else
				SCHRQ_JieGuanFangShi.isSame = false;
			list.add(SCHRQ_JieGuanFangShi);

			ParamBean SCHRQ_WuGouXiShu = new ParamBean();
			SCHRQ_WuGouXiShu.group = "水侧换热器";
			SCHRQ_WuGouXiShu.title = "污垢系数 (m³*℃/kw)";
			SCHRQ_WuGouXiShu.param1 = beaninfo.getString("SCHRQ_WuGouXiShu");
			SCHRQ_WuGouXiShu.param2 = beaninfo2.getString("SCHRQ_WuGouXiShu");
			if (SCHRQ_WuGouXiShu.param1.equals(SCHRQ_WuGouXiShu.param2))
				SCHRQ_WuGouXiShu.isSame = true;
			else
				SCHRQ_WuGouXiShu.isSame = false;
			list.add(SCHRQ_WuGouXiShu);

			// Group start. The rows in this group read FCHRQ_ keys, distinct from the FJ_ and DJ_
			// keys with similar titles earlier.
			ParamBean FCHRQ_XingShi = new ParamBean();
			FCHRQ_XingShi.isGroupStart = true;
			FCHRQ_XingShi.group = "风侧换热器";
			FCHRQ_XingShi.title = "型式";
			FCHRQ_XingShi.param1 = beaninfo.getString("FCHRQ_XingShi");
			FCHRQ_XingShi.param2 = beaninfo2.getString("FCHRQ_XingShi");
			if (FCHRQ_XingShi.param1.equals(FCHRQ_XingShi.param2))
				FCHRQ_XingShi.isSame = true;
			else
				FCHRQ_XingShi.isSame = false;
			list.add(FCHRQ_XingShi);

			ParamBean FCHRQ_FengJiXingShi = new ParamBean();
			FCHRQ_FengJiXingShi.group = "风侧换热器";
			FCHRQ_FengJiXingShi.title = "风机型式";
			FCHRQ_FengJiXingShi.param1 = beaninfo
					.getString("FCHRQ_FengJiXingShi");
			FCHRQ_FengJiXingShi.param2 = beaninfo2
					.getString("FCHRQ_FengJiXingShi");
			if (FCHRQ_FengJiXingShi.param1
					.equals(FCHRQ_FengJiXingShi.param2))
				FCHRQ_FengJiXingShi.isSame = true;
			else
				FCHRQ_FengJiXingShi.isSame = false;
			list.add(FCHRQ_FengJiXingShi);

			ParamBean FCHRQ_FengJiEDingGongLv = new ParamBean();
			FCHRQ_FengJiEDingGongLv.group = "风侧换热器";
			FCHRQ_FengJiEDingGongLv.title = "风机额定功率 （kw）";
			FCHRQ_FengJiEDingGongLv.param1 = beaninfo
					.getString("FCHRQ_FengJiEDingGongLv");
			FCHRQ_FengJiEDingGongLv.param2 = beaninfo2
					.getString("FCHRQ_FengJiEDingGongLv");
			if (FCHRQ_FengJiEDingGongLv.param1
					.equals(FCHRQ_FengJiEDingGongLv.param2))
				FCHRQ_FengJiEDingGongLv.isSame = true;
			else
				FCHRQ_FengJiEDingGongLv.isSame = false;
			list.add(FCHRQ_FengJiEDingGongLv);

			ParamBean FCHRQ_FengJiShuLiang = new ParamBean();
			FCHRQ_FengJiShuLiang.group = "风侧换热器";
			FCHRQ_FengJiShuLiang.title = "风机数量 （EA）";
			FCHRQ_FengJiShuLiang.param1 = beaninfo
					.getString("FCHRQ_FengJiShuLiang");
			FCHRQ_FengJiShuLiang.param2 = beaninfo2
					.getString("FCHRQ_FengJiShuLiang");
			if (FCHRQ_FengJiShuLiang.param1
					.equals(FCHRQ_FengJiShuLiang.param2))
				FCHRQ_FengJiShuLiang.isSame = true;
			else
				FCHRQ_FengJiShuLiang.isSame = false;
			list.add(FCHRQ_FengJiShuLiang);

			// This group and the ones starting at LNQ_XingShi and RHS_XingShi repeat similar
			// titles under their own key prefixes, so each row reads its own server fields.
			ParamBean ZFQ_XingShi = new ParamBean();
			ZFQ_XingShi.isGroupStart = true;
			ZFQ_XingShi.group = "蒸发器";
			ZFQ_XingShi.title = "型式";
			ZFQ_XingShi.param1 = beaninfo.getString("ZFQ_XingShi");
			ZFQ_XingShi.param2 = beaninfo2.getString("ZFQ_XingShi");
			if (ZFQ_XingShi.param1.equals(ZFQ_XingShi.param2))
				ZFQ_XingShi.isSame = true;
			else
				ZFQ_XingShi.isSame = false;
			list.add(ZFQ_XingShi);

			ParamBean ZFQ_JinChuKouWenDu = new ParamBean();
			ZFQ_JinChuKouWenDu.group = "蒸发器";
			ZFQ_JinChuKouWenDu.title = "进出口温度 制冷/制热 （℃）";
			ZFQ_JinChuKouWenDu.param1 = beaninfo
					.getString("ZFQ_JinChuKouWenDu");
			ZFQ_JinChuKouWenDu.param2 = beaninfo2
					.getString("ZFQ_JinChuKouWenDu");
			if (ZFQ_JinChuKouWenDu.param1
					.equals(ZFQ_JinChuKouWenDu.param2))
				ZFQ_JinChuKouWenDu.isSame = true;
			else
				ZFQ_JinChuKouWenDu.isSame = false;
			list.add(ZFQ_JinChuKouWenDu);

			ParamBean ZFQ_ShuiLiuLiang = new ParamBean();
			ZFQ_ShuiLiuLiang.group = "蒸发器";
			ZFQ_ShuiLiuLiang.title = "水流量 制冷/制热 （m³/h）";
			ZFQ_ShuiLiuLiang.param1 = beaninfo.getString("ZFQ_ShuiLiuLiang");
			ZFQ_ShuiLiuLiang.param2 = beaninfo2.getString("ZFQ_ShuiLiuLiang");
			if (ZFQ_ShuiLiuLiang.param1.equals(ZFQ_ShuiLiuLiang.param2))
				ZFQ_ShuiLiuLiang.isSame = true;
			else
				ZFQ_ShuiLiuLiang.isSame = false;
			list.add(ZFQ_ShuiLiuLiang);

			ParamBean ZFQ_YaLiSunShi = new ParamBean();
			ZFQ_YaLiSunShi.group = "蒸发器";
			ZFQ_YaLiSunShi.title = "压力损失 制冷/制热 （kPa）";
			ZFQ_YaLiSunShi.param1 = beaninfo.getString("ZFQ_YaLiSunShi");
			ZFQ_YaLiSunShi.param2 = beaninfo2.getString("ZFQ_YaLiSunShi");
			if (ZFQ_YaLiSunShi.param1.equals(ZFQ_YaLiSunShi.param2))
				ZFQ_YaLiSunShi.isSame = true;
			else
				ZFQ_YaLiSunShi.isSame = false;
			list.add(ZFQ_YaLiSunShi);

			ParamBean ZFQ_JieKouChiCun = new ParamBean();
			ZFQ_JieKouChiCun.group = "蒸发器";
			ZFQ_JieKouChiCun.title = "接口尺寸 （mm）";
			ZFQ_JieKouChiCun.param1 = beaninfo.getString("ZFQ_JieKouChiCun");
			ZFQ_JieKouChiCun.param2 = beaninfo2.getString("ZFQ_JieKouChiCun");
			if (ZFQ_JieKouChiCun.param1.equals(ZFQ_JieKouChiCun.param2))
				ZFQ_JieKouChiCun.isSame = true;
			else
				ZFQ_JieKouChiCun.isSame = false;
			list.add(ZFQ_JieKouChiCun);

			ParamBean ZFQ_WuGouXiShu = new ParamBean();
			ZFQ_WuGouXiShu.group = "蒸发器";
			ZFQ_WuGouXiShu.title = "污垢系数 （m³*℃/kw）";
			ZFQ_WuGouXiShu.param1 = beaninfo.getString("ZFQ_WuGouXiShu");
			ZFQ_WuGouXiShu.param2 = beaninfo2.getString("ZFQ_WuGouXiShu");
			if (ZFQ_WuGouXiShu.param1.equals(ZFQ_WuGouXiShu.param2))
				ZFQ_WuGouXiShu.isSame = true;
			else
				ZFQ_WuGouXiShu.isSame = false;
			list.add(ZFQ_WuGouXiShu);

			ParamBean ZFQ_BiaoZhunChengYa = new ParamBean();
			ZFQ_BiaoZhunChengYa.group = "蒸发器";
			ZFQ_BiaoZhunChengYa.title = "标准承压 （Mpa）";
			ZFQ_BiaoZhunChengYa.param1 = beaninfo
					.getString("ZFQ_BiaoZhunChengYa");
			ZFQ_BiaoZhunChengYa.param2 = beaninfo2
					.getString("ZFQ_BiaoZhunChengYa");
			if (ZFQ_BiaoZhunChengYa.param1
					.equals(ZFQ_BiaoZhunChengYa.param2))
				ZFQ_BiaoZhunChengYa.isSame = true;
			else
				ZFQ_BiaoZhunChengYa.isSame = false;
			list.add(ZFQ_BiaoZhunChengYa);

			// Group start. Because every group-start row sets isGroupStart, each group's first row
			// shows a caption row unless it sits at position 0.
			ParamBean LNQ_XingShi = new ParamBean();
			LNQ_XingShi.isGroupStart = true;
			LNQ_XingShi.group = "冷凝器";
			LNQ_XingShi.title = "型式";
			LNQ_XingShi.param1 = beaninfo.getString("LNQ_XingShi");
			LNQ_XingShi.param2 = beaninfo2.getString("LNQ_XingShi");
			if (LNQ_XingShi.param1.equals(LNQ_XingShi.param2))
				LNQ_XingShi.isSame = true;
			else
				LNQ_XingShi.isSame = false;
			list.add(LNQ_XingShi);

			ParamBean LNQ_ShuiLiuLiang = new ParamBean();
			LNQ_ShuiLiuLiang.group = "冷凝器";
			LNQ_ShuiLiuLiang.title = "水流量 制冷/制热 (m³/h)";
			LNQ_ShuiLiuLiang.param1 = beaninfo.getString("LNQ_ShuiLiuLiang");
			LNQ_ShuiLiuLiang.param2 = beaninfo2.getString("LNQ_ShuiLiuLiang");
			if (LNQ_ShuiLiuLiang.param1.equals(LNQ_ShuiLiuLiang.param2))
				LNQ_ShuiLiuLiang.isSame = true;
			else
				LNQ_ShuiLiuLiang.isSame = false;
			list.add(LNQ_ShuiLiuLiang);

			ParamBean LNQ_YaLiSunShi = new ParamBean();
			LNQ_YaLiSunShi.group = "冷凝器";
			LNQ_YaLiSunShi.title = "压力损失 制冷/制热 （kPa）";
			LNQ_YaLiSunShi.param1 = beaninfo.getString("LNQ_YaLiSunShi");
			LNQ_YaLiSunShi.param2 = beaninfo2.getString("LNQ_YaLiSunShi");
			if (LNQ_YaLiSunShi.param1.equals(LNQ_YaLiSunShi.param2))
				LNQ_YaLiSunShi.isSame = true;
			else
				LNQ_YaLiSunShi.isSame = false;
			list.add(LNQ_YaLiSunShi);

			ParamBean LNQ_JieKouChiCun = new ParamBean();
			LNQ_JieKouChiCun.group = "冷凝器";
			LNQ_JieKouChiCun.title = "接口尺寸（mm）";
			LNQ_JieKouChiCun.param1 = beaninfo.getString("LNQ_JieKouChiCun");
			LNQ_JieKouChiCun.param2 = beaninfo2.getString("LNQ_JieKouChiCun");
			if (LNQ_JieKouChiCun.param1.equals(LNQ_JieKouChiCun.param2))
				LNQ_JieKouChiCun.isSame = true;
			else
				LNQ_JieKouChiCun.isSame = false;
			list.add(LNQ_JieKouChiCun);

			ParamBean LNQ_WuGouXiShu = new ParamBean();
			LNQ_WuGouXiShu.group = "冷凝器";
			LNQ_WuGouXiShu.title = "污垢系数 （m³*℃/kw）";
			LNQ_WuGouXiShu.param1 = beaninfo.getString("LNQ_WuGouXiShu");
			LNQ_WuGouXiShu.param2 = beaninfo2.getString("LNQ_WuGouXiShu");
			if (LNQ_WuGouXiShu.param1.equals(LNQ_WuGouXiShu.param2))
				LNQ_WuGouXiShu.isSame = true;
			else
				LNQ_WuGouXiShu.isSame = false;
			list.add(LNQ_WuGouXiShu);

			ParamBean LNQ_BiaoZhunChengYa = new ParamBean();
			LNQ_BiaoZhunChengYa.group = "冷凝器";
			LNQ_BiaoZhunChengYa.title = "标准承压 （Mpa）";
			LNQ_BiaoZhunChengYa.param1 = beaninfo
					.getString("LNQ_BiaoZhunChengYa");
			LNQ_BiaoZhunChengYa.param2 = beaninfo2
					.getString("LNQ_BiaoZhunChengYa");
			if (LNQ_BiaoZhunChengYa.param1
					.equals(LNQ_BiaoZhunChengYa.param2))
				LNQ_BiaoZhunChengYa.isSame = true;
			else
				LNQ_BiaoZhunChengYa.isSame = false;
			list.add(LNQ_BiaoZhunChengYa);

			// Group start, four rows through PANG_YaLiSunShi.
			ParamBean PANG_GongZuoYaLi = new ParamBean();
			PANG_GongZuoYaLi.isGroupStart = true;
			PANG_GongZuoYaLi.group = "盘管";
			PANG_GongZuoYaLi.title = "工作压力";
			PANG_GongZuoYaLi.param1 = beaninfo.getString("PANG_GongZuoYaLi");
			PANG_GongZuoYaLi.param2 = beaninfo2.getString("PANG_GongZuoYaLi");
			if (PANG_GongZuoYaLi.param1.equals(PANG_GongZuoYaLi.param2))
				PANG_GongZuoYaLi.isSame = true;
			else
				PANG_GongZuoYaLi.isSame = false;
			list.add(PANG_GongZuoYaLi);

			ParamBean PANG_PaiShu = new ParamBean();
			PANG_PaiShu.group = "盘管";
			PANG_PaiShu.title = "排数";
			PANG_PaiShu.param1 = beaninfo.getString("PANG_PaiShu");
			PANG_PaiShu.param2 = beaninfo2.getString("PANG_PaiShu");
			if (PANG_PaiShu.param1.equals(PANG_PaiShu.param2))
				PANG_PaiShu.isSame = true;
			else
				PANG_PaiShu.isSame = false;
			list.add(PANG_PaiShu);

			ParamBean PANG_ShuiLiuLiang = new ParamBean();
			PANG_ShuiLiuLiang.group = "盘管";
			PANG_ShuiLiuLiang.title = "水流量 制冷/制热 （m³/h）";
			PANG_ShuiLiuLiang.param1 = beaninfo.getString("PANG_ShuiLiuLiang");
			PANG_ShuiLiuLiang.param2 = beaninfo2
					.getString("PANG_ShuiLiuLiang");
			if (PANG_ShuiLiuLiang.param1
					.equals(PANG_ShuiLiuLiang.param2))
				PANG_ShuiLiuLiang.isSame = true;
			else
				PANG_ShuiLiuLiang.isSame = false;
			list.add(PANG_ShuiLiuLiang);

			ParamBean PANG_YaLiSunShi = new ParamBean();
			PANG_YaLiSunShi.group = "盘管";
			PANG_YaLiSunShi.title = "压力损失 制冷/制热 （kPa）";
			PANG_YaLiSunShi.param1 = beaninfo.getString("PANG_YaLiSunShi");
			PANG_YaLiSunShi.param2 = beaninfo2.getString("PANG_YaLiSunShi");
			if (PANG_YaLiSunShi.param1.equals(PANG_YaLiSunShi.param2))
				PANG_YaLiSunShi.isSame = true;
			else
				PANG_YaLiSunShi.isSame = false;
			list.add(PANG_YaLiSunShi);

			// Group start, seven rows through RHS_BiaoZhunChengYa.
			ParamBean RHS_XingShi = new ParamBean();
			RHS_XingShi.isGroupStart = true;
			RHS_XingShi.group = "热回收";
			RHS_XingShi.title = "型式";
			RHS_XingShi.param1 = beaninfo.getString("RHS_XingShi");
			RHS_XingShi.param2 = beaninfo2.getString("RHS_XingShi");
			if (RHS_XingShi.param1.equals(RHS_XingShi.param2))
				RHS_XingShi.isSame = true;
			else
				RHS_XingShi.isSame = false;
			list.add(RHS_XingShi);

			ParamBean RHS_JinChuKouWenDu = new ParamBean();
			RHS_JinChuKouWenDu.group = "热回收";
			RHS_JinChuKouWenDu.title = "进出口温度 （℃）";
			RHS_JinChuKouWenDu.param1 = beaninfo
					.getString("RHS_JinChuKouWenDu");
			RHS_JinChuKouWenDu.param2 = beaninfo2
					.getString("RHS_JinChuKouWenDu");
			if (RHS_JinChuKouWenDu.param1
					.equals(RHS_JinChuKouWenDu.param2))
				RHS_JinChuKouWenDu.isSame = true;
			else
				RHS_JinChuKouWenDu.isSame = false;
			list.add(RHS_JinChuKouWenDu);

			ParamBean RHS_ShuiLiuLiang = new ParamBean();
			RHS_ShuiLiuLiang.group = "热回收";
			RHS_ShuiLiuLiang.title = "水流量 （m³/h）";
			RHS_ShuiLiuLiang.param1 = beaninfo.getString("RHS_ShuiLiuLiang");
			RHS_ShuiLiuLiang.param2 = beaninfo2.getString("RHS_ShuiLiuLiang");
			if (RHS_ShuiLiuLiang.param1.equals(RHS_ShuiLiuLiang.param2))
				RHS_ShuiLiuLiang.isSame = true;
			else
				RHS_ShuiLiuLiang.isSame = false;
			list.add(RHS_ShuiLiuLiang);

			ParamBean RHS_YaLiSunShi = new ParamBean();
			RHS_YaLiSunShi.group = "热回收";
			RHS_YaLiSunShi.title = "压力损失 （kPa）";
			RHS_YaLiSunShi.param1 = beaninfo.getString("RHS_YaLiSunShi");
			RHS_YaLiSunShi.param2 = beaninfo2.getString("RHS_YaLiSunShi");
			if (RHS_YaLiSunShi.param1.equals(RHS_YaLiSunShi.param2))
				RHS_YaLiSunShi.isSame = true;
			else
				RHS_YaLiSunShi.isSame = false;
			list.add(RHS_YaLiSunShi);

			ParamBean RHS_JieKouChiCun = new ParamBean();
			RHS_JieKouChiCun.group = "热回收";
			RHS_JieKouChiCun.title = "接口尺寸 （mm）";
			RHS_JieKouChiCun.param1 = beaninfo.getString("RHS_JieKouChiCun");
			RHS_JieKouChiCun.param2 = beaninfo2.getString("RHS_JieKouChiCun");
			if (RHS_JieKouChiCun.param1.equals(RHS_JieKouChiCun.param2))
				RHS_JieKouChiCun.isSame = true;
			else
				RHS_JieKouChiCun.isSame = false;
			list.add(RHS_JieKouChiCun);

			ParamBean RHS_WuGouXiShu = new ParamBean();
			RHS_WuGouXiShu.group = "热回收";
			RHS_WuGouXiShu.title = "污垢系数 （m³*℃/kw）";
			RHS_WuGouXiShu.param1 = beaninfo.getString("RHS_WuGouXiShu");
			RHS_WuGouXiShu.param2 = beaninfo2.getString("RHS_WuGouXiShu");
			if (RHS_WuGouXiShu.param1.equals(RHS_WuGouXiShu.param2))
				RHS_WuGouXiShu.isSame = true;
			else
				RHS_WuGouXiShu.isSame = false;
			list.add(RHS_WuGouXiShu);

			ParamBean RHS_BiaoZhunChengYa = new ParamBean();
			RHS_BiaoZhunChengYa.group = "热回收";
			RHS_BiaoZhunChengYa.title = "标准承压 （Mpa）";
			RHS_BiaoZhunChengYa.param1 = beaninfo
					.getString("RHS_BiaoZhunChengYa");
			RHS_BiaoZhunChengYa.param2 = beaninfo2
					.getString("RHS_BiaoZhunChengYa");
			if (RHS_BiaoZhunChengYa.param1
					.equals(RHS_BiaoZhunChengYa.param2))
				RHS_BiaoZhunChengYa.isSame = true;
			else
				RHS_BiaoZhunChengYa.isSame = false;
			list.add(RHS_BiaoZhunChengYa);

			// Group start. Its four rows read TFXT_ keys.
			ParamBean TFXT_ShiNeiFengJiXingShi = new ParamBean();
			TFXT_ShiNeiFengJiXingShi.isGroupStart = true;
			TFXT_ShiNeiFengJiXingShi.group = "通风系统";
			TFXT_ShiNeiFengJiXingShi.title = "室内风机型式";
			TFXT_ShiNeiFengJiXingShi.param1 = beaninfo
					.getString("TFXT_ShiNeiFengJiXingShi");
			TFXT_ShiNeiFengJiXingShi.param2 = beaninfo2
					.getString("TFXT_ShiNeiFengJiXingShi");
			if (TFXT_ShiNeiFengJiXingShi.param1
					.equals(TFXT_ShiNeiFengJiXingShi.param2))
				TFXT_ShiNeiFengJiXingShi.isSame = true;
			else
				TFXT_ShiNeiFengJiXingShi.isSame = false;
			list.add(TFXT_ShiNeiFengJiXingShi);

			ParamBean TFXT_ShiNeiFengJiQuDong = new ParamBean();
			TFXT_ShiNeiFengJiQuDong.group = "通风系统";
			TFXT_ShiNeiFengJiQuDong.title = "室内风机驱动方式";
			TFXT_ShiNeiFengJiQuDong.param1 = beaninfo
					.getString("TFXT_ShiNeiFengJiQuDong");
			TFXT_ShiNeiFengJiQuDong.param2 = beaninfo2
					.getString("TFXT_ShiNeiFengJiQuDong");
			if (TFXT_ShiNeiFengJiQuDong.param1
					.equals(TFXT_ShiNeiFengJiQuDong.param2))
				TFXT_ShiNeiFengJiQuDong.isSame = true;
			else
				TFXT_ShiNeiFengJiQuDong.isSame = false;
			list.add(TFXT_ShiNeiFengJiQuDong);

			ParamBean TFXT_ShiNeiFengJi = new ParamBean();
			TFXT_ShiNeiFengJi.group = "通风系统";
			TFXT_ShiNeiFengJi.title = "室内风机 （kw）";
			TFXT_ShiNeiFengJi.param1 = beaninfo.getString("TFXT_ShiNeiFengJi");
			TFXT_ShiNeiFengJi.param2 = beaninfo2
					.getString("TFXT_ShiNeiFengJi");
			if (TFXT_ShiNeiFengJi.param1.equals(TFXT_ShiNeiFengJi.param2))
				TFXT_ShiNeiFengJi.isSame = true;
			else
				TFXT_ShiNeiFengJi.isSame = false;
			list.add(TFXT_ShiNeiFengJi);

			ParamBean TFXT_GuoLvXiTong = new ParamBean();
			TFXT_GuoLvXiTong.group = "通风系统";
			TFXT_GuoLvXiTong.title = "过滤系统";
			TFXT_GuoLvXiTong.param1 = beaninfo.getString("TFXT_GuoLvXiTong");
			TFXT_GuoLvXiTong.param2 = beaninfo2.getString("TFXT_GuoLvXiTong");
			if (TFXT_GuoLvXiTong.param1.equals(TFXT_GuoLvXiTong.param2))
				TFXT_GuoLvXiTong.isSame = true;
			else
				TFXT_GuoLvXiTong.isSame = false;
			list.add(TFXT_GuoLvXiTong);

			// A group with a single row, so this group-start row is also the group's last row.
			ParamBean JRXT_JiaReQiXingShi = new ParamBean();
			JRXT_JiaReQiXingShi.isGroupStart = true;
			JRXT_JiaReQiXingShi.group = "加热系统";
			JRXT_JiaReQiXingShi.title = "加热器型式";
			JRXT_JiaReQiXingShi.param1 = beaninfo
					.getString("JRXT_JiaReQiXingShi");
			JRXT_JiaReQiXingShi.param2 = beaninfo2
					.getString("JRXT_JiaReQiXingShi");
			if (JRXT_JiaReQiXingShi.param1
					.equals(JRXT_JiaReQiXingShi.param2))
				JRXT_JiaReQiXingShi.isSame = true;
			else
				JRXT_JiaReQiXingShi.isSame = false;
			list.add(JRXT_JiaReQiXingShi);

			// The last group starts here and has two rows.
			ParamBean JSXT_JiaShiQiXingShi = new ParamBean();
			JSXT_JiaShiQiXingShi.isGroupStart = true;
			JSXT_JiaShiQiXingShi.group = "加湿系统";
			JSXT_JiaShiQiXingShi.title = "加湿器型式";
			JSXT_JiaShiQiXingShi.param1 = beaninfo
					.getString("JSXT_JiaShiQiXingShi");
			JSXT_JiaShiQiXingShi.param2 = beaninfo2
					.getString("JSXT_JiaShiQiXingShi");
			if (JSXT_JiaShiQiXingShi.param1
					.equals(JSXT_JiaShiQiXingShi.param2))
				JSXT_JiaShiQiXingShi.isSame = true;
			else
				JSXT_JiaShiQiXingShi.isSame = false;
			list.add(JSXT_JiaShiQiXingShi);

			ParamBean JSXT_JiaShiQiKongZhiFangShi = new ParamBean();
			JSXT_JiaShiQiKongZhiFangShi.group = "加湿系统";
			JSXT_JiaShiQiKongZhiFangShi.title = "加湿器控制方式";
			JSXT_JiaShiQiKongZhiFangShi.param1 = beaninfo
					.getString("JSXT_JiaShiQiKongZhiFangShi");
			JSXT_JiaShiQiKongZhiFangShi.param2 = beaninfo2
					.getString("JSXT_JiaShiQiKongZhiFangShi");
			if (JSXT_JiaShiQiKongZhiFangShi.param1
					.equals(JSXT_JiaShiQiKongZhiFangShi.param2))
				JSXT_JiaShiQiKongZhiFangShi.isSame = true;
			else
				JSXT_JiaShiQiKongZhiFangShi.isSame = false;

			// The last row added. Rows appear on screen in exactly the order of the add calls
			// above, so moving a block moves its row, and moving a group-start block away from its
			// group moves the caption too.
			list.add(JSXT_JiaShiQiKongZhiFangShi);

			// Reached only after every key has been read. It clears a flag left set by an earlier
			// failed parse.
			praseJSONerror = false;

		} catch (JSONException e) {
			// Signals onPostExecute to leave the header texts untouched.
			praseJSONerror = true;
			e.printStackTrace();
		}

	}

	/**
	 * Dispatches by view id because one listener serves both controls. Any other id falls to
	 * default and does nothing.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.hide:
			// Flips isshow and relabels the button. Since isshow starts true, the first tap sets
			// it to false with the text "隐藏相同项", and the second tap sets it back to true with
			// "显示相同项".
			if (isshow == false) {
				isshow = true;
				hide.setText("显示相同项");
			} else {
				isshow = false;
				hide.setText("隐藏相同项");
			}
			// A redraw is needed because getView decides visibility from isshow. The row count
			// does not change; hidden rows are only collapsed to GONE.
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Adapter over the activity's row list. As an inner class it reads the activity's isshow, lv
	 * and groupTitle, so it depends on a live outer instance.
	 */
	class ParamAdapter extends BaseAdapter {
		private List<ParamBean> list = null;
		private Context mContext;

		public ParamAdapter(Context mContext, List<ParamBean> list) {
			this.list = list;
			this.mContext = mContext;
		}

		/**
		 * Counts every row, hidden ones included, since hiding only collapses part of a row's
		 * layout.
		 */
		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * The position doubles as the id, because a row has no id of its own.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Builds or recycles a row view, then sets the caption row, the title and the two values,
		 * and decides whether the values part is collapsed. As a side effect it also updates the
		 * screen-level groupTitle. Each visibility is set in both branches on every call, because
		 * a recycled view keeps whatever state it had for the row it showed before.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			HolderView hoder = null;
			ParamBean bean = list.get(position);
			if (convertView == null) {
				hoder = new HolderView();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.param_item, null);
				hoder.group = (TextView) convertView.findViewById(R.id.group);
				hoder.title = (TextView) convertView.findViewById(R.id.title);
				hoder.name1 = (TextView) convertView.findViewById(R.id.name1);
				hoder.name2 = (TextView) convertView.findViewById(R.id.name2);
				hoder.param_layout = (LinearLayout) convertView
						.findViewById(R.id.param_layout);
				hoder.group_layout = (LinearLayout) convertView
						.findViewById(R.id.group_layout);
				// The holder is stored in the view's tag, so a recycled view reuses its looked-up
				// children without calling findViewById again.
				convertView.setTag(hoder);
			} else {
				hoder = (HolderView) convertView.getTag();
			}

			if (bean.isGroupStart == true) {
				// Position 0 never shows the caption row, even though its bean starts a group,
				// because groupTitle above the list already names that group.
				if (position == 0) {
					hoder.group_layout.setVisibility(View.GONE);
				} else {
					hoder.group.setText(bean.group);
					hoder.group_layout.setVisibility(View.VISIBLE);
				}

			} else {
				// Set explicitly for non-start rows; otherwise a view recycled from a group-start
				// row would keep showing its caption.
				hoder.group_layout.setVisibility(View.GONE);
			}

			hoder.name1.setText(bean.param1);
			hoder.name2.setText(bean.param2);
			hoder.title.setText(bean.title);
			// Stores the position as a string, for example "12" for position 12.
			hoder.param_layout.setTag(position + "");
			// A row collapses only when isshow is false and both values match. The caption row is
			// handled separately above, so a group-start row whose values match still shows its
			// caption while its values part is collapsed.
			if (isshow == false) {
				if (bean.isSame == true) {
					hoder.param_layout.setVisibility(View.GONE);
				} else {
					hoder.param_layout.setVisibility(View.VISIBLE);
				}
			} else {
				hoder.param_layout.setVisibility(View.VISIBLE);
			}
			// Chooses the groupTitle text from an earlier row. The visible span is last minus
			// first plus one: with first 20 and last 29 the span is 10, so getView for position 35
			// shows the group of row 25, while any position of 10 or less shows its own group.
			// While the list has no laid-out child, the last visible position is one less than the
			// first, so the span is 0 and every position above 0 uses its own bean.
			if (position > lv.getLastVisiblePosition()
					- lv.getFirstVisiblePosition() + 1) {
				// The index is at least 1 here, because this branch runs only when position is
				// greater than the span.
				ParamBean titleBean = list.get(position - (lv
						.getLastVisiblePosition() - lv
						.getFirstVisiblePosition() + 1));
				groupTitle.setText(titleBean.group);
			} else {
				groupTitle.setText(bean.group);
			}

			return convertView;
		}

		/**
		 * Holds the child views looked up once per inflated row.
		 */
		class HolderView {
			TextView group, title, name1, name2;
			LinearLayout param_layout, group_layout;
		}

	}

	/**
	 * Plain holder for the two header columns; the fields ending in 2 belong to the second
	 * product. All fields start empty.
	 */
	class HeaderInfo {
		String pinpai = "", xilie = "", xinghao = "", leibie = "";
		String pinpai2 = "", xilie2 = "", xinghao2 = "", leibie2 = "";
	}

	/**
	 * One comparison row. isSame and isGroupStart default to false and the strings to empty, so
	 * praseJSON sets only the fields that differ from those defaults.
	 */
	class ParamBean {
		boolean isSame = false;
		boolean isGroupStart = false;
		String group = "", title = "", param1 = "", param2 = "";
	}
}
