/*
 * Shows the full parameter sheet of one unit model as a grouped, scrolling list. When the view is
 * built, the fragment takes airid from its host activity and posts it to a fixed endpoint on a
 * background AsyncTask. Back on the main thread, it parses the reply into the shared list of
 * ParamBean rows, sets the model name text and binds a new ParamAdapter over that same list. Rows
 * are stored flat in a fixed order, and the first row of each group carries isGroupStart, which
 * the adapter uses to show an inline group label. The adapter also keeps the separate groupTitle
 * view in step with the rows being bound. Network, parse and binding failures are caught and
 * printed, and any rows already added stay in place.
 */
package dzy.sylatec.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.Model_Msg;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment expects a ModelHomeActivity host, because initData casts the activity to that type
 * to read airid. With any other host the cast throws, onCreateView catches it, and no adapter is
 * ever bound.
 */
public class FragmentModelConfigure extends Fragment {

	/**
	 * Root view inflated in onCreateView and handed back to the framework; the other view fields
	 * are looked up inside it.
	 */
	View configureview;
	ListView lv;
	/**
	 * Host activity, captured in onCreateView. It is the Context for the toast and for the
	 * adapter's inflater, and it is cast to ModelHomeActivity to read airid.
	 */
	Context ct;
	/**
	 * Header outside the rows whose text the adapter rewrites from getView, so it changes as rows
	 * are bound while scrolling.
	 */
	TextView groupTitle;
	/**
	 * Copied from the host activity in initData and appended to the request path. It must be set
	 * before the task runs, because doInBackground reads this field rather than a task parameter.
	 */
	String airid;
	
	String Air_ID;
	/**
	 * Set by the parser and shown in msgxhname after each load. If a parse fails before reaching
	 * this key, the value from an earlier load, or null on the first, is what gets shown.
	 */
	String Air_XingHaoMingCheng;
	
	JSONArray xhmsgList;
	
	ArrayList<Model_Msg> allXHMsgList;
	/**
	 * Rebuilt on every reply that reaches onPostExecute. Each instance wraps the same list object
	 * below, not a copy of it.
	 */
	ParamAdapter adapter;
	TextView msgxhname;
	/**
	 * The single row store shared by the parser and the adapter. The parser clears and refills it
	 * in place, and the adapter holds this same reference. Any change must therefore happen on the
	 * main thread and be followed by a new adapter or a data-set notification before the ListView
	 * draws again.
	 */
	List<ParamBean> list = new ArrayList<ParamBean>();
	
	/**
	 * Both this hook and onCreate below only call super; all setup happens in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	};

	/**
	 * Inflates the layout, finds the list, the model name text and the group header, and then
	 * starts loading. The view is returned even when a later step throws, so the layout still
	 * appears, without rows, after such a failure.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		try {
			ct = getActivity();
			// Inflated without a parent; the framework attaches the returned view itself.
			configureview = inflater.inflate(R.layout.frag_configure, null);
			lv = (ListView) configureview.findViewById(R.id.lv);
			msgxhname = (TextView) configureview.findViewById(R.id.msgxhname);
			
			// Must be found before any row is bound, because getView writes to this view on every
			// bind.
			groupTitle = (TextView) configureview.findViewById(R.id.group);
			
			// Runs last, so every view field is set before the background task can finish and
			// touch them.
			initData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		return configureview;
	}
	
	/**
	 * Two steps in a fixed order: copy airid first, then start the request that reads it.
	 */
	public void initData() {
		// Throws ClassCastException if the host is any other activity. The catch in onCreateView
		// then skips the load entirely.
		airid = ((ModelHomeActivity)ct).airid;
		getAllXHListData();
	}
	
	/**
	 * Loads and displays the sheet with one AsyncTask. Each call starts a new task, and all tasks
	 * share list, so whichever reply is handled last decides the rows shown.
	 */
	public void getAllXHListData() {
		AsyncTask<String, Void, String> thread = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				// Stays empty when the request throws, which onPostExecute treats the same as an
				// empty reply.
				String result1 = "";
				try {
					// A blocking network call, which is allowed here because doInBackground runs
					// on a worker thread. airid is concatenated straight into the path, so a null
					// airid becomes the text "null" in the URL.
					result1 = HttpHelper
							.queryStringForPost("http://www.sylatec.example/index.php/model/appmodelparamers/id/"+airid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result1;
			}

			@Override
			protected void onPreExecute() {
				// Nothing is done before the request starts, so no progress indicator appears
				// while it runs.
				super.onPreExecute();

			}

			// Runs on the main thread, which is why all list and view updates happen here and not
			// in doInBackground.
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				// A null or empty reply only shows a short toast. Execution still falls through to
				// the parse below.
				if (result == null || result.length() == 0) {
					Toast.makeText(ct, "网络请求失败", Toast.LENGTH_SHORT).show();
				}
				try {
					// For an empty reply the JSON constructor throws JSONException. The parser's
					// catch prints it and list is left cleared, so the adapter below binds zero
					// rows.
					praseAllXHListJSON(result);
					// Shows the model name read from the reply. The parser reads it before adding
					// any rows.
					msgxhname.setText(Air_XingHaoMingCheng);
					
					// A fresh adapter every time, handed the fragment's own list, so the parser
					// and the adapter see the same rows.
					adapter = new ParamAdapter(ct, list);
					lv.setAdapter(adapter);
					
				} catch (Exception e) {
					// Any exception from parsing or binding that reaches this point is only
					// printed. The toast above is the only failure sign the user gets.
					e.printStackTrace();
				}

			}
		};

		// Started with no arguments; the request reads airid from the field instead of from
		// params.
		thread.execute();

	}
	
	
	/**
	 * Turns one reply into ordered ParamBean rows. The reply is an object whose "list" entry holds
	 * the unit's fields. Each row takes a fixed group label, a fixed display title, and the string
	 * stored under a fixed key. Rows must stay grouped and in order, with isGroupStart true only
	 * on each group's first row, because the adapter decides where inline labels appear from that
	 * flag alone. A missing key makes getString throw, the catch ends the method, and only the
	 * rows added before that key remain.
	 */
	public void praseAllXHListJSON(String result) {
       
		try {
			
			// Cleared first so a reload replaces rows instead of appending them. It also means a
			// failed parse leaves the list empty or partial, never holding the old rows.
			list.clear();

			JSONObject jsonObject = new JSONObject(result);
			// Android's org.json getString returns the text form of a nested object too. This line
			// therefore accepts "list" either as an object or as a string holding JSON, and both
			// are parsed by the next line.
			String str = jsonObject.getString("list");
			JSONObject beaninfo = new JSONObject(str);
			// Read before any row is built, so a reply missing either of these two keys stops here
			// with list empty.
			Air_ID = beaninfo.getString("Air_ID");
			Air_XingHaoMingCheng = beaninfo.getString("Air_XingHaoMingCheng");
			
					
			// First row of the first group. It sets isGroupStart like every group start, but the
			// adapter hides the inline label at position 0.
			ParamBean jbcs_LeiBie = new ParamBean();
			jbcs_LeiBie.group = "基本参数";
			jbcs_LeiBie.isGroupStart = true;
			jbcs_LeiBie.title = "类别";
			// Each value is read with getString, which turns numbers and booleans into text and
			// throws for a missing key. A JSON null comes back as the text "null" on Android's
			// org.json.
			jbcs_LeiBie.param1 = beaninfo.getString("JBCS_LeiBie");
			list.add(jbcs_LeiBie);
					
					
			ParamBean JBCS_PinPai = new ParamBean();
			JBCS_PinPai.group = "基本参数";
			JBCS_PinPai.title = "品牌";
			JBCS_PinPai.param1 = beaninfo.getString("JBCS_PinPai");
			list.add(JBCS_PinPai);
					
					
			ParamBean JBCS_LeiXing = new ParamBean();
			JBCS_LeiXing.group = "基本参数";
			JBCS_LeiXing.title = "类型";
			JBCS_LeiXing.param1 = beaninfo.getString("JBCS_LeiXing");
			list.add(JBCS_LeiXing);
					
					
			ParamBean JBCS_GuoBie = new ParamBean();
			JBCS_GuoBie.group = "基本参数";
			JBCS_GuoBie.title = "国别";
			JBCS_GuoBie.param1 = beaninfo.getString("JBCS_GuoBie");
			list.add(JBCS_GuoBie);
					
					
			ParamBean JBCS_ZhiLengLiang = new ParamBean();
			JBCS_ZhiLengLiang.group = "基本参数";
			JBCS_ZhiLengLiang.title = "制冷量(kw)H/M/L";
			JBCS_ZhiLengLiang.param1 = beaninfo.getString("JBCS_ZhiLengLiang");
			list.add(JBCS_ZhiLengLiang);
					
					
			ParamBean JBCS_NengXiaoBi = new ParamBean();
			JBCS_NengXiaoBi.group = "基本参数";
			JBCS_NengXiaoBi.title = "能效等级/能效比";
			JBCS_NengXiaoBi.param1 = beaninfo.getString("JBCS_NengXiaoBi");
			list.add(JBCS_NengXiaoBi);
					
					
			ParamBean JBCS_ChiCun = new ParamBean();
			JBCS_ChiCun.group = "基本参数";
			JBCS_ChiCun.title = "尺寸(宽*高*深)(mm)";
			JBCS_ChiCun.param1 = beaninfo.getString("JBCS_ChiCun");
			list.add(JBCS_ChiCun);
					
					
			ParamBean JBCS_ZhiReLiang = new ParamBean();
			JBCS_ZhiReLiang.group = "基本参数";
			JBCS_ZhiReLiang.title = "制热量 (kw) H/M/L";
			JBCS_ZhiReLiang.param1 = beaninfo.getString("JBCS_ZhiReLiang");
			list.add(JBCS_ZhiReLiang);
					
					
			ParamBean JBCS_EDingGongLv = new ParamBean();
			JBCS_EDingGongLv.group = "基本参数";
			JBCS_EDingGongLv.title = "额定功率 制冷/制热 (kw) L/M/H";
			JBCS_EDingGongLv.param1 = beaninfo.getString("JBCS_EDingGongLv");
			list.add(JBCS_EDingGongLv);
					
					
			ParamBean JBCS_DianYuan = new ParamBean();
			JBCS_DianYuan.group = "基本参数";
			JBCS_DianYuan.title = "电源";
			JBCS_DianYuan.param1 = beaninfo.getString("JBCS_DianYuan");
			list.add(JBCS_DianYuan);
					
					
			ParamBean JBCS_Zaoyin = new ParamBean();
			JBCS_Zaoyin.group = "基本参数";
			JBCS_Zaoyin.title = "噪音 dB（A）L/M/H";
			JBCS_Zaoyin.param1 = beaninfo.getString("JBCS_Zaoyin");
			list.add(JBCS_Zaoyin);
					
					
			ParamBean JBCS_FengLiang = new ParamBean();
			JBCS_FengLiang.group = "基本参数";
			JBCS_FengLiang.title = "风量 (m³/h) H/M/L";
			JBCS_FengLiang.param1 = beaninfo.getString("JBCS_FengLiang");
			list.add(JBCS_FengLiang);
					
					
			ParamBean JBCS_ZhongLiang = new ParamBean();
			JBCS_ZhongLiang.group = "基本参数";
			JBCS_ZhongLiang.title = "重量 (kg)";
			JBCS_ZhongLiang.param1 = beaninfo.getString("JBCS_ZhongLiang");
			list.add(JBCS_ZhongLiang);
					
					
			ParamBean JBCS_ShuXing = new ParamBean();
			JBCS_ShuXing.group = "基本参数";
			JBCS_ShuXing.title = "属性";
			JBCS_ShuXing.param1 = beaninfo.getString("JBCS_ShuXing");
			list.add(JBCS_ShuXing);
					
					
			ParamBean JBCS_YaSuoJi = new ParamBean();
			JBCS_YaSuoJi.group = "基本参数";
			JBCS_YaSuoJi.title = "压缩机";
			JBCS_YaSuoJi.param1 = beaninfo.getString("JBCS_YaSuoJi");
			list.add(JBCS_YaSuoJi);
					
					
			// Start of the second group. The flag is set only on this first row; the rest of the
			// group leave it false, which the adapter reads as "no inline label".
			ParamBean JZTD_Kuan = new ParamBean();
			JZTD_Kuan.group = "机组特点";
			JZTD_Kuan.isGroupStart = true;
			JZTD_Kuan.title = "宽(mm)";
			JZTD_Kuan.param1 = beaninfo.getString("JZTD_Kuan");
			list.add(JZTD_Kuan);
					
					
			ParamBean JZTD_Gao = new ParamBean();
			JZTD_Gao.group = "机组特点";
			JZTD_Gao.title = "高(mm)";
			JZTD_Gao.param1 = beaninfo.getString("JZTD_Gao");
			list.add(JZTD_Gao);
					
					
			ParamBean JZTD_Shen = new ParamBean();
			JZTD_Shen.group = "机组特点";
			JZTD_Shen.title = "深(mm)";
			JZTD_Shen.param1 = beaninfo.getString("JZTD_Shen");
			list.add(JZTD_Shen);
					
					
			ParamBean JZTD_ZhongLiang = new ParamBean();
			JZTD_ZhongLiang.group = "机组特点";
			JZTD_ZhongLiang.title = "重量(kg)";
			JZTD_ZhongLiang.param1 = beaninfo.getString("JZTD_ZhongLiang");
			list.add(JZTD_ZhongLiang);
					
					
			ParamBean JZTD_ZuHeFangShi = new ParamBean();
			JZTD_ZuHeFangShi.group = "机组特点";
			JZTD_ZuHeFangShi.title = "组合方式";
			JZTD_ZuHeFangShi.param1 = beaninfo.getString("JZTD_ZuHeFangShi");
			list.add(JZTD_ZuHeFangShi);
					
					
			ParamBean JZTD_JiWaiJingYa = new ParamBean();
			JZTD_JiWaiJingYa.group = "机组特点";
			JZTD_JiWaiJingYa.title = "机外静压(Pa)";
			JZTD_JiWaiJingYa.param1 = beaninfo.getString("JZTD_JiWaiJingYa");
			list.add(JZTD_JiWaiJingYa);
					
					
			ParamBean JZTD_QiDongFangShi = new ParamBean();
			JZTD_QiDongFangShi.group = "机组特点";
			JZTD_QiDongFangShi.title = "启动方式";
			JZTD_QiDongFangShi.param1 = beaninfo.getString("JZTD_QiDongFangShi");
			list.add(JZTD_QiDongFangShi);
					
					
			ParamBean JZTD_IPLV = new ParamBean();
			JZTD_IPLV.group = "机组特点";
			JZTD_IPLV.title = "IPLV";
			JZTD_IPLV.param1 = beaninfo.getString("JZTD_IPLV");
			list.add(JZTD_IPLV);
					
					
			ParamBean JZTD_QiDongDianLiu = new ParamBean();
			JZTD_QiDongDianLiu.group = "机组特点";
			JZTD_QiDongDianLiu.title = "启动电流(A)";
			JZTD_QiDongDianLiu.param1 = beaninfo.getString("JZTD_QiDongDianLiu");
			list.add(JZTD_QiDongDianLiu);
					
					
			ParamBean JZTD_ZuiDaYunXingDianLiu = new ParamBean();
			JZTD_ZuiDaYunXingDianLiu.group = "机组特点";
			JZTD_ZuiDaYunXingDianLiu.title = "最大运行电流(A)";
			JZTD_ZuiDaYunXingDianLiu.param1 = beaninfo.getString("JZTD_ZuiDaYunXingDianLiu");
			list.add(JZTD_ZuiDaYunXingDianLiu);
					
					
			// From here on, some group starts set the flag before the group label. Order within a
			// row does not matter; only the order in which rows are added does.
			ParamBean YSJ_LeiXing = new ParamBean();
			YSJ_LeiXing.isGroupStart = true;
			YSJ_LeiXing.group = "压缩机";
			YSJ_LeiXing.title = "类型";
			YSJ_LeiXing.param1 = beaninfo.getString("YSJ_LeiXing");
			list.add(YSJ_LeiXing);
					
					
			ParamBean YSJ_ShuLiang = new ParamBean();
			YSJ_ShuLiang.group = "压缩机";
			YSJ_ShuLiang.title = "数量";
			YSJ_ShuLiang.param1 = beaninfo.getString("YSJ_ShuLiang");
			list.add(YSJ_ShuLiang);
					
					
			ParamBean YSJ_EDingGongLv = new ParamBean();
			YSJ_EDingGongLv.group = "压缩机";
			YSJ_EDingGongLv.title = "额定功率(kw)";
			YSJ_EDingGongLv.param1 = beaninfo.getString("YSJ_EDingGongLv");
			list.add(YSJ_EDingGongLv);
					
					
			ParamBean YSJ_ChongzhuLiang = new ParamBean();
			YSJ_ChongzhuLiang.group = "压缩机";
			YSJ_ChongzhuLiang.title = "充注量(kg/L)";
			YSJ_ChongzhuLiang.param1 = beaninfo.getString("YSJ_ChongzhuLiang");
			list.add(YSJ_ChongzhuLiang);
					
					
			ParamBean ZLJ_ZhongLei = new ParamBean();
			ZLJ_ZhongLei.isGroupStart = true;
			ZLJ_ZhongLei.group = "制冷剂";
			ZLJ_ZhongLei.title = "种类";
			ZLJ_ZhongLei.param1 = beaninfo.getString("ZLJ_ZhongLei");
			list.add(ZLJ_ZhongLei);
					
					
			ParamBean ZLJ_ChongZhuLiang = new ParamBean();
			ZLJ_ChongZhuLiang.group = "制冷剂";
			ZLJ_ChongZhuLiang.title = "充注量(kg/L)";
			ZLJ_ChongZhuLiang.param1 = beaninfo.getString("ZLJ_ChongZhuLiang");
			list.add(ZLJ_ChongZhuLiang);
					
					
			ParamBean ZLJ_ZhiLengJiJieLiu = new ParamBean();
			ZLJ_ZhiLengJiJieLiu.group = "制冷剂";
			ZLJ_ZhiLengJiJieLiu.title = "制冷剂节流装置";
			ZLJ_ZhiLengJiJieLiu.param1 = beaninfo.getString("ZLJ_ZhiLengJiJieLiu");
			list.add(ZLJ_ZhiLengJiJieLiu);
					
					
			ParamBean LDY_Zhonglei = new ParamBean();
			LDY_Zhonglei.isGroupStart = true;
			LDY_Zhonglei.group = "冷冻油";
			LDY_Zhonglei.title = "种类";
			LDY_Zhonglei.param1 = beaninfo.getString("LDY_Zhonglei");
			list.add(LDY_Zhonglei);
					
					
			ParamBean LDY_ChongZhuLiang = new ParamBean();
			LDY_ChongZhuLiang.group = "冷冻油";
			LDY_ChongZhuLiang.title = "充注量(L)";
			LDY_ChongZhuLiang.param1 = beaninfo.getString("LDY_ChongZhuLiang");
			list.add(LDY_ChongZhuLiang);
					
					
			ParamBean PEIG_QiGuan = new ParamBean();
			PEIG_QiGuan.isGroupStart = true;
			PEIG_QiGuan.group = "配管";
			PEIG_QiGuan.title = "气管(mm)";
			PEIG_QiGuan.param1 = beaninfo.getString("PEIG_QiGuan");
			list.add(PEIG_QiGuan);
					
					
			ParamBean PEIG_YeGuan = new ParamBean();
			PEIG_YeGuan.group = "配管";
			PEIG_YeGuan.title = "液管(mm)";
			PEIG_YeGuan.param1 = beaninfo.getString("PEIG_YeGuan");
			list.add(PEIG_YeGuan);
					
					
			ParamBean PEIG_JunYouGuan = new ParamBean();
			PEIG_JunYouGuan.group = "配管";
			PEIG_JunYouGuan.title = "均油管(mm)";
			PEIG_JunYouGuan.param1 = beaninfo.getString("PEIG_JunYouGuan");
			list.add(PEIG_JunYouGuan);
					
					
			ParamBean PEIG_PaiShuiGuan = new ParamBean();
			PEIG_PaiShuiGuan.group = "配管";
			PEIG_PaiShuiGuan.title = "排水管(mm)";
			PEIG_PaiShuiGuan.param1 = beaninfo.getString("PEIG_PaiShuiGuan");
			list.add(PEIG_PaiShuiGuan);
					
					
			ParamBean PEIG_DanGenPeiGuan = new ParamBean();
			PEIG_DanGenPeiGuan.group = "配管";
			PEIG_DanGenPeiGuan.title = "单根配管最大长度 (m)";
			PEIG_DanGenPeiGuan.param1 = beaninfo.getString("PEIG_DanGenPeiGuan");
			list.add(PEIG_DanGenPeiGuan);
					
					
			ParamBean PEIG_ZuiDaPeiGuan = new ParamBean();
			PEIG_ZuiDaPeiGuan.group = "配管";
			PEIG_ZuiDaPeiGuan.title = "最大配管长度和 (m)";
			PEIG_ZuiDaPeiGuan.param1 = beaninfo.getString("PEIG_ZuiDaPeiGuan");
			list.add(PEIG_ZuiDaPeiGuan);
					
					
			ParamBean PEIG_ZuiDaGaoDiCha = new ParamBean();
			PEIG_ZuiDaGaoDiCha.group = "配管";
			PEIG_ZuiDaGaoDiCha.title = "最大高低差（m）";
			PEIG_ZuiDaGaoDiCha.param1 = beaninfo.getString("PEIG_ZuiDaGaoDiCha");
			list.add(PEIG_ZuiDaGaoDiCha);
					
					
			ParamBean KZZZ_KongZhiXiTong = new ParamBean();
			KZZZ_KongZhiXiTong.isGroupStart = true;
			KZZZ_KongZhiXiTong.group = "控制装置";
			KZZZ_KongZhiXiTong.title = "控制系统";
			KZZZ_KongZhiXiTong.param1 = beaninfo.getString("KZZZ_KongZhiXiTong");
			list.add(KZZZ_KongZhiXiTong);
					
					
			ParamBean KZZZ_AnQuanBaoHu = new ParamBean();
			KZZZ_AnQuanBaoHu.group = "控制装置";
			KZZZ_AnQuanBaoHu.title = "安全保护装置";
			KZZZ_AnQuanBaoHu.param1 = beaninfo.getString("KZZZ_AnQuanBaoHu");
			list.add(KZZZ_AnQuanBaoHu);
					
					
			ParamBean FZGN_DianJiaReLiang = new ParamBean();
			FZGN_DianJiaReLiang.isGroupStart = true;
			FZGN_DianJiaReLiang.group = "辅助功能";
			FZGN_DianJiaReLiang.title = "电加热量 （kw）";
			FZGN_DianJiaReLiang.param1 = beaninfo.getString("FZGN_DianJiaReLiang");
			list.add(FZGN_DianJiaReLiang);
					
					
			ParamBean FZGN_ChuShiLiang = new ParamBean();
			FZGN_ChuShiLiang.group = "辅助功能";
			FZGN_ChuShiLiang.title = "除湿量 （kg/h）";
			FZGN_ChuShiLiang.param1 = beaninfo.getString("FZGN_ChuShiLiang");
			list.add(FZGN_ChuShiLiang);
					
					
			ParamBean FZGN_JiaShiLiang = new ParamBean();
			FZGN_JiaShiLiang.group = "辅助功能";
			FZGN_JiaShiLiang.title = "加湿量 （kg/h）";
			FZGN_JiaShiLiang.param1 = beaninfo.getString("FZGN_JiaShiLiang");
			list.add(FZGN_JiaShiLiang);
					
					
			ParamBean FZGN_YuLengLiang = new ParamBean();
			FZGN_YuLengLiang.group = "辅助功能";
			FZGN_YuLengLiang.title = "预冷量（kw）";
			FZGN_YuLengLiang.param1 = beaninfo.getString("FZGN_YuLengLiang");
			list.add(FZGN_YuLengLiang);
					
					
			ParamBean FZGN_WenDuKongZhi = new ParamBean();
			FZGN_WenDuKongZhi.group = "辅助功能";
			FZGN_WenDuKongZhi.title = "温度控制范围及精度 制冷/制热";
			FZGN_WenDuKongZhi.param1 = beaninfo.getString("FZGN_WenDuKongZhi");
			list.add(FZGN_WenDuKongZhi);
					
					
			ParamBean FZGN_ShiDuKongZhi = new ParamBean();
			FZGN_ShiDuKongZhi.group = "辅助功能";
			FZGN_ShiDuKongZhi.title = "湿度控制范围及精度";
			FZGN_ShiDuKongZhi.param1 = beaninfo.getString("FZGN_ShiDuKongZhi");
			list.add(FZGN_ShiDuKongZhi);
					
					
			ParamBean FZGN_ShiNeiJiSong = new ParamBean();
			FZGN_ShiNeiJiSong.group = "辅助功能";
			FZGN_ShiNeiJiSong.title = "室内机送、回风方式";
			FZGN_ShiNeiJiSong.param1 = beaninfo.getString("FZGN_ShiNeiJiSong");
			list.add(FZGN_ShiNeiJiSong);
					
					
			ParamBean FZGN_FuZhuDianJiaRe = new ParamBean();
			FZGN_FuZhuDianJiaRe.group = "辅助功能";
			FZGN_FuZhuDianJiaRe.title = "辅助电加热 （kw）";
			FZGN_FuZhuDianJiaRe.param1 = beaninfo.getString("FZGN_FuZhuDianJiaRe");
			list.add(FZGN_FuZhuDianJiaRe);
					
					
			ParamBean FZGN_ReHuiShouLv = new ParamBean();
			FZGN_ReHuiShouLv.group = "辅助功能";
			FZGN_ReHuiShouLv.title = "热回收率 （kw）";
			FZGN_ReHuiShouLv.param1 = beaninfo.getString("FZGN_ReHuiShouLv");
			list.add(FZGN_ReHuiShouLv);
					
					
			ParamBean FZGN_QiTa = new ParamBean();
			FZGN_QiTa.group = "辅助功能";
			FZGN_QiTa.title = "其他";
			FZGN_QiTa.param1 = beaninfo.getString("FZGN_QiTa");
			list.add(FZGN_QiTa);
					
					
			ParamBean PJ_BiaoPeiXuanPei = new ParamBean();
			PJ_BiaoPeiXuanPei.isGroupStart = true;
			PJ_BiaoPeiXuanPei.group = "配件";
			PJ_BiaoPeiXuanPei.title = "标配/选配";
			PJ_BiaoPeiXuanPei.param1 = beaninfo.getString("PJ_BiaoPeiXuanPei");
			list.add(PJ_BiaoPeiXuanPei);
					
					
			ParamBean PJ_MianBanXingHao = new ParamBean();
			PJ_MianBanXingHao.group = "配件";
			PJ_MianBanXingHao.title = "面板型号";
			PJ_MianBanXingHao.param1 = beaninfo.getString("PJ_MianBanXingHao");
			list.add(PJ_MianBanXingHao);
					
					
			ParamBean PJ_MianBanChiCun = new ParamBean();
			PJ_MianBanChiCun.group = "配件";
			PJ_MianBanChiCun.title = "面板尺寸（长*高*深）(mm)";
			PJ_MianBanChiCun.param1 = beaninfo.getString("PJ_MianBanChiCun");
			list.add(PJ_MianBanChiCun);
					
					
			ParamBean PJ_MianBanZhongLiang = new ParamBean();
			PJ_MianBanZhongLiang.group = "配件";
			PJ_MianBanZhongLiang.title = "面板重量 (kg)";
			PJ_MianBanZhongLiang.param1 = beaninfo.getString("PJ_MianBanZhongLiang");
			list.add(PJ_MianBanZhongLiang);
					
					
			ParamBean QTCS_KeLianJieShiNei = new ParamBean();
			QTCS_KeLianJieShiNei.isGroupStart = true;
			QTCS_KeLianJieShiNei.group = "其他参数";
			QTCS_KeLianJieShiNei.title = "可连接室内机最大数量";
			QTCS_KeLianJieShiNei.param1 = beaninfo.getString("QTCS_KeLianJieShiNei");
			list.add(QTCS_KeLianJieShiNei);
					
					
			ParamBean QTCS_NeiJiDiaoZhuang = new ParamBean();
			QTCS_NeiJiDiaoZhuang.group = "其他参数";
			QTCS_NeiJiDiaoZhuang.title = "内机吊装型式";
			QTCS_NeiJiDiaoZhuang.param1 = beaninfo.getString("QTCS_NeiJiDiaoZhuang");
			list.add(QTCS_NeiJiDiaoZhuang);
					
					
			ParamBean QTCS_ShiFouBiaoPei = new ParamBean();
			QTCS_ShiFouBiaoPei.group = "其他参数";
			QTCS_ShiFouBiaoPei.title = "是否标配冷凝水提升泵";
			QTCS_ShiFouBiaoPei.param1 = beaninfo.getString("QTCS_ShiFouBiaoPei");
			list.add(QTCS_ShiFouBiaoPei);
					
					
			ParamBean QTCS_FengKouChiCun = new ParamBean();
			QTCS_FengKouChiCun.group = "其他参数";
			QTCS_FengKouChiCun.title = "风口尺寸 (mm)";
			QTCS_FengKouChiCun.param1 = beaninfo.getString("QTCS_FengKouChiCun");
			list.add(QTCS_FengKouChiCun);
					
					
			ParamBean QTCS_YunZhuanFanWei = new ParamBean();
			QTCS_YunZhuanFanWei.group = "其他参数";
			QTCS_YunZhuanFanWei.title = "运转范围";
			QTCS_YunZhuanFanWei.param1 = beaninfo.getString("QTCS_YunZhuanFanWei");
			list.add(QTCS_YunZhuanFanWei);
					
					
			ParamBean FJ_XingShi = new ParamBean();
			FJ_XingShi.isGroupStart = true;
			FJ_XingShi.group = "风机";
			FJ_XingShi.title = "型式";
			FJ_XingShi.param1 = beaninfo.getString("FJ_XingShi");
			list.add(FJ_XingShi);
					
					
			ParamBean FJ_ShuLiang = new ParamBean();
			FJ_ShuLiang.group = "风机";
			FJ_ShuLiang.title = "数量";
			FJ_ShuLiang.param1 = beaninfo.getString("FJ_ShuLiang");
			list.add(FJ_ShuLiang);
					
					
			ParamBean FJ_ZaoSheng = new ParamBean();
			FJ_ZaoSheng.group = "风机";
			FJ_ZaoSheng.title = "噪声 12/30/50Pa (dB)";
			FJ_ZaoSheng.param1 = beaninfo.getString("FJ_ZaoSheng");
			list.add(FJ_ZaoSheng);
					
					
			ParamBean DJ_XingShi = new ParamBean();
			DJ_XingShi.isGroupStart = true;
			DJ_XingShi.group = "电机";
			DJ_XingShi.title = "型式";
			DJ_XingShi.param1 = beaninfo.getString("DJ_XingShi");
			list.add(DJ_XingShi);
					
					
			ParamBean DJ_ShuLiang = new ParamBean();
			DJ_ShuLiang.group = "电机";
			DJ_ShuLiang.title = "数量";
			DJ_ShuLiang.param1 = beaninfo.getString("DJ_ShuLiang");
			list.add(DJ_ShuLiang);
					
					
			ParamBean DJ_GongLv = new ParamBean();
			DJ_GongLv.group = "电机";
			DJ_GongLv.title = "功率 12/30/50Pa (w)";
			DJ_GongLv.param1 = beaninfo.getString("DJ_GongLv");
			list.add(DJ_GongLv);
					
					
			ParamBean DJ_DianLiu = new ParamBean();
			DJ_DianLiu.group = "电机";
			DJ_DianLiu.title = "电流 (A)";
			DJ_DianLiu.param1 = beaninfo.getString("DJ_DianLiu");
			list.add(DJ_DianLiu);
					
					
			ParamBean SCHRQ_ShuiLiuLiang = new ParamBean();
			SCHRQ_ShuiLiuLiang.isGroupStart = true;
			SCHRQ_ShuiLiuLiang.group = "水侧换热器";
			SCHRQ_ShuiLiuLiang.title = "水流量 (m³/h)";
			SCHRQ_ShuiLiuLiang.param1 = beaninfo.getString("SCHRQ_ShuiLiuLiang");
			list.add(SCHRQ_ShuiLiuLiang);
					
					
			ParamBean SCHRQ_ShuiZuLiSunShi = new ParamBean();
			SCHRQ_ShuiZuLiSunShi.group = "水侧换热器";
			SCHRQ_ShuiZuLiSunShi.title = "水阻力损失 (kPa)";
			SCHRQ_ShuiZuLiSunShi.param1 = beaninfo.getString("SCHRQ_ShuiZuLiSunShi");
			list.add(SCHRQ_ShuiZuLiSunShi);
					
					
			ParamBean SCHRQ_BiaoZhunChengYa = new ParamBean();
			SCHRQ_BiaoZhunChengYa.group = "水侧换热器";
			SCHRQ_BiaoZhunChengYa.title = "标准承压 (Mpa)";
			SCHRQ_BiaoZhunChengYa.param1 = beaninfo.getString("SCHRQ_BiaoZhunChengYa");
			list.add(SCHRQ_BiaoZhunChengYa);
					
					
			ParamBean SCHRQ_JinChuShui = new ParamBean();
			SCHRQ_JinChuShui.group = "水侧换热器";
			SCHRQ_JinChuShui.title = "进出水管径 (mm)";
			SCHRQ_JinChuShui.param1 = beaninfo.getString("SCHRQ_JinChuShui");
			list.add(SCHRQ_JinChuShui);
					
					
			ParamBean SCHRQ_JieGuanFangShi = new ParamBean();
			SCHRQ_JieGuanFangShi.group = "水侧换热器";
			SCHRQ_JieGuanFangShi.title = "接管方式";
			SCHRQ_JieGuanFangShi.param1 = beaninfo.getString("SCHRQ_JieGuanFangShi");
			list.add(SCHRQ_JieGuanFangShi);
					
					
			ParamBean SCHRQ_WuGouXiShu = new ParamBean();
			SCHRQ_WuGouXiShu.group = "水侧换热器";
			SCHRQ_WuGouXiShu.title = "污垢系数 (m³*℃/kw)";
			SCHRQ_WuGouXiShu.param1 = beaninfo.getString("SCHRQ_WuGouXiShu");
			list.add(SCHRQ_WuGouXiShu);
					
					
			ParamBean FCHRQ_XingShi = new ParamBean();
			FCHRQ_XingShi.isGroupStart = true;
			FCHRQ_XingShi.group = "风侧换热器";
			FCHRQ_XingShi.title = "型式";
			FCHRQ_XingShi.param1 = beaninfo.getString("FCHRQ_XingShi");
			list.add(FCHRQ_XingShi);
					
					
			ParamBean FCHRQ_FengJiXingShi = new ParamBean();
			FCHRQ_FengJiXingShi.group = "风侧换热器";
			FCHRQ_FengJiXingShi.title = "风机型式";
			FCHRQ_FengJiXingShi.param1 = beaninfo.getString("FCHRQ_FengJiXingShi");
			list.add(FCHRQ_FengJiXingShi);
					
					
			ParamBean FCHRQ_FengJiEDingGongLv = new ParamBean();
			FCHRQ_FengJiEDingGongLv.group = "风侧换热器";
			FCHRQ_FengJiEDingGongLv.title = "风机额定功率 （kw）";
			FCHRQ_FengJiEDingGongLv.param1 = beaninfo.getString("FCHRQ_FengJiEDingGongLv");
			list.add(FCHRQ_FengJiEDingGongLv);
					
					
			ParamBean FCHRQ_FengJiShuLiang = new ParamBean();
			FCHRQ_FengJiShuLiang.group = "风侧换热器";
			FCHRQ_FengJiShuLiang.title = "风机数量 （EA）";
			FCHRQ_FengJiShuLiang.param1 = beaninfo.getString("FCHRQ_FengJiShuLiang");
			list.add(FCHRQ_FengJiShuLiang);
					
					
			ParamBean ZFQ_XingShi = new ParamBean();
			ZFQ_XingShi.isGroupStart = true;
			ZFQ_XingShi.group = "蒸发器";
			ZFQ_XingShi.title = "型式";
			ZFQ_XingShi.param1 = beaninfo.getString("ZFQ_XingShi");
			list.add(ZFQ_XingShi);
					
					
			ParamBean ZFQ_JinChuKouWenDu = new ParamBean();
			ZFQ_JinChuKouWenDu.group = "蒸发器";
			ZFQ_JinChuKouWenDu.title = "进出口温度 制冷/制热 （℃）";
			ZFQ_JinChuKouWenDu.param1 = beaninfo.getString("ZFQ_JinChuKouWenDu");
			list.add(ZFQ_JinChuKouWenDu);
					
					
			ParamBean ZFQ_ShuiLiuLiang = new ParamBean();
			ZFQ_ShuiLiuLiang.group = "蒸发器";
			ZFQ_ShuiLiuLiang.title = "水流量 制冷/制热 （m³/h）";
			ZFQ_ShuiLiuLiang.param1 = beaninfo.getString("ZFQ_ShuiLiuLiang");
			list.add(ZFQ_ShuiLiuLiang);
					
					
			ParamBean ZFQ_YaLiSunShi = new ParamBean();
			ZFQ_YaLiSunShi.group = "蒸发器";
			ZFQ_YaLiSunShi.title = "压力损失 制冷/制热 （kPa）";
			ZFQ_YaLiSunShi.param1 = beaninfo.getString("ZFQ_YaLiSunShi");
			list.add(ZFQ_YaLiSunShi);
					
					
			ParamBean ZFQ_JieKouChiCun = new ParamBean();
			ZFQ_JieKouChiCun.group = "蒸发器";
			ZFQ_JieKouChiCun.title = "接口尺寸 （mm）";
			ZFQ_JieKouChiCun.param1 = beaninfo.getString("ZFQ_JieKouChiCun");
			list.add(ZFQ_JieKouChiCun);
					
					
			ParamBean ZFQ_WuGouXiShu = new ParamBean();
			ZFQ_WuGouXiShu.group = "蒸发器";
			ZFQ_WuGouXiShu.title = "污垢系数 （m³*℃/kw）";
			ZFQ_WuGouXiShu.param1 = beaninfo.getString("ZFQ_WuGouXiShu");
			list.add(ZFQ_WuGouXiShu);
					
					
			ParamBean ZFQ_BiaoZhunChengYa = new ParamBean();
			ZFQ_BiaoZhunChengYa.group = "蒸发器";
			ZFQ_BiaoZhunChengYa.title = "标准承压 （Mpa）";
			ZFQ_BiaoZhunChengYa.param1 = beaninfo.getString("ZFQ_BiaoZhunChengYa");
			list.add(ZFQ_BiaoZhunChengYa);
					
					
			ParamBean LNQ_XingShi = new ParamBean();
			LNQ_XingShi.isGroupStart = true;
			LNQ_XingShi.group = "冷凝器";
			LNQ_XingShi.title = "型式";
			LNQ_XingShi.param1 = beaninfo.getString("LNQ_XingShi");
			list.add(LNQ_XingShi);
					
					
			ParamBean LNQ_ShuiLiuLiang = new ParamBean();
			LNQ_ShuiLiuLiang.group = "冷凝器";
			LNQ_ShuiLiuLiang.title = "水流量 制冷/制热 (m³/h)";
			LNQ_ShuiLiuLiang.param1 = beaninfo.getString("LNQ_ShuiLiuLiang");
			list.add(LNQ_ShuiLiuLiang);
					
					
			ParamBean LNQ_YaLiSunShi = new ParamBean();
			LNQ_YaLiSunShi.group = "冷凝器";
			LNQ_YaLiSunShi.title = "压力损失 制冷/制热 （kPa）";
			LNQ_YaLiSunShi.param1 = beaninfo.getString("LNQ_YaLiSunShi");
			list.add(LNQ_YaLiSunShi);
					
					
			ParamBean LNQ_JieKouChiCun = new ParamBean();
			LNQ_JieKouChiCun.group = "冷凝器";
			LNQ_JieKouChiCun.title = "接口尺寸（mm）";
			LNQ_JieKouChiCun.param1 = beaninfo.getString("LNQ_JieKouChiCun");
			list.add(LNQ_JieKouChiCun);
					
					
			ParamBean LNQ_WuGouXiShu = new ParamBean();
			LNQ_WuGouXiShu.group = "冷凝器";
			LNQ_WuGouXiShu.title = "污垢系数 （m³*℃/kw）";
			LNQ_WuGouXiShu.param1 = beaninfo.getString("LNQ_WuGouXiShu");
			list.add(LNQ_WuGouXiShu);
					
					
			ParamBean LNQ_BiaoZhunChengYa = new ParamBean();
			LNQ_BiaoZhunChengYa.group = "冷凝器";
			LNQ_BiaoZhunChengYa.title = "标准承压 （Mpa）";
			LNQ_BiaoZhunChengYa.param1 = beaninfo.getString("LNQ_BiaoZhunChengYa");
			list.add(LNQ_BiaoZhunChengYa);
					
					
			ParamBean PANG_GongZuoYaLi = new ParamBean();
			PANG_GongZuoYaLi.isGroupStart = true;
			PANG_GongZuoYaLi.group = "盘管";
			PANG_GongZuoYaLi.title = "工作压力";
			PANG_GongZuoYaLi.param1 = beaninfo.getString("PANG_GongZuoYaLi");
			list.add(PANG_GongZuoYaLi);
					
					
			ParamBean PANG_PaiShu = new ParamBean();
			PANG_PaiShu.group = "盘管";
			PANG_PaiShu.title = "排数";
			PANG_PaiShu.param1 = beaninfo.getString("PANG_PaiShu");
			list.add(PANG_PaiShu);
					
					
			ParamBean PANG_ShuiLiuLiang = new ParamBean();
			PANG_ShuiLiuLiang.group = "盘管";
			PANG_ShuiLiuLiang.title = "水流量 制冷/制热 （m³/h）";
			PANG_ShuiLiuLiang.param1 = beaninfo.getString("PANG_ShuiLiuLiang");
			list.add(PANG_ShuiLiuLiang);
					
					
			ParamBean PANG_YaLiSunShi = new ParamBean();
			PANG_YaLiSunShi.group = "盘管";
			PANG_YaLiSunShi.title = "压力损失 制冷/制热 （kPa）";
			PANG_YaLiSunShi.param1 = beaninfo.getString("PANG_YaLiSunShi");
			list.add(PANG_YaLiSunShi);
					
					
			ParamBean RHS_XingShi = new ParamBean();
			RHS_XingShi.isGroupStart = true;
			RHS_XingShi.group = "热回收";
			RHS_XingShi.title = "型式";
			RHS_XingShi.param1 = beaninfo.getString("RHS_XingShi");
			list.add(RHS_XingShi);
					
					
			ParamBean RHS_JinChuKouWenDu = new ParamBean();
			RHS_JinChuKouWenDu.group = "热回收";
			RHS_JinChuKouWenDu.title = "进出口温度 （℃）";
			RHS_JinChuKouWenDu.param1 = beaninfo.getString("RHS_JinChuKouWenDu");
			list.add(RHS_JinChuKouWenDu);
					
					
			ParamBean RHS_ShuiLiuLiang = new ParamBean();
			RHS_ShuiLiuLiang.group = "热回收";
			RHS_ShuiLiuLiang.title = "水流量 （m³/h）";
			RHS_ShuiLiuLiang.param1 = beaninfo.getString("RHS_ShuiLiuLiang");
			list.add(RHS_ShuiLiuLiang);
					
					
			ParamBean RHS_YaLiSunShi = new ParamBean();
			RHS_YaLiSunShi.group = "热回收";
			RHS_YaLiSunShi.title = "压力损失 （kPa）";
			RHS_YaLiSunShi.param1 = beaninfo.getString("RHS_YaLiSunShi");
			list.add(RHS_YaLiSunShi);
					
					
			ParamBean RHS_JieKouChiCun = new ParamBean();
			RHS_JieKouChiCun.group = "热回收";
			RHS_JieKouChiCun.title = "接口尺寸 （mm）";
			RHS_JieKouChiCun.param1 = beaninfo.getString("RHS_JieKouChiCun");
			list.add(RHS_JieKouChiCun);
					
			ParamBean RHS_WuGouXiShu = new ParamBean();
			RHS_WuGouXiShu.group = "热回收";
			RHS_WuGouXiShu.title = "污垢系数 （m³*℃/kw）";
			RHS_WuGouXiShu.param1 = beaninfo.getString("RHS_WuGouXiShu");
			list.add(RHS_WuGouXiShu);
					
					
			ParamBean RHS_BiaoZhunChengYa = new ParamBean();
			RHS_BiaoZhunChengYa.group = "热回收";
			RHS_BiaoZhunChengYa.title = "标准承压 （Mpa）";
			RHS_BiaoZhunChengYa.param1 = beaninfo.getString("RHS_BiaoZhunChengYa");
			list.add(RHS_BiaoZhunChengYa);
					
					
			ParamBean TFXT_ShiNeiFengJiXingShi = new ParamBean();
			TFXT_ShiNeiFengJiXingShi.isGroupStart = true;
			TFXT_ShiNeiFengJiXingShi.group = "通风系统";
			TFXT_ShiNeiFengJiXingShi.title = "室内风机型式";
			TFXT_ShiNeiFengJiXingShi.param1 = beaninfo.getString("TFXT_ShiNeiFengJiXingShi");
			list.add(TFXT_ShiNeiFengJiXingShi);
					
					
			ParamBean TFXT_ShiNeiFengJiQuDong = new ParamBean();
			TFXT_ShiNeiFengJiQuDong.group = "通风系统";
			TFXT_ShiNeiFengJiQuDong.title = "室内风机驱动方式";
			TFXT_ShiNeiFengJiQuDong.param1 = beaninfo.getString("TFXT_ShiNeiFengJiQuDong");
			list.add(TFXT_ShiNeiFengJiQuDong);
					
					
			ParamBean TFXT_ShiNeiFengJi = new ParamBean();
			TFXT_ShiNeiFengJi.group = "通风系统";
			TFXT_ShiNeiFengJi.title = "室内风机 （kw）";
			TFXT_ShiNeiFengJi.param1 = beaninfo.getString("TFXT_ShiNeiFengJi");
			list.add(TFXT_ShiNeiFengJi);
					
					
			ParamBean TFXT_GuoLvXiTong = new ParamBean();
			TFXT_GuoLvXiTong.group = "通风系统";
			TFXT_GuoLvXiTong.title = "过滤系统";
			TFXT_GuoLvXiTong.param1 = beaninfo.getString("TFXT_GuoLvXiTong");
			list.add(TFXT_GuoLvXiTong);
					
					
			// A group with a single row, so its only row both starts and ends the group.
			ParamBean JRXT_JiaReQiXingShi = new ParamBean();
			JRXT_JiaReQiXingShi.isGroupStart = true;
			JRXT_JiaReQiXingShi.group = "加热系统";
			JRXT_JiaReQiXingShi.title = "加热器型式";
			JRXT_JiaReQiXingShi.param1 = beaninfo.getString("JRXT_JiaReQiXingShi");
			list.add(JRXT_JiaReQiXingShi);
					
					
			// Directly follows a one-row group, so two flagged rows sit next to each other and
			// each shows its own label.
			ParamBean JSXT_JiaShiQiXingShi = new ParamBean();
			JSXT_JiaShiQiXingShi.isGroupStart = true;
			JSXT_JiaShiQiXingShi.group = "加湿系统";
			JSXT_JiaShiQiXingShi.title = "加湿器型式";
			JSXT_JiaShiQiXingShi.param1 = beaninfo.getString("JSXT_JiaShiQiXingShi");
			list.add(JSXT_JiaShiQiXingShi);
					
					
			ParamBean JSXT_JiaShiQiKongZhiFangShi = new ParamBean();
			JSXT_JiaShiQiKongZhiFangShi.group = "加湿系统";
			JSXT_JiaShiQiKongZhiFangShi.title = "加湿器控制方式";
			JSXT_JiaShiQiKongZhiFangShi.param1 = beaninfo.getString("JSXT_JiaShiQiKongZhiFangShi");
			list.add(JSXT_JiaShiQiKongZhiFangShi);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

	}
	
	/**
	 * Flat adapter over the rows. Count, item and id come straight from the list and the position.
	 * getView fills one recyclable row layout and, as a side effect of binding, updates the
	 * fragment's groupTitle.
	 */
	class ParamAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the list live, so the count reflects the parser's clear and refill on the main
			// thread.
			return list.size();
		}

		@Override
		public Object getItem(int position) {

			// Throws IndexOutOfBoundsException outside 0 to getCount() minus 1; the ListView only
			// asks within that range.
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids carry no identity across reloads of the list.
			return position;
		}

		private Context mContext;

		/**
		 * Shadows the fragment's list field. The constructor receives that same object, so both
		 * names refer to one list.
		 */
		private List<ParamBean> list = null;

		public ParamAdapter(Context context, List<ParamBean> list) {

			this.list = list;
			this.mContext = context;
		}
		
		/**
		 * Reuses the passed row when there is one, reading its holder from the tag; otherwise it
		 * inflates a new row and caches its child views. It then sets the inline group label, the
		 * title and the value, and finally updates the fragment-level groupTitle.
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			HolderView hoder = null;
			// Fetched before the view branch because both branches are filled from this bean.
			final ParamBean bean = list.get(position);
			if (view == null) {
				try {
					hoder = new HolderView();
					view = LayoutInflater.from(mContext).inflate(
							R.layout.param_item_onlyone, null);
					hoder.group = (TextView) view
							.findViewById(R.id.group);
					hoder.title = (TextView) view
							.findViewById(R.id.title);
					hoder.name = (TextView) view
							.findViewById(R.id.name);
					hoder.param_layout = (LinearLayout) view.findViewById(R.id.param_layout);
					hoder.group_layout = (LinearLayout) view.findViewById(R.id.group_layout);
					// The holder is stored on the view so the else branch can rebind it without
					// calling findViewById again.
					view.setTag(hoder);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				hoder = (HolderView) view.getTag();
			}
			
			// Visibility is set in every branch because a recycled row may still show a label left
			// from another position.
			if (bean.isGroupStart) {
				// Row 0 always has isGroupStart, since it is the first row the parser adds, yet
				// its inline label stays hidden.
				if (position==0) {
					hoder.group.setVisibility(View.GONE);
				} else {
					hoder.group.setText(bean.group);
					hoder.group.setVisibility(View.VISIBLE);
				}
				
			} else {
				hoder.group.setVisibility(View.GONE);
			}
			hoder.name.setText(bean.param1);
			hoder.title.setText(bean.title);
			// Stores the row's position as a string tag on its param layout. It is refreshed on
			// each bind, so a recycled row carries its current position.
			hoder.param_layout.setTag(position + "");
			// When a row is bound below the top visible row, the sticky header shows the group of
			// the item one screen above it; a row bound at the top shows its own group
			if (position > lv.getLastVisiblePosition() - lv.getFirstVisiblePosition() + 1 && position > lv.getFirstVisiblePosition()) {
				// Worked case: with first visible 10 and last visible 19, the span is 10. Binding
				// position 25 passes both checks (25 > 10) and shows the group of row 15. Position
				// 5 fails the first check and shows its own group.
				ParamBean titleBean = list.get(position - (lv.getLastVisiblePosition() - lv.getFirstVisiblePosition() + 1));
				groupTitle.setText(titleBean.group);
			} else {
				// Also taken for every row in the first screenful, since those positions do not
				// exceed the visible span.
				groupTitle.setText(bean.group);
			}
			
			return view;
		}

		/**
		 * Holds one row's child views so a recycled row is rebound without looking them up again.
		 */
		class HolderView {
			TextView group;
			TextView title;
			TextView name;
			LinearLayout param_layout;
			LinearLayout group_layout;
		}

	}
	
	/**
	 * One displayed row: group is the section label, title is the parameter name, and param1 is
	 * the value text. All the strings default to empty.
	 */
	class ParamBean {
		boolean isSame = false;
		/**
		 * Must be true only on the first row of each contiguous group. The adapter shows the
		 * inline label for every row that has it, except position 0.
		 */
		boolean isGroupStart = false;
		String group = "";
		String title = "";
		String param1 = "";
	}

}
