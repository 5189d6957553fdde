/*
 * Shows the pictures of one category of an air-conditioner series full screen in a ViewPager, with
 * a page counter and caption. onCreate reads brand, series, category and a 1-based start position
 * from the intent, binds the views, then starts an AsyncTask that fetches the series' image data
 * over HTTP on a background thread. Back on the UI thread, onPostExecute parses the JSON into five
 * category lists with jsonToArrayModel, picks the one named by whereid as list_image, and installs
 * an adapter that loads each page's picture with BitmapUtils. The page listener and the post-load
 * code both read list_image, so counter and caption only work once the fetch has finished.
 */
package dzy.sylatec.view;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.ImageModel;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看大图界面
 * 
 */
public class ImageWatcher extends Activity {

	private ViewPager viewPager;
	private LinearLayout back;
	private TextView pageNumber, totalPage;  //当前页；总页数
	private TextView imageDescription;     //描述
	private int currentPage = 0;   //当前第几张图片
	private int[] images;  //图片资源id数组
	/**
	 * Rebuilt by jsonToArrayModel on each parse, from the keys waiguan, peijian, graphic, detail
	 * and effect in that order.
	 */
	private List<ImageModel> list_waiguan,list_peijian,list_tujie,list_xijie,list_shipai; //型号型号数据集
	/**
	 * Stays null until onPostExecute assigns one of the five category lists to it.
	 */
	private List<ImageModel> list_image;  //型号数据集
	PagerAdapter adapter;
	BitmapUtils bitmapUtil;  
	
	String bandid = "";   //传递的品牌id，用于后台查询空调所有图片数据
	String seriesid = "";  //传递的系列id 
	/**
	 * Matched against these names, not the JSON keys: "tujie" selects the list read from
	 * "graphic", "xijie" from "detail", "shipai" from "effect".
	 */
	String whereid = "";  //传递过来的 哪里的图片 如 waiguan(外观) peijian(配件) tujie xijie shipai
	/**
	 * Parsed with Integer.valueOf and shifted to 0-based, so "3" opens pager index 2; a
	 * non-numeric value throws inside onPostExecute's catch.
	 */
	String mposition = ""; //传递过来的 第几张图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception during setup is printed and the activity stays open with whatever was
		// already bound.
		try {
			setContentView(R.layout.image_watcher);
			bandid = getIntent().getStringExtra("bandid");
			seriesid = getIntent().getStringExtra("seriesid");
			whereid = getIntent().getStringExtra("whereid");
			mposition = getIntent().getStringExtra("position");
			// Init UI
			initView();
	
			images = new int[] { R.drawable.add_icon, R.drawable.add_icon1,
					R.drawable.air_haoyou_icon, R.drawable.airtest,
					R.drawable.auth_follow_cb_unc, };
			
			// bitmapUtil is assigned after this call, but onPostExecute is posted to the main
			// thread and cannot run before onCreate returns, so the adapter always finds it set.
			initSeriesToModelPartData(); //联网 开启异步线程 获取相应数据
			
			// Init ViewPager
			bitmapUtil = new BitmapUtils(this);

			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					try {
						// Pager positions are 0-based; index 4 shows "5".
						pageNumber.setText((position + 1) + "");
						// Throws, and is caught here, if list_image is still null or shorter than
						// position.
						imageDescription.setText(list_image.get(position).getAir_XingHaoMingCheng());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.imagePager);
		back = (LinearLayout) findViewById(R.id.back);
		pageNumber = (TextView) findViewById(R.id.pageNumber);
		totalPage = (TextView) findViewById(R.id.totalPage);
		imageDescription = (TextView) findViewById(R.id.imageDescription);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	//异步线程 联网获取某系列空调所有图片数据
	private void initSeriesToModelPartData() {
		// The task takes no parameters; bandid and seriesid are read from the activity fields.
		new AsyncTask<String,Void,String>(){
			String result = "";
			@Override
			protected String doInBackground(String... params) {
				try {					
					// If the request throws, result keeps its empty value and JSON parsing of it
					// fails inside jsonToArrayModel.
					result = HttpHelper.queryStringForPost("http://www.vendor.example/index.php/portal/images/appimageseries/bandid/"+ bandid+"/seriesid/"+seriesid);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayModel(result); //json解析 并存入到 各个list中
					// A whereid matching none of the five names leaves list_image unchanged, null
					// on first load, so size() below throws into the catch.
					if(whereid.equals("waiguan")){
						list_image = list_waiguan;
					}else if(whereid.equals("peijian")){
						list_image = list_peijian;
					}else if(whereid.equals("tujie")){
						list_image = list_tujie;
					}else if(whereid.equals("xijie")){
						list_image = list_xijie;
					}else if(whereid.equals("shipai")){
						list_image = list_shipai;
					}
					totalPage.setText(list_image.size() + "");
					viewPager.setAdapter(new PagerAdapter() {

						@Override
						public int getCount() {
							// The page count follows the selected list, so an empty category gives
							// an empty pager and a total of "0".
							return list_image.size();
						}

						@Override
						public boolean isViewFromObject(View arg0, Object arg1) {
							// Each page's key object is its ImageView itself, as returned by
							// instantiateItem.
							return arg0 == arg1;
						}

						@Override
						public void destroyItem(ViewGroup container,
								int position, Object object) {
							container.removeView((View) object);
						}

						@Override
						public Object instantiateItem(ViewGroup container,
								int position) {
							ImageView im = new ImageView(ImageWatcher.this);
							// purl is taken as a path on the server host and joined to it to form
							// the picture's address.
							String imgUrl = "http://www.vendor.example" + list_image.get(position).getPurl();
							// BitmapUtils fetches the picture and sets it into the view; the page
							// shows empty until it arrives.
							bitmapUtil.display(im, imgUrl);
							container.addView(im, 0);
							return im;
						}
					});
					// Opens on the tapped picture; position is sent from 1.
					viewPager.setCurrentItem(Integer.valueOf(mposition) - 1);
					// On the first picture the pager does not move and onPageSelected is not called,
					// so the counter and caption of the opening picture are set here.
					pageNumber.setText((viewPager.getCurrentItem() + 1) + "");
					imageDescription.setText(list_image.get(viewPager.getCurrentItem()).getAir_XingHaoMingCheng());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	
		}.execute();
	}

	//解析json 并存入到各个list集中
	private void jsonToArrayModel(String result) {
		// A missing key or a value that is not a JSON string (the casts need String) throws,
		// stopping the parse; lists after the failing one keep their previous contents, or null on
		// first load.
		try {
			// waiguan
			list_waiguan = new ArrayList<ImageModel>();
			list_waiguan.clear();
			// 取得jsonobject对象
			JSONObject jsonObject = new JSONObject(result);
			// 取得jsonobject的数组数据
			String waiguan = jsonObject.getString("waiguan");
			// getString yields the array as text, which is parsed again into a JSONArray.
			JSONArray waiguanArr = new JSONArray(waiguan);
			// 将json数组中的值存放到arraylist中
			for (int i = 0; i < waiguanArr.length(); i++) {
				ImageModel model = new ImageModel();
				model.setAir_ID((String) waiguanArr.getJSONObject(i).get(
						"Air_ID"));
				model.setAir_XingHaoMingCheng((String) waiguanArr
						.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String) waiguanArr.getJSONObject(i)
						.get("purl"));
				model.setCount((String) waiguanArr.getJSONObject(i)
						.get("count"));
				list_waiguan.add(model);
			}
			
			//peijian
			list_peijian = new ArrayList<ImageModel>();
			list_peijian.clear();
			// 取得jsonobject的数组数据
			String peijian = jsonObject.getString("peijian");
			JSONArray peijianArr = new JSONArray(peijian);
			// 将json数组中的值存放到arraylist中
			for (int i = 0; i < peijianArr.length(); i++) {
				ImageModel model = new ImageModel();
				model.setAir_ID((String) peijianArr.getJSONObject(i).get(
						"Air_ID"));
				model.setAir_XingHaoMingCheng((String) peijianArr
						.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String) peijianArr.getJSONObject(i)
						.get("purl"));
				model.setCount((String) peijianArr.getJSONObject(i)
						.get("count"));
				list_peijian.add(model);
			}
			
			
			//graphic
			list_tujie = new ArrayList<ImageModel>();
			list_tujie.clear();
			// 取得jsonobject的数组数据
			String tujie = jsonObject.getString("graphic");
			JSONArray tujieArr = new JSONArray(tujie);
			// 将json数组中的值存放到arraylist中
			for (int i = 0; i < tujieArr.length(); i++) {
				ImageModel model = new ImageModel();
				model.setAir_ID((String) tujieArr.getJSONObject(i).get(
						"Air_ID"));
				model.setAir_XingHaoMingCheng((String) tujieArr
						.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String) tujieArr.getJSONObject(i)
						.get("purl"));
				model.setCount((String) tujieArr.getJSONObject(i)
						.get("count"));
				list_tujie.add(model);
			}
			
			//detail 
			list_xijie = new ArrayList<ImageModel>();
			list_xijie.clear();
			// 取得jsonobject的数组数据
			String xijie = jsonObject.getString("detail");
			JSONArray xijieArr = new JSONArray(xijie);
			// 将json数组中的值存放到arraylist中
			for (int i = 0; i < xijieArr.length(); i++) {
				ImageModel model = new ImageModel();
				model.setAir_ID((String) xijieArr.getJSONObject(i).get(
						"Air_ID"));
				model.setAir_XingHaoMingCheng((String) xijieArr
						.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String) xijieArr.getJSONObject(i)
						.get("purl"));
				model.setCount((String) xijieArr.getJSONObject(i)
						.get("count"));
				list_xijie.add(model);
			}
			
			//effect
			list_shipai = new ArrayList<ImageModel>();
			list_shipai.clear();
			// 取得jsonobject的数组数据
			String shipai = jsonObject.getString("effect");
			JSONArray shipaiArr = new JSONArray(shipai);
			// 将json数组中的值存放到arraylist中
			for (int i = 0; i < shipaiArr.length(); i++) {
				ImageModel model = new ImageModel();
				model.setAir_ID((String) shipaiArr.getJSONObject(i).get(
						"Air_ID"));
				model.setAir_XingHaoMingCheng((String) shipaiArr
						.getJSONObject(i).get("Air_XingHaoMingCheng"));
				model.setPurl((String) shipaiArr.getJSONObject(i)
						.get("purl"));
				model.setCount((String) shipaiArr.getJSONObject(i)
						.get("count"));
				list_shipai.add(model);
			}
			
			
		} catch (Exception e) {
			// Errors are only printed; the caller in onPostExecute carries on with whatever lists
			// were filled.
			e.printStackTrace();
		}

	}

}
