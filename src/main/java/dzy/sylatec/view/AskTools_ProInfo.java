/*
 * Builds the project-information form for a quote. It fills default values and lets the user pick
 * tax and profit figures from a popup list on the right side of the screen. Tapping the offer
 * button opens the login screen when no role id is known. Otherwise it gathers the form fields and
 * every row bundle collected by AskTools_Tables into JSON and posts them from a background task.
 * The row list is shared statically with AskTools_Tables, so rows must be added there before an
 * offer is sent. One popupWindow field serves both pickers.
 */
package dzy.sylatec.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;
import dzy.sylatec.view.wo.Wo_User_Login;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskTools_ProInfo extends Fragment implements View.OnClickListener {

	/**
	 * Points to the same list object as AskTools_Tables.bundleTotalList, so rows added or removed
	 * there are seen here without copying. Reassigning either static field would break that link.
	 */
	private static List<Bundle> bundleList = AskTools_Tables.bundleTotalList;

	/**
	 * The popup currently shown, or null when none is open. initPopuWindow only builds a new popup
	 * while this is null.
	 */
	private PopupWindow popupWindow;
	View view;
	Context context;

	LinearLayout parent;// 源布局对象
	LinearLayout tax;
	LinearLayout profit;
	/**
	 * Screen width in pixels, read each time a popup is built and used to size the popup.
	 */
	int w;
	SimpleAdapter simpleAdapter;
	/**
	 * Backing rows for the tax picker. Each map holds one string under the key tax, which the
	 * adapter binds.
	 */
	List<Map<String, Object>> taxList = new ArrayList<Map<String, Object>>();
	List<Map<String, Object>> profitList = new ArrayList<Map<String, Object>>();

	EditText ask_proInfo_projectName;
	EditText ask_proInfo_equipment;
	TextView ask_proInfo_tax;
	TextView ask_proInfo_profit;
	EditText ask_proInfo_install;
	EditText ask_proInfo_engineering;
	EditText ask_proInfo_address;
	EditText ask_proInfo_phone;
	EditText ask_proInfo_company;
	TextView ask_offer;
	ListView lv;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.asktools_layout_proinfo, null);
		ViewUtils.inject(this, view);
		// Any exception from the view lookups or listener setup is printed and swallowed, so the
		// fragment still returns its view, possibly with some fields or listeners unset.
		try {
			initView();
			setOnClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	private void initView() {
		parent = (LinearLayout) view.findViewById(R.id.parent);
		tax = (LinearLayout) view.findViewById(R.id.tax);
		profit = (LinearLayout) view.findViewById(R.id.profit);

		ask_proInfo_projectName = (EditText) view
				.findViewById(R.id.ask_proInfo_projectName);
		ask_proInfo_equipment = (EditText) view
				.findViewById(R.id.ask_proInfo_equipment);
		ask_proInfo_tax = (TextView) view.findViewById(R.id.ask_proInfo_tax);
		ask_proInfo_profit = (TextView) view
				.findViewById(R.id.ask_proInfo_profit);
		ask_proInfo_install = (EditText) view
				.findViewById(R.id.ask_proInfo_install);
		ask_proInfo_engineering = (EditText) view
				.findViewById(R.id.ask_proInfo_engineering);
		ask_proInfo_address = (EditText) view
				.findViewById(R.id.ask_proInfo_address);
		ask_proInfo_phone = (EditText) view
				.findViewById(R.id.ask_proInfo_phone);
		ask_proInfo_company = (EditText) view
				.findViewById(R.id.ask_proInfo_company);
		ask_offer = (TextView) view.findViewById(R.id.ask_offer);
		// The numeric fields start at 0 and profit at 50, so a request sent without edits still
		// carries a value for each. The tax text keeps whatever the layout sets.
		ask_proInfo_equipment.setText("0");
		ask_proInfo_profit.setText("50");
		ask_proInfo_install.setText("0");
		ask_proInfo_engineering.setText("0");
	}

	private void setOnClick() {
		tax.setOnClickListener(this);
		profit.setOnClickListener(this);
		ask_offer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tax:
			View tax = initPopuWindow(R.layout.asktools_proinfo_tax);
			initTaxPopuViews(tax);
			break;
		case R.id.profit:
			View profit = initPopuWindow(R.layout.asktools_proinfo_profit);
			initProfitPopuViews(profit);
			break;
		case R.id.ask_offer:
			try {
				// A role id that is null, the literal text "null", or empty counts as not logged
				// in. In that case the login activity opens instead of sending. Any exception on
				// either path only shows the error toast.
				if (CurrentUserInfo.role_id == null
						|| CurrentUserInfo.role_id.equals("null")
						|| CurrentUserInfo.role_id.equals("")) {
					Intent intent = new Intent(context, Wo_User_Login.class);
					startActivity(intent);
				} else {
					getData();
				}
			} catch (Exception e) {
				Toast.makeText(context, "出错了⊙▂⊙!", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

			break;
		default:
			break;

		}
	}

	/**
	 * Inflates layoutId into a new full-height popup anchored to the right edge of parent and
	 * returns the inflated view so the caller can wire up its list. While a popup is already open
	 * it returns null and shows nothing, and it also returns null on any error. Example: on a 1080
	 * px wide screen the popup is 4 * 1080 / 5 = 864 px wide.
	 */
	protected View initPopuWindow(int layoutId) {
		context = getActivity();
		View view = null;
		if (popupWindow != null) {

		} else {
			try {

				WindowManager wm = (WindowManager) getActivity()
						.getSystemService(Context.WINDOW_SERVICE);
				w = wm.getDefaultDisplay().getWidth();
				view = LayoutInflater.from(context).inflate(layoutId, null);// 加载指定的布局文件

				// Multiplying before dividing keeps integer precision. The final true makes the
				// popup focusable, so it takes touches and the back key.
				popupWindow = new PopupWindow(view, 4 * w / 5,
						ViewGroup.LayoutParams.MATCH_PARENT, true);// 创建PopupWindow对象
				popupWindow.setAnimationStyle(R.style.AnimationFade);// 设置动画
				// A background drawable is set so the popup can be dismissed by touching outside
				// it.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置PopupWindow的背景
				popupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
				// Clearing the field on dismiss is what lets the next tap on tax or profit build a
				// fresh popup.
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						popupWindow.dismiss();
						popupWindow = null;// 释放popupWindow
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				view = null;
			}
		}
		return view;
	}

	/**
	 * Fills the tax picker from eleven fixed values, 0 to 50 in steps of 5. Picking a row copies
	 * its text into the tax field and closes the popup. The close label closes it without changing
	 * anything. taxList is cleared first so that reopening the picker does not repeat entries.
	 */
	private void initTaxPopuViews(View view) {
		String[] tax = { "0", "5", "10", "15", "20", "25", "30", "35", "40",
				"45", "50" };
		taxList.clear();

		for (int i = 0; i < tax.length; i++) {

			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("tax", tax[i]);
			taxList.add(map);

			// 为list和apter关联数据源与對應的布局
			ListView lv = (ListView) view.findViewById(R.id.select_tax);
			// The adapter binds each map's tax string to the listItem text view of the row layout.
			// After the last pass the list is bound to all eleven entries.
			simpleAdapter = new SimpleAdapter(context, taxList,
					R.layout.asktool_select_item, new String[] { "tax" },
					new int[] { R.id.listItem });
			lv.setAdapter(simpleAdapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes taxList directly because the adapter shows the maps in list
					// order.
					ask_proInfo_tax.setText(taxList.get(position).get("tax")
							.toString());
					popupWindow.dismiss();
					popupWindow = null;// 释放popupWindow
				}
			});
			// 关闭弹出框
			TextView tax_close = (TextView) view.findViewById(R.id.tax_close);
			try {
				tax_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						popupWindow = null;// 释放popupWindow
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as the tax picker, but over fourteen profit values from 0 to 17, writing the
	 * chosen value into the profit field.
	 */
	private void initProfitPopuViews(View view) {
		String[] profit = { "0", "1", "3", "3.35", "3.41", "3.48", "3.54",
				"4.0", "4.5", "5.0", "5.5", "6.0", "7.0", "17" };
		profitList.clear();
		
		for (int i = 0; i < profit.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("profit", profit[i]);
			profitList.add(map);

			// 为list和apter关联数据源与對應的布局
			ListView lv = (ListView) view.findViewById(R.id.select_profit);
			simpleAdapter = new SimpleAdapter(context, profitList,
					R.layout.asktool_select_item, new String[] { "profit" },
					new int[] { R.id.listItem });
			lv.setAdapter(simpleAdapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Values stay as the strings shown. For example, the row at position 3 writes
					// 3.35.
					ask_proInfo_profit.setText(profitList.get(position)
							.get("profit").toString());
					popupWindow.dismiss();
					popupWindow = null;// 释放popupWindow
				}
			});
			// 关闭弹出框
			TextView profit_close = (TextView) view
					.findViewById(R.id.profit_close);
			try {
				profit_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
						popupWindow = null;// 释放popupWindow
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The task object is created on the UI thread, and its field initialisers read every form
	 * field and the brand name at that point. doInBackground builds and posts the request, and
	 * onPostExecute receives the response. bundleList must hold at least one row. With none,
	 * reading the last element throws inside onClick's try block, and the error toast appears
	 * instead.
	 */
	public void getData() {
		new AsyncTask<String, Void, String>() {
			String projectName = ask_proInfo_projectName.getText().toString();
			String equipment = ask_proInfo_equipment.getText().toString();
			String tax = ask_proInfo_tax.getText().toString();
			String profit = ask_proInfo_profit.getText().toString();
			String install = ask_proInfo_install.getText().toString();
			String engineering = ask_proInfo_engineering.getText().toString();
			String address = ask_proInfo_address.getText().toString();
			String phone = ask_proInfo_phone.getText().toString();
			String companyName = ask_proInfo_company.getText().toString();
			// The brand name comes only from the most recently added row.
			String brandName = bundleList.get(bundleList.size() - 1)
					.getString("brandName");

			@Override
			protected String doInBackground(String... params) {

				// 发送的数据
				JSONArray jsonProjectInfo = new JSONArray();
				// The form values are sent as entered, all as strings. Engineering goes out as
				// projectPriceTotal, equipment as equPriceTotal, and phone under both contacts and
				// contactType.
				JSONObject projectInfo = new JSONObject();
				try {
					projectInfo.put("projectName", projectName);
					projectInfo.put("address", address);
					projectInfo.put("companyName", companyName);
					projectInfo.put("contacts", phone);
					projectInfo.put("contactType", phone);
					projectInfo.put("projectPriceTotal", engineering);
					projectInfo.put("tax", tax);
					projectInfo.put("profit", profit);
					projectInfo.put("installPrice", install);
					projectInfo.put("equPriceTotal", equipment);

					projectInfo.put("brandName", brandName);

					// Each row bundle becomes one JSON object in jsonProjectInfo, in list order,
					// with bundle keys renamed to the server's names. For example, testarea
					// becomes roomArea, number becomes counts, brandId and seriesId become
					// airconlistpp and airconlistxl, and model is sent as both model and type. A
					// missing key gives null, which JSONObject.put leaves out of the object.
					for (int i = 0; i < bundleList.size(); i++) {
						JSONObject gridDataJson = new JSONObject();
						String floor = bundleList.get(i).getString("floor");
						String roomtype = bundleList.get(i).getString(
								"roomName");
						String roomArea = bundleList.get(i).getString(
								"testarea");
						String model = bundleList.get(i).getString("model");
						String neiwai = bundleList.get(i).getString("machine");
						String aircontype = bundleList.get(i)
								.getString("type");
						String type = bundleList.get(i).getString("model");
						String unitLoad = bundleList.get(i).getString(
								"unitLoad");
						String coldQuantityTotal = bundleList.get(i).getString(
								"coolings");
						String coldQuantity = bundleList.get(i).getString(
								"cooling");
						String power = bundleList.get(i).getString("power");
						String totalPower = bundleList.get(i).getString(
								"powers");
						String price = bundleList.get(i).getString("price");
						String counts = bundleList.get(i).getString("number");
						String totalprice = bundleList.get(i).getString(
								"prices");
						String modeid = bundleList.get(i).getString("modelId");
						String airconlistpp = bundleList.get(i).getString(
								"brandId");
						String airconlistxl = bundleList.get(i)
								.getString("seriesId");
						gridDataJson.put("floor", floor);
						gridDataJson.put("roomtype", roomtype);
						gridDataJson.put("roomArea", roomArea);
						gridDataJson.put("model", model);
						gridDataJson.put("neiwai", neiwai);
						gridDataJson.put("aircontype", aircontype);
						gridDataJson.put("type", type);
						gridDataJson.put("unitLoad", unitLoad);
						gridDataJson.put("coldQuantityTotal", coldQuantityTotal);
						gridDataJson.put("coldQuantity", coldQuantity);
						gridDataJson.put("power", power);
						gridDataJson.put("totalPower", totalPower);
						gridDataJson.put("price", price);
						gridDataJson.put("counts", counts);
						gridDataJson.put("totalprice", totalprice);
						gridDataJson.put("modeid", modeid);
						gridDataJson.put("airconlistpp", airconlistpp);
						gridDataJson.put("airconlistxl", airconlistxl);
						jsonProjectInfo.put(gridDataJson);

					}

				} catch (JSONException e1) {
					// A JSON error stops the filling, but whatever was built so far is still sent
					// below.
					e1.printStackTrace();
				}

				// Stays empty if the request throws. onPostExecute then fails to parse it and
				// shows the toast.
				String result = "";

				try {

					// Both JSON values are appended to the path as their toString text, together
					// with the user name. HttpHelper.queryStringForPost then posts to that URL.
					String url = "http://www.quote-server.example/"
							+ "index.php/portal/toolas/"
							+ "username/"
							+ '?'
							+ "/projectInfo/"
							+ '?'
							+ "/ gridDataJson/"
							+ '?'
							+ "/username/"
							+ CurrentUserInfo.userName
							+ "/projectInfo/"
							+ projectInfo
							+ "/ gridDataJson/"
							+ jsonProjectInfo;

					result = HttpHelper.queryStringForPost(url);

				} catch (Exception e) {
					e.printStackTrace();
				}

				return result;
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the UI thread, which is why the toast in jsonToExcel can be shown
				// directly.
				jsonToExcel(result);
			}

			// Only checks that the response parses as a JSON object. Any other response, including
			// an empty one, shows the error toast.
			private void jsonToExcel(String info) {

				try {
					JSONObject json = new JSONObject(info);

				} catch (JSONException e) {
					Toast.makeText(context, "出错了⊙▂⊙!", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}

		}.execute();
	}

}
