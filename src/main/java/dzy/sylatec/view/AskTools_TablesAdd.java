/*
 * Collects one quote row on a form. It loads room types, floors and brands from a web service,
 * then runs a chain of requests in which each answer selects its first entry and fetches the next
 * level: brand, then series, then type, then model, then the Air_NeiOrWai entries. Each level's id
 * sits in a field (brandId, seriesId, typeP with leixing, modelId). The next request's background
 * task reads that field to build its URL, so the field must be set before the next getXxxData
 * call. Tapping a row opens a right-side popup list; picking a brand, series, type or model
 * restarts the chain from the level below. The confirm button checks the typed numbers, derives
 * totals and hands everything back to the calling activity in a Bundle through setResult.
 */
package dzy.sylatec.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.AskTools_TablesAddBean;
import dzy.sylatec.main.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "unused", "unchecked", "rawtypes", "deprecation"  })
public class AskTools_TablesAdd extends Activity implements View.OnClickListener {

	// Typed inputs. cooling and power are overwritten whenever a model is selected, either by the
	// chain's first model or from the model popup, so a manual edit there is lost when the model
	// changes.
	EditText cooling, power, numbers,price ,area;

	// Anchor view passed to showAtLocation when a picker popup opens.
	LinearLayout parent;
	LinearLayout roomuse;
	LinearLayout floors;
	LinearLayout brand;
	LinearLayout series;
	LinearLayout type;
	LinearLayout model;
	LinearLayout back;
	

	Button sure;

	TextView roomuseText;
	TextView floorsText;
	TextView brandText;
	TextView seriesText;
	TextView typeText;
	TextView modelText;

	String roomName;
	// Type name of the current selection; it goes unencoded into the lx path segment of the model
	// request.
	String leixing;
	// Series id taken from the type response's xilieid field rather than from seriesId; it is the
	// id segment of the model request.
	String typeP;
	// Screen size in pixels, filled by initWH from initView; w sets the popup width.
	int w, h;
	// Current brand, series and model ids. Each is set by the parse step or picker of its level
	// and read later on a background thread when the next URL is built, and again when confirm
	// fills the Bundle. seriesId becomes null when a brand has no series list.
	String modelId ,seriesId ,brandId ,machine ,brandName ,seriesName;
	private ListView lv;
	// At most one picker popup exists at a time; this field is null when none is open, and every
	// close path clears it so initPopuptWindow can build the next one.
	private PopupWindow popupWindow;
	// Picker data, one list of string maps per level: beanList room types (roomName, roomId),
	// beanList1 floors, beanList2 brands, beanList3 series, beanList4 types (type, xilieId),
	// beanList5 models (model, cooling, power, modelId), beanList6 entries keyed machine. Index 0
	// of each list is the default the chain selects.
	private List<Map<String, String>> beanList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> beanList1 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> beanList2 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> beanList3 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> beanList4 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> beanList5 = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> beanList6 = new ArrayList<Map<String, String>>();
	// Rebuilt each time a popup opens, bound to that popup's list.
	private SimpleAdapter simpleAdapter = null;
	boolean canshow = false;
	

	protected static Context context;

	// Set true when the latest parse step throws JSONException and false when one completes, so it
	// reflects only the most recent step of the chain.
	public boolean praseJSONerror = false;
	String unitLoad ;
	
	// Views are bound before the first request so its callback can write into them. Listeners are
	// attached right after the request starts, so a picker opened before the reply arrives shows
	// an empty list. Any exception in these steps is only printed.
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asktools_layout_tablesadd);
		try {
			initView();
			getQuoteData();
			setOnClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Binds every view field by id and reads the screen size last; a missing id leaves its field
	// null and a later call on it throws.
	protected void initView() {
		parent = (LinearLayout) findViewById(R.id.parent);
		roomuse = (LinearLayout) findViewById(R.id.roomuse);
		area = (EditText) findViewById(R.id.area);
		floors = (LinearLayout) findViewById(R.id.floors);
		brand = (LinearLayout) findViewById(R.id.brand);
		series = (LinearLayout) findViewById(R.id.series);
		type = (LinearLayout) findViewById(R.id.type);
		model = (LinearLayout) findViewById(R.id.model);

		cooling = (EditText) findViewById(R.id.cooling);
		power = (EditText) findViewById(R.id.power);
		numbers = (EditText) findViewById(R.id.numbers);
		price = (EditText) findViewById(R.id.price);
		back = (LinearLayout) findViewById(R.id.back);
		
		sure = (Button) findViewById(R.id.sure);

		roomuseText = (TextView) findViewById(R.id.roomuseText);
		floorsText = (TextView) findViewById(R.id.floorsText);
		brandText = (TextView) findViewById(R.id.brandText);
		seriesText = (TextView) findViewById(R.id.seriesText);
		typeText = (TextView) findViewById(R.id.typeText);
		modelText = (TextView) findViewById(R.id.modelText);
		initWH();
	}

	// Routes all eight clickable views to onClick, which tells them apart by view id.
	protected void setOnClick() {
		roomuse.setOnClickListener(this);
		floors.setOnClickListener(this);
		brand.setOnClickListener(this);
		series.setOnClickListener(this);
		type.setOnClickListener(this);
		model.setOnClickListener(this);
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
		
	}

	// 获取报价参数
	public void getQuoteData() {
		// First link of the chain: the POST runs off the main thread and the parse runs in
		// onPostExecute on the main thread, which is why the parse may write to views.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = "";
				try {
					// Any request failure leaves info as the empty string, which the JSONObject
					// constructor in the parse rejects with JSONException.
					info = HttpHelper
							.queryStringForPost("http://www.quote-service.example/index.php/portal/tools/apptoolindex");
				} catch (Exception e) {

				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					// initDefaultData still runs after a JSONException in the parse, because that
					// exception is caught inside it; with an empty floor list its get(0) then
					// throws and lands in this catch.
					praseQuoteJSON(result);
					initDefaultData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//解析的是报价列表的json数据
			public void praseQuoteJSON(String jsoninfo) {
				try {
					JSONObject conditioningQuotation = new JSONObject(jsoninfo);
					//系统报价的json对象
					String roomTypeJson = conditioningQuotation
							.getString("roomtype");
					String floorListJson = conditioningQuotation.getString("flootlist");
					String brandListJson = conditioningQuotation.getString("pinpaiList");
					//房间用途的json对象
					JSONArray jsonarrayinfo = new JSONArray(roomTypeJson);
					// 遍历整个json对象
					for (int i = 0; i < jsonarrayinfo.length(); i++) {
						// new 一个map对象
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject room = (JSONObject) jsonarrayinfo.get(i); // 得到第N个json对象，遍历
						// 解析每一个json对象，存在 实体bean中
						AskTools_TablesAddBean bean = new AskTools_TablesAddBean();
						// 每个json的id
						bean.roomId = room.getString("id");
						bean.roomName = room.getString("name");
						// Only the string map is kept in the list; the bean is a holder used for
						// one iteration.
						map.put("roomName", bean.roomName);
						map.put("roomId", bean.roomId);
						beanList.add(map);
					}
						//楼层的json对象
						JSONArray jsonarrayinfo1 = new JSONArray(floorListJson);
						// 遍历整个json对象
						for (int x = 0; x < jsonarrayinfo1.length(); x++) {
							// new 一个map对象
							HashMap<String, String> map = new HashMap<String, String>();
							JSONObject floor = (JSONObject) jsonarrayinfo1.get(x); // 得到第N个json对象，遍历
							// 解析每一个json对象，存在 实体bean中
							AskTools_TablesAddBean bean = new AskTools_TablesAddBean();
							// 每个json的id
							bean.floorId = floor.getString("id");
							bean.floorName = floor.getString("name");
							map.put("floorName", bean.floorName);
							map.put("floorId", bean.floorId);
							beanList1.add(map);
						}
						
						//品牌的json对象
						JSONArray jsonarrayinfo2 = new JSONArray(brandListJson);
						// 遍历整个json对象
						for (int y = 0; y < jsonarrayinfo2.length(); y++) {
							// new 一个map对象
							HashMap<String, String> map = new HashMap<String, String>();
							// This local named brand hides the brand row field for the rest of the
							// loop body.
							JSONObject brand = (JSONObject) jsonarrayinfo2.get(y); // 得到第N个json对象，遍历
							// 解析每一个json对象，存在 实体bean中
							AskTools_TablesAddBean bean = new AskTools_TablesAddBean();
							// 每个json的id
							bean.brandId = brand.getString("id");
							bean.brandName = brand.getString("name");
							map.put("brandName", bean.brandName);
							map.put("brandId", bean.brandId);
							beanList2.add(map);
						}
						
						// An empty roomtype or pinpaiList array makes get(0) throw
						// IndexOutOfBoundsException. The catch below takes only JSONException, so
						// it reaches onPostExecute's catch and the chain stops before
						// getSeriesData.
						roomuseText.setText(beanList.get(0).get("roomName").toString());
						brandText.setText(beanList2.get(0).get("brandName").toString());
						brandName = beanList2.get(0).get("brandName").toString();
						brandId = beanList2.get(0).get("brandId").toString();
						// brandId is assigned just above because this call's background task reads
						// it to build the URL.
						getSeriesData();
						praseJSONerror = false;
					} catch (JSONException e) {
						praseJSONerror = true;
						// 打印错误栈信息
						e.printStackTrace();
					}
			}

			// Shows the first floor and sets the count to 1 as defaults; no floor id is kept, only
			// the shown name.
			private void initDefaultData() {
				floorsText.setText(beanList1.get(0).get("floorName"));
				numbers.setText("1");
			}
		}.execute();
	}

	
	
	// 获取系列参数
	public void getSeriesData() {
		// Second link: fetches the series of brandId, appended as the last path segment; a null
		// brandId would be appended as the text null by string concatenation.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = "";
				try {
					info = HttpHelper
							.queryStringForPost("http://www.quote-service.example/index.php/portal/tools/apptoolxilie/id/"+brandId);
				} catch (Exception e) {

				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseSeriesJSON(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//解析的是系列列表的json数据
			public void praseSeriesJSON(String jsoninfo) {
				try {
					JSONObject conditioningQuotation = new JSONObject(jsoninfo);
					//系列的json对象
					String seriesListJson = conditioningQuotation.getString("xilieList");
					// getString returns the text null when xilieList is JSON null, so both checks
					// catch a brand without series. In that case the series list, text and id are
					// wiped and the chain stops, while typeText, modelText, cooling, power and
					// their lists keep the previous brand's values.
					if(seriesListJson != null && !seriesListJson.equals("null")){
					//一个系列报价的json对象
					JSONArray jsonarrayinfo = new JSONArray(seriesListJson);
					// 清空上一个品牌的系列
					beanList3.clear();
					// 遍历整个json对象
					for (int i = 0; i < jsonarrayinfo.length(); i++) {
						// new 一个map对象
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject series = (JSONObject) jsonarrayinfo.get(i); // 得到第N个json对象，遍历
						// 解析每一个json对象，存在 实体bean中
						AskTools_TablesAddBean bean = new AskTools_TablesAddBean();
						// 每个json的id
						bean.seriesId = series.getString("id");
						
						bean.seriesName = series.getString("name");
						map.put("seriesName", bean.seriesName);
						map.put("seriesId", bean.seriesId);
						beanList3.add(map);
					}
					
					// Selects the first series and sets seriesId before getTypeData reads it; an
					// empty array throws IndexOutOfBoundsException here, caught only in
					// onPostExecute.
					seriesText.setText(beanList3.get(0).get("seriesName").toString());
					seriesId = beanList3.get(0).get("seriesId").toString();
					getTypeData();
					praseJSONerror = false;
					}else{
						beanList3.clear();
						seriesText.setText("");
						seriesId = null;
					}
				} catch (JSONException e) {
					praseJSONerror = true;
					// 打印错误栈信息
					e.printStackTrace();
				}
			}
		}.execute();
	}
	
	
	// 获取类型参数
	public void getTypeData() {
		// Third link: fetches the types of seriesId.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = "";
				try {
					info = HttpHelper
							.queryStringForPost("http://www.quote-service.example/index.php/portal/Tools/apptoolleixing/id/"+seriesId);
				} catch (Exception e) {

				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseTypeJSON(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//解析的是类型列表的json数据
			public void praseTypeJSON(String jsoninfo) {
				try {
					JSONObject conditioningQuotation = new JSONObject(jsoninfo);
					//类型的json对象
					String typeListJson = conditioningQuotation.getString("typeList");
					String parentSeriesId = conditioningQuotation.getString("xilieid");
					//一个类型报价的json对象
					JSONArray jsonarrayinfo = new JSONArray(typeListJson);
					// 清空上一个系列的类型
					beanList4.clear();
					// 遍历整个json对象
					for (int i = 0; i < jsonarrayinfo.length(); i++) {
						// new 一个map对象
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject type = (JSONObject) jsonarrayinfo.get(i); // 得到第N个json对象，遍历
						// 解析每一个json对象，存在 实体bean中
						AskTools_TablesAddBean bean = new AskTools_TablesAddBean();
						//设置参数
						bean.type = type.getString("JBCS_LeiXing");
						bean.typeParentId = parentSeriesId;
						map.put("type", bean.type);
						map.put("xilieId", bean.typeParentId);
						beanList4.add(map);
					}
					
					// Sets leixing and typeP from the first entry before getModelCoolingPowerData
					// reads both.
					typeText.setText(beanList4.get(0).get("type").toString());
					leixing = beanList4.get(0).get("type");
					typeP = beanList4.get(0).get("xilieId");
					getModelCoolingPowerData();
					praseJSONerror = false;
				} catch (JSONException e) {
					praseJSONerror = true;
					// 打印错误栈信息
					e.printStackTrace();
				}
			}
		}.execute();
	}

	
	// 获取型号、制冷量和功率参数
	public void getModelCoolingPowerData() {
		// Fourth link: the model list for the series id typeP and type name leixing, both placed
		// into the path as they stand.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				String info = "";
				try {
					info = HttpHelper
							.queryStringForPost("http://www.quote-service.example/index.php/portal/Tools/apptoolxinghao/id/"+typeP+"/lx/"+leixing);
				} catch (Exception e) {

				}
				return info;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();	
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseModelCoolingPowerJSON(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			//解析的是型号列表的json数据
			public void praseModelCoolingPowerJSON(String jsoninfo) {
				try {
					JSONObject conditioningQuotation = new JSONObject(jsoninfo);
					//型号的json对象
					String modelListJson = conditioningQuotation.getString("airconlistxh");
					//一个型号报价的json对象
					JSONArray jsonarrayinfo = new JSONArray(modelListJson);
					// 清空上一个类型的型号
					beanList5.clear();
					// 遍历整个json对象
					for (int i = 0; i < jsonarrayinfo.length(); i++) {
						// new 一个map对象
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject model = (JSONObject) jsonarrayinfo.get(i); // 得到第N个json对象，遍历
						// 解析每一个json对象，存在 实体bean中
						AskTools_TablesAddBean bean = new AskTools_TablesAddBean();
						 bean.model = model.getString("Air_XingHaoMingCheng");
						 bean.cooling = model.getString("JBCS_ZhiLengLiang");
						 bean.power = model.getString("JBCS_EDingGongLv");
						 bean.modelId = model.getString("Air_ID");
						map.put("model", bean.model);
						map.put("cooling", bean.cooling);
						map.put("power", bean.power);
						map.put("modelId", bean.modelId);
						beanList5.add(map);
					}
					
					
					modelText.setText(beanList5.get(0).get("model").toString());
					cooling.setText(beanList5.get(0).get("cooling").toString());
					power.setText(beanList5.get(0).get("power").toString());
					modelId = beanList5.get(0).get("modelId");
					getmachineAndUnitloadData();
					praseJSONerror = false;
				} catch (JSONException e) {
					praseJSONerror = true;
					// 打印错误栈信息
					e.printStackTrace();
				}
				
			}
		}.execute();
	}
	
	// 获取内外机参数
		public void getmachineAndUnitloadData() {
			new AsyncTask<String, Void, String>() {
				@Override
				protected String doInBackground(String... params) {
					String info = "";
					try {
						info = HttpHelper
								.queryStringForPost("http://www.quote-service.example/index.php/portal/Tools/apptoolnw/id/"+modelId);
					} catch (Exception e) {

					}
					return info;
				}

				@Override
				protected void onPreExecute() {
					super.onPreExecute();	
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					try {
						prasemachineAndUnitloadJSON(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				//解析的是内外机的json数据
				public void prasemachineAndUnitloadJSON(String jsoninfo) {
					try {
						JSONObject conditioningQuotation = new JSONObject(jsoninfo);
						//内外机的json对象
						String modelListJson = conditioningQuotation.getString("airconlistxh");
						JSONArray jsonarrayinfo = new JSONArray(modelListJson);
						// 清空上一个型号的内外机
						beanList6.clear();
						// 遍历整个json对象
						for (int i = 0; i < jsonarrayinfo.length(); i++) {
							// new 一个map对象
							HashMap<String, String> map = new HashMap<String, String>();
							JSONObject machine = (JSONObject) jsonarrayinfo.get(i); // 得到第N个json对象，遍历
							// 解析每一个json对象，存在 实体bean中
							AskTools_TablesAddBean bean = new AskTools_TablesAddBean();
							 bean.machine = machine.getString("Air_NeiOrWai");
							map.put("machine", bean.machine);
							beanList6.add(map);
						}
						
						praseJSONerror = false;
					} catch (JSONException e) {
						praseJSONerror = true;
						// 打印错误栈信息
						e.printStackTrace();
					}
					
				}
			}.execute();
		}
		
		
	
	// Dispatches on view id. back closes with no result, each picker row builds a popup and fills
	// it from its list, and sure validates the form and returns it.
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			try {
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.roomuse:
			initRoomUsePopUpViews(initPopuptWindow(R.layout.asktool_select_roomuse));
			break;
		case R.id.floors:
			initFloorPopUpViews(initPopuptWindow(R.layout.asktool_select_floor));
			break;
		case R.id.brand:
			initBrandPopUpViews(initPopuptWindow(R.layout.asktool_select_brand));
			break;
		case R.id.series:
			initSeriesPopUpViews(initPopuptWindow(R.layout.asktool_select_series));
			break;
		case R.id.type:
			initTypePopUpViews(initPopuptWindow(R.layout.asktool_select_type));
			break;
		case R.id.model:
			initModelPopUpViews(initPopuptWindow(R.layout.asktool_select_model));
			break;
		case R.id.sure:
			try {
				// Validation and Bundle filling are interleaved. Each failed check shows a toast
				// and breaks out of the switch, so no result is set and the screen stays open. A
				// number that fails to parse (a price of 12.5 for Integer.valueOf, say) throws
				// instead and ends in the catch at the bottom with no message.
				Intent intent = new Intent(AskTools_TablesAdd.this,AskTools_Tables.class);
				Bundle bundle = new Bundle();
				if(roomuseText.getText().toString()==null){
					bundle.putString("roomName", "");
				}else{
					bundle.putString("roomName", roomuseText.getText().toString());
				}
				String areaText = area.getText().toString();
				// An empty area is sent as a single space, not an empty string.
				if(TextUtils.isEmpty(areaText)){
					bundle.putString("testarea", " ");
				}else{
					bundle.putString("testarea", areaText);
				}
				bundle.putString("floor", floorsText.getText().toString());
				bundle.putString("type", typeText.getText().toString());
				bundle.putString("model", modelText.getText().toString());
				// A model whose cooling came back as JSON null shows the text null in the field;
				// that is sent as empty.
				if(TextUtils.isEmpty(cooling.getText()) || cooling.getText().toString().equals("null")){
					bundle.putString("cooling", "");
				}else{
					bundle.putString("cooling", cooling.getText().toString());
				}
				String powerText = power.getText().toString();
				// The byte count equals the character count only when every character takes one
				// byte in the default charset. Any non-ASCII character, such as a full-width
				// digit, therefore gets the format toast.
				if(powerText.getBytes().length==powerText.length()){
					if(TextUtils.isEmpty(power.getText())){
						bundle.putString("power", "");
					}else{
						// A dash is refused with the format toast. Otherwise only the text before
						// the first slash or parenthesis is kept, so 1.2/1.5 and 1.2(max) both
						// send 1.2.
						if(powerText.contains("-")){
							Toast.makeText(AskTools_TablesAdd.this, "单台功率的格式不正确！", Toast.LENGTH_LONG).show();
							break;
						}else if(powerText.contains("/")){
							bundle.putString("power", powerText.split("\\/",2)[0]);
						}else if(powerText.contains("(")){
							bundle.putString("power", powerText.split("\\(",2)[0]);
						}else{
							bundle.putString("power", power.getText().toString());
						}
					}
				}else{
					Toast.makeText(AskTools_TablesAdd.this, "单台功率的格式不正确！", Toast.LENGTH_LONG).show();
					break;
				}
				// Total power is unit power times count as a double, 2.5 with 4 giving 10.0. It is
				// computed before the count is checked, so an empty count only blanks powers ahead
				// of the toast below, while a non-numeric power or count throws here.
				if(TextUtils.isEmpty(power.getText()) || TextUtils.isEmpty(numbers.getText())){
					bundle.putString("powers", "");
				}else{
					if(powerText.contains("/")){
						bundle.putString("powers", String.valueOf(Double.parseDouble(powerText.split("\\/",2)[0]) * Integer.valueOf(numbers.getText().toString())));
					}else if(powerText.contains("(")){
						bundle.putString("powers", String.valueOf(Double.parseDouble(powerText.split("\\(",2)[0]) * Integer.valueOf(numbers.getText().toString())));
					}else{
						bundle.putString("powers", String.valueOf(Double.parseDouble(powerText) * Integer.valueOf(numbers.getText().toString())));
					}
				}
				
				// The count must be a non-empty integer other than zero; 00 parses to 0 and is
				// refused as well.
				if(TextUtils.isEmpty(numbers.getText())){
					Toast.makeText(AskTools_TablesAdd.this, "请输入数量！", Toast.LENGTH_LONG).show();
					break;
				}else{
					if( Integer.valueOf(numbers.getText().toString()) == 0){
						Toast.makeText(AskTools_TablesAdd.this, "数量不能为0！", Toast.LENGTH_LONG).show();
						break;
					}else{
						bundle.putString("number", numbers.getText().toString());
					}
				}
				// Price follows the same rule and must be a whole number; it is stored
				// re-formatted, so 007 is sent as 7.
				if(TextUtils.isEmpty(price.getText())){
					Toast.makeText(AskTools_TablesAdd.this, "请输入单价！", Toast.LENGTH_LONG).show();
					break;
				}else{
					if( Integer.valueOf(price.getText().toString()) == 0){
						Toast.makeText(AskTools_TablesAdd.this, "单价不能为0！", Toast.LENGTH_LONG).show();
						break;
					}else{
						bundle.putString("price", String.valueOf(Integer.valueOf(price.getText().toString())));
					}
				}
				
				// Takes the first entry loaded for the chosen model; if that list is empty, get(0)
				// throws and confirm ends with nothing returned.
				bundle.putString("machine", beanList6.get(0).get("machine").toString());
				DecimalFormat df = new DecimalFormat("###.000", new DecimalFormatSymbols(Locale.US));
				String dc = cooling.getText().toString();
				if(TextUtils.isEmpty(cooling.getText()) || cooling.getText().toString().equals("null")){
					bundle.putString("coolings", "");
				}else{
					// Total cooling is cooling times count, 3.5 with 2 giving 7.0.
					bundle.putString("coolings", String.valueOf(Double.parseDouble(dc) * Integer.valueOf(numbers.getText().toString())));
				}
				if(TextUtils.isEmpty(cooling.getText()) || cooling.getText().toString().equals("null") || area.getText().toString().isEmpty()){
					// When the cooling or the area is empty, unit load is sent as "0" and no division happens.
					String unitLoadTest = "0";
					bundle.putString("unitLoad", unitLoadTest);
				}else{
					// Unit load is cooling divided by area, times 1000, rounded to three decimals
					// by DecimalFormat and parsed back. Cooling 3.5 and area 20 give 175.0. The
					// formatted text uses a point as decimal separator, so parseDouble can read it
					// back.
					bundle.putString("unitLoad", String.valueOf(Double.parseDouble(df.format(Double.parseDouble(cooling.getText().toString())/Double.parseDouble(area.getText().toString())*1000))));
				}
				// Total price is price times count in int arithmetic, 3000 with 2 giving 6000; a
				// product above Integer.MAX_VALUE wraps around.
				if(TextUtils.isEmpty(price.getText()) || TextUtils.isEmpty(numbers.getText())){
					bundle.putString("prices", "0");
				}else{
					bundle.putString("prices", String.valueOf(Integer.valueOf(price.getText().toString()) * Integer.valueOf(numbers.getText().toString())));
				}
				
				// Ids are returned as they stand; seriesId is null when the chosen brand had no
				// series.
				bundle.putString("brandName", brandName);
				bundle.putString("brandId", brandId);
				bundle.putString("seriesId", seriesId);
				bundle.putString("modelId", modelId);
				// Fixed tag naming this screen as the source of the returned data.
				bundle.putString("fromwhere", "comefromAskTools_TablesAdd");
				intent.putExtras(bundle);
				// Result code 0 is the value of RESULT_CANCELED, so the caller receives these
				// extras under that code.
				setResult(0, intent);
				finish();
	
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			break;
		default:
			break;

		}

	}

	// 初始化屏幕长宽
	private void initWH() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		w = dm.widthPixels;
		h = dm.heightPixels;
	}

	

	// 设置属性
	protected View initPopuptWindow(int i) {
		View view = null;
		if (popupWindow != null) {
			return view;
		}
		try {
			view = LayoutInflater.from(AskTools_TablesAdd.this).inflate(i, null);
			// 创建PopupWindow实例,宽度为屏幕宽度的五分之四,高度填满
			popupWindow = new PopupWindow(view, w * 4 / 5,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
			// 动画效果
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			// 必须为popuwindow设置一个背景才会关闭popuwindow
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置显示的位置
			popupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);
			// popupWindow消失监听方法
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				// Fires when the window closes by an outside touch or back, and also during the
				// explicit dismiss calls below; clearing the field lets the next tap open a popup.
				@Override
				public void onDismiss() {
					popupWindow.dismiss();
					popupWindow = null;
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
			view = null;
		}
		return view;
	}

	// 设置popupwindow的内容
	private void initRoomUsePopUpViews(View view) {
		lv = (ListView) view.findViewById(R.id.select_roomUse);
		simpleAdapter = new SimpleAdapter(AskTools_TablesAdd.this, beanList,
				R.layout.asktool_select_item, new String[] { "roomName" },
				new int[] { R.id.listItem });
		lv.setAdapter(simpleAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				roomuseText.setText(beanList.get(position).get("roomName").toString());
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

		TextView select_roomUse_close = (TextView) view
				.findViewById(R.id.select_roomUse_close);
		try {
			select_roomUse_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 设置popupwindow的内容
		private void initFloorPopUpViews(View view) {
			lv = (ListView) view.findViewById(R.id.select_floor);
			simpleAdapter = new SimpleAdapter(AskTools_TablesAdd.this, beanList1,
					R.layout.asktool_select_item, new String[] { "floorName" },
					new int[] { R.id.listItem });
			lv.setAdapter(simpleAdapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					floorsText.setText(beanList1.get(position).get("floorName").toString());
					popupWindow.dismiss();
					popupWindow = null;
				}
			});

			TextView select_floor_close = (TextView) view
					.findViewById(R.id.select_floor_close);
			try {
				select_floor_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						popupWindow.dismiss();
						popupWindow = null;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// 设置popupwindow的内容
				private void initBrandPopUpViews(View view) {
					lv = (ListView) view.findViewById(R.id.select_brand);
					simpleAdapter = new SimpleAdapter(AskTools_TablesAdd.this, beanList2,
							R.layout.asktool_select_item, new String[] { "brandName" },
							new int[] { R.id.listItem });
					lv.setAdapter(simpleAdapter);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							brandText.setText(beanList2.get(position).get("brandName").toString());
							brandId = beanList2.get(position).get("brandId").toString();
							brandName = beanList2.get(position).get("brandName").toString();
							popupWindow.dismiss();
							popupWindow = null;
							getSeriesData();
						}
					});

					TextView select_brand_close = (TextView) view
							.findViewById(R.id.select_brand_close);
					select_brand_close.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							popupWindow.dismiss();
							popupWindow = null;
						}
					});
				}
				
				
				//系列
				// 设置popupwindow的内容
				private void initSeriesPopUpViews(View view) {
					lv = (ListView) view.findViewById(R.id.select_series);
					simpleAdapter = new SimpleAdapter(AskTools_TablesAdd.this, beanList3,
							R.layout.asktool_select_item, new String[] { "seriesName" },
							new int[] { R.id.listItem });
					lv.setAdapter(simpleAdapter);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							seriesText.setText(beanList3.get(position).get("seriesName").toString());
							seriesId = beanList3.get(position).get("seriesId").toString();
							popupWindow.dismiss();
							popupWindow = null;
							getTypeData();
						}
					});

					TextView select_series_close = (TextView) view
							.findViewById(R.id.select_series_close);
					select_series_close.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							popupWindow.dismiss();
							popupWindow = null;
						}
					});
				}
				
				
				// 设置popupwindow的内容
				private void initTypePopUpViews(View view) {
					lv = (ListView) view.findViewById(R.id.select_type);
					simpleAdapter = new SimpleAdapter(AskTools_TablesAdd.this, beanList4,
							R.layout.asktool_select_item, new String[] { "type" },
							new int[] { R.id.listItem });
					lv.setAdapter(simpleAdapter);
					lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							typeText.setText(beanList4.get(position).get("type").toString());
							leixing = beanList4.get(position).get("type");
							typeP = beanList4.get(position).get("xilieId");
							popupWindow.dismiss();
							popupWindow = null;
							
							getModelCoolingPowerData();
						}
					});

					TextView select_type_close = (TextView) view
							.findViewById(R.id.select_type_close);
					select_type_close.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							popupWindow.dismiss();
							popupWindow = null;
						}
					});
				}
				
		// 设置popupwindow的内容
		private void initModelPopUpViews(View view) {
			lv = (ListView) view.findViewById(R.id.select_model);
			simpleAdapter = new SimpleAdapter(AskTools_TablesAdd.this, beanList5,
					R.layout.asktool_select_item, new String[] { "model" },
					new int[] { R.id.listItem });
			lv.setAdapter(simpleAdapter);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					modelText.setText(beanList5.get(position).get("model").toString());
					cooling.setText(beanList5.get(position).get("cooling").toString());
					power.setText(beanList5.get(position).get("power").toString());
					modelId = beanList5.get(position).get("modelId");
					popupWindow.dismiss();
					popupWindow = null;
					getmachineAndUnitloadData();
				}
			});

			TextView select_model_close = (TextView) view
					.findViewById(R.id.select_model_close);
			select_model_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					popupWindow.dismiss();
					popupWindow = null;
				}
			});
		}

	static final class HolderView {
		TextView name, name1, name2, name3, name4, name5;
	}
}
