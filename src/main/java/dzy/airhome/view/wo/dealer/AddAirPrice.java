/*
 * Lets a dealer add a new air-conditioner price offer or edit an existing one, then posts it to
 * the server. With no "priceid" extra the user builds a selection step by step: brand, category,
 * series and model, each picked from a popup list the server fills. With a "priceid" the existing
 * offer is loaded and only the price and remark can change. The selections live in the shared
 * saveResult bean, and the shared currentClick tells the popup loader, the list adapter and the
 * item handler which of the four levels is being chosen.
 */
package dzy.airhome.view.wo.dealer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.airhome.main.R;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.sylatec.utils.SizeUtils;
import dzy.sylatec.utils.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as click listener for the form rows and as item listener for the popup list, so both
 * kinds of input land in this one object.
 */
public class AddAirPrice extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	ListView lv;
	LinearLayout back;
	LinearLayout brand_layout,leibie_layout,xilie_layout,xinghao_layout,price_layout;
	TextView brand_name,leibie_name,xilie_name,xinghao_name;
	TextView price;
	EditText beizhu;
	PopupWindow popupWindow;
	Button submit;
	/**
	 * Null or empty means add mode, and any other value is the offer ID being edited; several
	 * branches below test this same condition.
	 */
	String priceid = null;
	View baseline;
	/**
	 * Must be set before initPopuptWindow_View runs, because LoadBrand, MyAdapter.getView and
	 * onItemClick all branch on it.
	 */
	int currentClick = 0; // 1:品牌2:类别3:系列4:型号
	/**
	 * Holds the IDs and names picked so far, or those loaded for an edit; its IDs are what
	 * SubmitAsyncTask puts into the add URL.
	 */
	MyBean saveResult = new MyBean();
	DisplayMetrics dm;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dealer_addairprice);

		// getStringExtra returns null when the extra is absent, which the checks below treat the
		// same as empty: add mode.
		try {
			priceid = getIntent().getStringExtra("priceid");
		} catch (Exception e) {
			priceid = "";
		}
		// Screen size in pixels, used later to size and place the selection popup.
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		initView();
		initListenter();
		
		if(priceid != null && !priceid.equals("")){
			initData();
		}
	}
	
	private void initData(){
		LoadAsyncTask task = new LoadAsyncTask();
		task.execute();
	}
	/**
	 * Fetches the existing offer in edit mode and copies it into saveResult and the form fields.
	 */
	private class LoadAsyncTask extends AsyncTask<String, Void, String> {
		boolean iserror = false;
		MyPinyinComparator pc = new MyPinyinComparator();

		@Override
		protected String doInBackground(String... params) {
			String info = null;
			// Any network failure is swallowed and "" is returned; praseJson then fails to parse
			// "", sets iserror and the load-failure toast is shown.
			try {
				info = "";
				String url = "http://www.airdealer.example/index.php/portal/user_index/apppriceedit/id/"
						+ priceid + "/dealerid/" + CurrentUserInfo.dealerID;
				info = HttpHelper.queryStringForPost(url);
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
				praseJson(result);
				if (!iserror) {
					brand_name.setText(StringUtil.getString(saveResult.brand_Name));
					leibie_name.setText(StringUtil.getString(saveResult.leiXing_Name));
					xilie_name.setText(StringUtil.getString(saveResult.xiLie_Name));
					xinghao_name.setText(StringUtil.getString(saveResult.xingHao_Name));
					// A missing price, including the literal text "null", is shown as 0 and leaves
					// price_text empty, so a later submit sends an empty price unless the user
					// enters one.
					if(saveResult.price == null || saveResult.price.equals("") || saveResult.price.equals("null")){
						price.setText("0￥");
					}else{
						price.setText(saveResult.price+"￥");
						// Copying the loaded price into price_text lets the user submit an edit
						// without reopening the price dialog and still keep the old price.
						price_text = saveResult.price;
					}
					
					beizhu.setText(StringUtil.getString(saveResult.beizhu));
				}else{
					Toast.makeText(AddAirPrice.this, "加载失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Reads the offer from the nested "data" object; the category has no ID and is kept by
		 * name. A missing key throws and sets iserror, and saveResult keeps the fields read before
		 * it.
		 */
		public void praseJson(String jsoninfo) {
			try {
				JSONObject str = new JSONObject(jsoninfo);
					JSONObject jsonbean = new JSONObject(str.getString("data"));
					saveResult.brand_ID = jsonbean.getString("AirconBrand");
					saveResult.xiLie_ID = jsonbean.getString("AirconSerise");
					saveResult.xingHao_ID = jsonbean.getString("AirconTypeID");
					saveResult.leiXing_Name = jsonbean.getString("LeiBie");
					saveResult.brand_Name = jsonbean.getString("BrandName");
					saveResult.xiLie_Name = jsonbean.getString("SeriesName");
					saveResult.xingHao_Name = jsonbean.getString("AirconName");
					saveResult.price = jsonbean.getString("MinimumPrice");
					saveResult.beizhu = jsonbean.getString("Remark");
			} catch (Exception e) {
				iserror = true;
			}
		}
	}

	private void initView() {
		baseline = findViewById(R.id.baseline);
		back = (LinearLayout) findViewById(R.id.back);
		brand_layout = (LinearLayout) findViewById(R.id.brand_layout);
		leibie_layout = (LinearLayout) findViewById(R.id.leibie_layout);
		xilie_layout = (LinearLayout) findViewById(R.id.xilie_layout);
		xinghao_layout = (LinearLayout) findViewById(R.id.xinghao_layout);
		price_layout = (LinearLayout) findViewById(R.id.price_layout);
		brand_name = (TextView) findViewById(R.id.brand_name);
		leibie_name = (TextView) findViewById(R.id.leibie_name);
		xilie_name = (TextView) findViewById(R.id.xilie_name);
		xinghao_name = (TextView) findViewById(R.id.xinghao_name);
		price = (TextView) findViewById(R.id.price);
		beizhu = (EditText) findViewById(R.id.beizhu);
		submit = (Button) findViewById(R.id.submit);
	}

	private void initListenter() {
		back.setOnClickListener(this);
		brand_layout.setOnClickListener(this);
		leibie_layout.setOnClickListener(this);
		xilie_layout.setOnClickListener(this);
		xinghao_layout.setOnClickListener(this);
		price_layout.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:// 提交
			submitPrice();
			break;
		case R.id.brand_layout:// 品牌
			// In edit mode the four selector rows ignore clicks, so only the price and remark can
			// change.
			if(priceid != null && !priceid.equals("")){
				break;
			}
			currentClick = 1;
			initPopuptWindow_View();
			break;
		case R.id.leibie_layout:// 类别
			if(priceid != null && !priceid.equals("")){
				break;
			}
			currentClick = 2;
			initPopuptWindow_View();
			break;
		case R.id.xilie_layout:// 系列
			if(priceid != null && !priceid.equals("")){
				break;
			}
			currentClick = 3;
			initPopuptWindow_View();
			break;
		case R.id.xinghao_layout:// 型号
			if(priceid != null && !priceid.equals("")){
				break;
			}
			currentClick = 4;
			initPopuptWindow_View();
			break;
		case R.id.price_layout:// 价钱
			// Opens the price-input dialog, which writes price_text and the price label when
			// confirmed.
			MyDialog dialog = new MyDialog(this, R.style.CustomDialog_lc);
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * arg2 indexes beanList, the list behind the popup. Choosing a level overwrites that level and
	 * clears every lower one, both label and ID, so a model can't stay from an earlier brand; e.g.
	 * picking the brand at row 3 takes beanList.get(3).brand_ID and resets category, series and
	 * model.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (currentClick == 1) {
			brand_name.setText(beanList.get(arg2).brand_Name);
			leibie_name.setText("不限");
			xilie_name.setText("不限");
			xinghao_name.setText("不限");
			saveResult.brand_ID = beanList.get(arg2).brand_ID;
			saveResult.leiXing_Name = "";
			saveResult.xiLie_ID = "";
			saveResult.xingHao_ID = "";
		} else if (currentClick == 2) {
			leibie_name.setText(beanList.get(arg2).leiXing_Name);
			xilie_name.setText("不限");
			xinghao_name.setText("不限");
			saveResult.leiXing_Name = beanList.get(arg2).leiXing_Name;
			saveResult.xiLie_ID = "";
			saveResult.xingHao_ID = "";
		} else if (currentClick == 3) {
			xilie_name.setText(beanList.get(arg2).xiLie_Name);
			xinghao_name.setText("不限");
			saveResult.xiLie_ID = beanList.get(arg2).xiLie_ID;
			saveResult.xingHao_ID = "";
		} else if (currentClick == 4) {
			xinghao_name.setText(beanList.get(arg2).xingHao_Name);
			saveResult.xingHao_ID = beanList.get(arg2).xingHao_ID;
		}

		// Closing here and dropping the reference makes the next row click build a fresh popup.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	
	/**
	 * Rebuilds the popup for the level in currentClick. Width is 80% of the screen, shifted right
	 * by 20%, so it runs to the right edge; on a 1080px-wide screen that is 864px wide at x offset
	 * 216. Height is the screen height minus 40dp. The list is filled afterwards by LoadBrand.
	 */
	protected void initPopuptWindow_View() {
		try {
			if (popupWindow != null) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			View popupWindow_view = LayoutInflater.from(AddAirPrice.this).inflate(
					R.layout.right_out_popupwindow, null);

			lv = (ListView) popupWindow_view.findViewById(R.id.lv_2);
			// A new list and adapter each time keep entries from the previous level out of view;
			// LoadBrand appends into this field, so it must exist before the task starts.
			beanList = new ArrayList<MyBean>();

			adapter = new MyAdapter(AddAirPrice.this, beanList);
			lv.setAdapter(adapter);
			lv.setOnItemClickListener(AddAirPrice.this);
			popupWindow = new PopupWindow();
			popupWindow.setWidth((int) (dm.widthPixels * 0.8));
			popupWindow.setHeight(dm.heightPixels - SizeUtils.dip2px(AddAirPrice.this, 40));
			popupWindow.setAnimationStyle(R.style.AnimationFade);
			// A PopupWindow needs a background drawable for setOutsideTouchable to close it when
			// the user touches outside.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setContentView(popupWindow_view);
			// Clears the field when the popup closes by any route, so initPopuptWindow_View and
			// onItemClick never reuse a closed window.
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					try {
						popupWindow.dismiss();
						popupWindow = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					lv.setOnItemClickListener(AddAirPrice.this);
				}
			});
			popupWindow.showAsDropDown(baseline, (int) (dm.widthPixels * 0.2), 0);
			
			initPopUpWindow_Data();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initPopUpWindow_Data(){
		LoadBrand task = new LoadBrand();
		task.execute();
	}
	/**
	 * Loads the choices for whichever level currentClick names, using the choices already in
	 * saveResult as filters.
	 */
	private class LoadBrand extends AsyncTask<String, Void, String> {
		boolean iserror = false;
		MyPinyinComparator pc = new MyPinyinComparator();

		@Override
		protected String doInBackground(String... params) {
			String info = null;
			try {
				info = "";
				String url = "";
				// Each level narrows by the ones above it: category needs the brand ID, series
				// needs the brand ID and category name, and model also adds the series ID, all as
				// URL path segments.
				if(currentClick == 1){
					url = "http://www.airdealer.example/index.php/portal/user_index/appdpriceadd/dealerid/"+CurrentUserInfo.dealerID;
				}else if(currentClick == 2){
					url = "http://www.airdealer.example/index.php/portal/user_index/getleibie/brandId/"+saveResult.brand_ID+"/dealerid/"+CurrentUserInfo.dealerID;
				}else if(currentClick == 3){
					url = "http://www.airdealer.example/index.php/portal/user_index/getxilei/brandId/"+saveResult.brand_ID+"/typeName/"+saveResult.leiXing_Name;
				}else if(currentClick == 4){
					url = "http://www.airdealer.example/index.php/portal/user_index/getxinghao/brandId/"+saveResult.brand_ID+"/typeName/"+saveResult.leiXing_Name+"/seriesId/"+saveResult.xiLie_ID;
				}
				// As with the other tasks, a failed request yields "", which the parser turns into
				// iserror.
				info = HttpHelper.queryStringForPost(url);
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
				// Chooses the parser by currentClick when the result arrives, matching the URL
				// chosen in doInBackground.
				if(currentClick == 1){
					praseBrand(result);
				}else if(currentClick == 2){
					praseLeiXing(result);
				}else if(currentClick == 3){
					praseXiLie(result);
				}else if(currentClick == 4){
					praseXingHao(result);
				}
				
				// Refreshes even after a failure, since a parser may have added some rows before
				// the exception.
				adapter.notifyDataSetChanged();
				if (iserror) {
					Toast.makeText(AddAirPrice.this, "加载失败！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Each parser appends one bean per JSON entry, sets only that level's fields and computes
		 * the letter used for the group headers; rows keep the server's order.
		 */
		public void praseBrand(String jsoninfo) {
			try {
				JSONObject str = new JSONObject(jsoninfo);
				// airconlistpp
				JSONArray array = new JSONArray(str.getString("airconlistpp"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject orderjson = (JSONObject) array.get(i);
					MyBean bean = new MyBean();
					bean.brand_ID = orderjson.getString("brandId");
					bean.brand_Name = orderjson.getString("brandName");
					bean.sortLetters = pc.getSortLetter(bean.brand_Name);
					beanList.add(bean);
				}
				iserror = false;
			} catch (Exception e) {
				iserror = true;
			}
		}
		public void praseLeiXing(String jsoninfo) {
			try {
				JSONObject str = new JSONObject(jsoninfo);
				JSONArray array = new JSONArray(str.getString("typelist"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject orderjson = (JSONObject) array.get(i);
					MyBean bean = new MyBean();
					bean.leiXing_Name = orderjson.getString("typeName");
					bean.sortLetters = pc.getSortLetter(bean.leiXing_Name);
					beanList.add(bean);
				}
				iserror = false;
			} catch (Exception e) {
				iserror = true;
			}
		}
		public void praseXiLie(String jsoninfo) {
			try {
				JSONObject str = new JSONObject(jsoninfo);
				JSONArray array = new JSONArray(str.getString("airconlistxl"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject orderjson = (JSONObject) array.get(i);
					MyBean bean = new MyBean();
					bean.xiLie_ID = orderjson.getString("Air_XilieID");
					bean.xiLie_Name = orderjson.getString("xilie");
					bean.sortLetters = pc.getSortLetter(bean.xiLie_Name);
					beanList.add(bean);
				}
				iserror = false;
			} catch (Exception e) {
				iserror = true;
			}
		}
		public void praseXingHao(String jsoninfo) {
			try {
				JSONObject str = new JSONObject(jsoninfo);
				JSONArray array = new JSONArray(str.getString("xinghaolist"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject orderjson = (JSONObject) array.get(i);
					MyBean bean = new MyBean();
					bean.xingHao_ID = orderjson.getString("Air_ID");
					bean.xingHao_Name = orderjson.getString("Air_XingHaoMingCheng");
					bean.sortLetters = pc.getSortLetter(bean.xingHao_Name);
					beanList.add(bean);
				}
				iserror = false;
			} catch (Exception e) {
				iserror = true;
			}
		}
	}
	
	/**
	 * Used both as a list row, with only one level's fields filled, and as saveResult, the full
	 * selection; every field starts as "".
	 */
	class MyBean{
		public String getSortLetters() {
			return sortLetters;
		}
		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
		public String sortLetters;
		
		String brand_ID = "";
		String brand_Name = "";
		String brand_Picture = "";
		
		String leiXing_Name = "";
		String leiXing_Picture = "";
		
		String xiLie_ID = "";
		String xiLie_Name = "";
		String xiLie_Picture = "";
		
		String xingHao_ID = "";
		String xingHao_Name = "";
		String xingHao_Picture = "";
		
		String price = "";
		
		String beizhu = "";
	}
	/**
	 * Shared by the popup builder, LoadBrand, MyAdapter and onItemClick; replaced each time the
	 * popup opens.
	 */
	private ArrayList<MyBean> beanList = null;
	private MyAdapter adapter = null;

	public class MyAdapter extends BaseAdapter {
		ArrayList<MyBean> list;
		Context context;

		public MyAdapter(Context context, ArrayList<MyBean> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Returns the character code of the row's sort letter; e.g. "G" gives 71.
		 */
		public int getSectionForPosition(int position) {
			return list.get(position).getSortLetters().charAt(0);
		}

		/**
		 * Linear scan for the first row whose upper-cased sort letter matches, or -1 if none does.
		 */
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}

			return -1;

		}

		/**
		 * Reuses a recycled row view through its HolderView tag instead of inflating a new one.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			HolderView holder = null;
			MyBean bean = list.get(position);

			if (view == null) {
				holder = new HolderView();
				view = View.inflate(context, R.layout.search_lv_item_brand2,
						null);
				holder.title = (TextView) view.findViewById(R.id.title);
				holder.catalog = (TextView) view.findViewById(R.id.catalog);
				view.setTag(holder);
			} else {
				holder = (HolderView) view.getTag();
			}
			// 根據position獲取分類的首字母的char ascii值
			int section = getSectionForPosition(position);

			// 如果當前位置等於該分類首字母的Char的位置 ，則認爲是第一次出現
			if (position == getPositionForSection(section)) {
				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(bean.getSortLetters());
			} else {
				holder.catalog.setVisibility(View.GONE);
			}
			
			// Shows the field for the current level, the only one LoadBrand filled for this row.
			if (currentClick == 1) {
				holder.title.setText(bean.brand_Name);
			} else if (currentClick == 2) {
				holder.title.setText(bean.leiXing_Name);
			} else if (currentClick == 3) {
				holder.title.setText(bean.xiLie_Name);
			} else if (currentClick == 4) {
				holder.title.setText(bean.xingHao_Name);
			}else{
				holder.title.setText("");
			}
			
			return view;
		}

		final class HolderView {
			TextView title = null;
			TextView catalog = null;
			ImageView img_title, img = null;
			LinearLayout head = null;
		}

	}

	/**
	 * Sent unchanged as a URL path segment on submit; set from loaded data or from the price
	 * dialog.
	 */
	String price_text = "";
	/**
	 * Snapshot of the remark taken on the UI thread by submitPrice for the background task.
	 */
	String beizhu_text = "";
	/**
	 * Price-input popup; the activity builds it only with the (Context, int) constructor, which
	 * inflates the layout and wires both buttons.
	 */
	class MyDialog extends Dialog implements View.OnClickListener{
		TextView title,shezhi,quxiao;
		EditText inputtext;
		
		public MyDialog(Context context, int theme) {
			super(context, theme);
			setContentView(R.layout.dialog_layout_addprice);
			title = (TextView) findViewById(R.id.title);
			title.setText("输入价格");
			shezhi = (TextView) findViewById(R.id.shezhi);
			quxiao = (TextView) findViewById(R.id.quxiao);
			inputtext = (EditText) findViewById(R.id.inputtext);
			
			shezhi.setOnClickListener(this);
			quxiao.setOnClickListener(this);
			
			initData();
		}
		private void initData(){
			
		}
		
		public MyDialog(Context context) {
			super(context);
		}

		protected MyDialog(Context context, boolean cancelable,
				DialogInterface.OnCancelListener cancelListener) {
			super(context, cancelable, cancelListener);
		}

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.shezhi:
				// Appending "" turns the Editable into a String; the text is stored as typed,
				// without a numeric check, and shown with the currency mark.
				price_text = inputtext.getText()+"";
				price.setText(price_text+" ￥");
				this.dismiss();
				break;

			case R.id.quxiao:
				this.dismiss();
				break;
			}
		}
	}
	
	
	/**
	 * The remark is read here, on the UI thread, because doInBackground reads only beizhu_text and
	 * must not touch the EditText.
	 */
	private void submitPrice() {
		beizhu_text = beizhu.getText()+"";
		SubmitAsyncTask task = new SubmitAsyncTask();
		task.execute();
	}
	private class SubmitAsyncTask extends AsyncTask<String, Void, String> {
		boolean iserror = false;
		MyPinyinComparator pc = new MyPinyinComparator();

		@Override
		protected String doInBackground(String... params) {
			String info = null;
			try {
				info = "";
				String url = "";
				// Add mode sends dealer, brand, series and model IDs with price and remark; the
				// category is not sent. Edit mode sends only the offer ID, price and remark.
				if(priceid == null || priceid.equals("")){
					url = "http://www.airdealer.example/index.php/portal/user_index/appdpriceaddpost/dealerid/"
							+ CurrentUserInfo.dealerID
							+ "/airconlistpp/"
							+ saveResult.brand_ID
							+ "/airconlistxl/"
							+ saveResult.xiLie_ID
							+ "/airconxh/"
							+ saveResult.xingHao_ID
							+ "/price/"
							+ price_text + "/remark/" + beizhu_text;
				}else{
					url = "http://www.airdealer.example/index.php/portal/user_index/apppriceeditpost/OfferID/"+priceid+"/price/" + price_text + "/remark/" + beizhu_text;
				}
				info = HttpHelper.queryStringForPost(url);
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
				praseJson(result);
				if (!iserror) {
					if(priceid != null && !priceid.equals("")){
						Toast.makeText(AddAirPrice.this, "修改成功！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(AddAirPrice.this, "添加成功！", Toast.LENGTH_SHORT).show();
					}
					// Closes only on success, so after a failure the form stays filled and the
					// user can try again.
					finish();
				}else{
					if(priceid != null && !priceid.equals("")){
						Toast.makeText(AddAirPrice.this, "修改失败！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(AddAirPrice.this, "添加失败！", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Success requires a "stutas" key equal to "success"; any other value, a missing key or
		 * text that isn't JSON counts as failure.
		 */
		public void praseJson(String jsoninfo) {
			try {
				JSONObject str = new JSONObject(jsoninfo);
				if (str.getString("stutas").equals("success")) {
					iserror = false;
				}else{
					iserror = true;
				}
			} catch (Exception e) {
				iserror = true;
			}
		}
	}
	
	/**
	 * Orders sort letters with "@" first and "#" last, and otherwise alphabetically; in this class
	 * only getSortLetter is called.
	 */
	class MyPinyinComparator implements Comparator<MyBean> {
		CharacterParser characterParser = CharacterParser.getInstance();

		@Override
		public int compare(MyBean arg0, MyBean arg1) {
			if (arg0.getSortLetters().equals("@")
					|| arg1.getSortLetters().equals("#")) {
				return -1;
			} else if (arg0.getSortLetters().equals("#")
					|| arg1.getSortLetters().equals("@")) {
				return 1;
			} else {
				return arg0.getSortLetters().compareTo(arg1.getSortLetters());
			}
		}

		/**
		 * 获取字符串中文字母拼音的首字母
		 * 
		 * @param name
		 * @return
		 */
		public String getSortLetter(String name) {
			// Takes the first character of getSelling's result, upper-cased; an empty result makes
			// substring throw, and the calling parser catches that as a load failure.
			String sortString = characterParser.getSelling(name).substring(0, 1)
					.toUpperCase();
			// Anything that is not a single letter A–Z is grouped under "#".
			return sortString.matches("[A-Z]") ? sortString.toUpperCase() : "#";
		}

	}
}
