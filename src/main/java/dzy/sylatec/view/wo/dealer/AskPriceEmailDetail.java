/*
 * Shows one price inquiry for the current dealer. onCreate reads the inquiry id from the launching
 * intent and binds the text views. It then starts an AsyncTask that posts that id and
 * CurrentUserInfo.dealerID to the portal on a background thread. Back on the UI thread, the
 * reply's first "askprice" entry is copied into the shared bean, and ten of its fields are written
 * to the views, with a placeholder for any blank value. Any network or JSON error ends in a
 * failure toast and leaves the views as laid out.
 */
package dzy.sylatec.view.wo.dealer;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AskPriceEmailDetail extends Activity {
	LinearLayout back;
	TextView brand,model,phone,address,series,area,
	         name,email,room,installation;
	/**
	 * Filled from the "AskPriceID" extra before initData builds the request URL. getStringExtra
	 * gives null when the extra is absent, and string concatenation then puts the text null into
	 * the URL.
	 */
	String askPriceID="";
	/**
	 * Written only by jsonToArray and read only by initList. Both run inside onPostExecute on the
	 * UI thread, so the background thread never touches it.
	 */
	Bean bean=new Bean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wo_askprice_email);
		
		askPriceID=this.getIntent().getStringExtra("AskPriceID");
		
		// initView must run before initData, because initList writes into the views that initView
		// looks up.
		initView();
		initData();
	}
	
	private void initView(){
		back=(LinearLayout)findViewById(R.id.back);
		brand=(TextView)findViewById(R.id.brand);
		model=(TextView)findViewById(R.id.model);
		phone=(TextView)findViewById(R.id.phone);
		address=(TextView)findViewById(R.id.address);
		area=(TextView)findViewById(R.id.area);
		series=(TextView)findViewById(R.id.series);
		name=(TextView)findViewById(R.id.name);
		email=(TextView)findViewById(R.id.email);
		room=(TextView)findViewById(R.id.room);
		installation=(TextView)findViewById(R.id.installation);
		
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				AskPriceEmailDetail.this.finish();
			}
			
		});
	}
	
	private void initData(){
		new AsyncTask<String,Void,String>(){
			// Stays "" if the request throws; the failed flag is what records that case.
			String result="";
			// Shared by doInBackground and jsonToArray. It is set by a request exception or by a
			// JSON parse error, so both paths end in the same toast.
			boolean failed=false;
			@Override
			protected String doInBackground(String... arg0) {
				try {
					result=HttpHelper.queryStringForPost("http://www.portal.example/index.php/"+
							"portal/user_index/appaskpri/id/"+AskPriceEmailDetail.this.askPriceID+
							"/DealerID/"+CurrentUserInfo.dealerID);
				}
				catch (Exception e) {
					e.printStackTrace();
					failed=true;
				}
				return result;
			}
			@Override
			protected void onPostExecute(String result) {
				if(!failed){
					jsonToArray(result);
				}
				// Checked again after jsonToArray rather than as an else, because parsing can set
				// failed too. For example, an empty "askprice" array throws in getJSONObject(0),
				// sets failed, and lands here instead of reaching initList.
				if(failed){
					Toast.makeText(AskPriceEmailDetail.this, "加载失败", Toast.LENGTH_SHORT).show();
					return;
				}
				initList();
			}
			/*
			 * JSON的解析，解析询价详情到bean
			 */
			private void jsonToArray(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only the first element of the array is used; any further elements are
					// ignored.
					JSONObject object=jsonObject.getJSONArray("askprice").getJSONObject(0);
					// getString throws when a key is missing, so one absent field aborts the whole
					// parse. Fields already copied stay in bean, but failed then blocks the
					// display.
					bean.AskPriceID=object.getString("AskPriceID");
					bean.DealerID=object.getString("DealerID");
					bean.AirconBrand=object.getString("AirconBrand");
					bean.AskerName=object.getString("AskerName");
					bean.AskerSex=object.getString("AskerSex");
					bean.AskerTelNo=object.getString("AskerTelNo");
					bean.AskerTelAddress=object.getString("AskerTelAddress");
					bean.AskerTelEmail=object.getString("AskerTelEmail");
					bean.HomeType=object.getString("HomeType");
					bean.Square=object.getString("Square");
					bean.BuildinDate=object.getString("BuildinDate");
					bean.Remark=object.getString("Remark");
					bean.UpdateUser=object.getString("UpdateUser");
					bean.UpdateDate=object.getString("UpdateDate");
					bean.flag=object.getString("flag");
					bean.installPrice=object.getString("installPrice");
					bean.tax=object.getString("tax");
					bean.totalPrice=object.getString("totalPrice");
					bean.AskUid=object.getString("AskUid");
					bean.fileUrl=object.getString("fileUrl");
					bean.drawingUrl=object.getString("drawingUrl");
					bean.AirconSeries=object.getString("AirconSeries");
					bean.AirconModel=object.getString("AirconModel");
					bean.id=object.getString("id");
					bean.parentid=object.getString("parentid");
					bean.name=object.getString("name");
					bean.markpl=object.getString("markpl");
					bean.status=object.getString("status");
					bean.listorder=object.getString("listorder");
					// picture本身是一个JSON串，取其中的thumb
					String picture=object.getString("picture");
					// The "picture" value is itself JSON text, and its "thumb" entry becomes
					// bean.picture. Text that is not a JSON object throws here and counts as a
					// parse failure.
					if(picture!=null){
					    JSONObject jsonObj1=new JSONObject(picture);
					    bean.picture=jsonObj1.getString("thumb");
					}
					bean.remark3=object.getString("remark3");
					bean.recommend=object.getString("recommend");
					
				} catch (JSONException e) {
					e.printStackTrace();
					failed=true;
				}
			}
			private void initList() {
				// Blank means null, empty, or the literal text "null", which is what getString
				// yields for a JSON null. For example, "AirconBrand": null displays the
				// placeholder. Every later field repeats this same test.
				if(bean.AirconBrand!=null&&!bean.AirconBrand.equals("")&&!bean.AirconBrand.equals("null")){
					brand.setText(bean.AirconBrand);
				}
				else{
					brand.setText("未填写");
				}
				
				if(bean.AirconModel!=null&&!bean.AirconModel.equals("")&&!bean.AirconModel.equals("null")){
					model.setText(bean.AirconModel);
				}
				else{
					model.setText("未填写");
				}
				
				if(bean.AskerTelNo!=null&&!bean.AskerTelNo.equals("")&&!bean.AskerTelNo.equals("null")){
					phone.setText(bean.AskerTelNo);
				}
				else{
					phone.setText("未填写");
				}
				
				if(bean.AskerTelAddress!=null&&!bean.AskerTelAddress.equals("")&&!bean.AskerTelAddress.equals("null")){
					address.setText(bean.AskerTelAddress);
				}
				else{
					address.setText("未填写");
				}
				
				
				if(bean.Square!=null&&!bean.Square.equals("")&&!bean.Square.equals("null")){
					area.setText(bean.Square);
				}
				else{
					area.setText("未填写");
				}
				
				if(bean.AirconSeries!=null&&!bean.AirconSeries.equals("")&&!bean.AirconSeries.equals("null")){
					series.setText(bean.AirconSeries);
				}
				else{
					series.setText("未填写");
				}
				
				if(bean.AskerName!=null&&!bean.AskerName.equals("")&&!bean.AskerName.equals("null")){
					name.setText(bean.AskerName);
				}
				else{
					name.setText("未填写");
				}
				
				if(bean.AskerTelEmail!=null&&!bean.AskerTelEmail.equals("")&&!bean.AskerTelEmail.equals("null")){
					email.setText(bean.AskerTelEmail);
				}
				else{
					email.setText("未填写");
				}
				
				if(bean.HomeType!=null&&!bean.HomeType.equals("")&&!bean.HomeType.equals("null")){
					room.setText(bean.HomeType);
				}
				else{
					room.setText("未填写");
				}
				
				if(bean.BuildinDate!=null&&!bean.BuildinDate.equals("")&&!bean.BuildinDate.equals("null")){
					installation.setText(bean.BuildinDate);
				}
				else{
					installation.setText("未填写");
				}
				
				
			}
		
		}.execute();
	}
	
	/**
	 * Holds one inquiry's fields as strings that default to "", so fields left unparsed read as
	 * empty rather than null. initList reads only ten of them.
	 */
	class Bean{
		 String AskPriceID = "";
	     String DealerID = "";
	     String AirconBrand = "";
	     String AskerName = "";
	     String AskerSex = "";
	     String AskerTelNo = "";
	     String AskerTelAddress = "";
	     String AskerTelEmail = "";
	     String HomeType = "";
	     String Square = "";
	     String BuildinDate = "";
	     String Remark = "";
	     String UpdateUser = "";
	     String UpdateDate = "";
	     String flag = "";
	     String installPrice = "";//安装费
	     String tax = "";//税费
	     String totalPrice = "";//总价
	     String AskUid = "";
	     String fileUrl = "";
	     String drawingUrl = "";
	     
	     String AirconSeries = "";//机型
	     String AirconModel = "";//型号
	     
	    String id = "";
		String parentid = "";
	    String name = "";
	    String markpl = "";
	    String status = "";
	    String listorder = "";
	    String picture = "";
	    String remark3 = "";
	    String recommend = "";
	}

}
