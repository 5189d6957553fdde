/*
 * A fragment that shows one product series: a header with the brand and series name, the series
 * picture, and counts of dealers, photos and models, above a list of models loaded from the
 * server. Each load runs in an AsyncTask whose onPreExecute either clears the list or moves to the
 * next page, depending on isRefresh. The JSON is parsed into headerInfo and into the list that the
 * adapter shares. The buttons in each row carry their row index as a tag and all route to onClick,
 * which opens the model page or the dealer enquiry, or appends to the static compareList.
 */
package dzy.sylatec.common.series;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dzy.airhome.common.series.XingHaoBean;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.dealer.DealerXJ;
import dzy.sylatec.main.R;
import dzy.sylatec.model.ModelHomeActivity;
import dzy.sylatec.utils.ImageLoadUtils;
import dzy.sylatec.utils.StringUtil;
import dzy.sylatec.view.wo.CompareBean;
import dzy.airhome.view.wo.Wo_AirCompare;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系列 综合
 */
public class ZongHe extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	
	RelativeLayout bijiao_layout;
	
	LinearLayout dealer_layout;
	TextView text_num,name2,name3,dealer_num,shipai_picture_num;
	ImageView picture;
	PullToRefreshListView pulllistview;
	public Context context;
	/**
	 * When true, the next load clears the list and resets currentPage to 1. When false, it keeps
	 * the rows and increments currentPage. It also decides which refresh indicator is ended.
	 */
	public boolean  isRefresh = true;
	int currentPage=1,totalpage=1;
	public ListView lv;
	public List<XingHaoBean> list;
	PullToRefreshBase.OnRefreshListener onRefreshListener = null;
	/**
	 * Set to "1" just before a model page is opened from a row's canshu_layout. Because it is
	 * static, the value outlives this fragment instance.
	 */
	public  static String where="0";
	/**
	 * Static, so every instance shares it and it lasts for the whole process. Each add_layout
	 * click appends without checking for duplicates, so adding the same model twice gives two
	 * entries.
	 */
	public  static ArrayList<CompareBean> compareList = new ArrayList<CompareBean>();
	/**
	 * Built over the same list object that praseJSON appends to. Changes to that list only show
	 * after notifyDataSetChanged.
	 */
	public XingHaoAdapter adapter;
	String xilieID="";
	/**
	 * Filled by praseJSON and read by the header update and the click handlers. Its fields start
	 * as empty strings, so a click before the first load passes empty names.
	 */
	HeaderInfo headerInfo = new HeaderInfo();
	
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
		// The host activity must be a Series_Manager. This cast sits outside the try, so any other
		// host makes onCreateView throw.
		xilieID = ((Series_Manager)context).xilieID;
		View view = inflater.inflate(R.layout.xilie_zonghe, null);
		// A failure in view setup or the first load is only printed; the view is still returned.
		try
		{
			initView(view);
			firstInit();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return view;
	}
	
	private void initView(View view)
	{
		// The header is inflated on its own and added with addHeaderView, so every list position
		// is shifted by one relative to list indexes.
		View headerview = LayoutInflater.from(context).inflate(R.layout.xilie_zonghe_header, null);
		dealer_layout= (LinearLayout) headerview.findViewById(R.id.dealer_layout);
		name2 = (TextView) headerview.findViewById(R.id.name2);
		name3 = (TextView) headerview.findViewById(R.id.name3);
		picture=(ImageView) headerview.findViewById(R.id.picture);
		dealer_num=(TextView) headerview.findViewById(R.id.dealer_num);
		shipai_picture_num=(TextView) headerview.findViewById(R.id.shipai_picture_num);
		bijiao_layout = (RelativeLayout) view.findViewById(R.id.bijiao_layout);
		text_num =  (TextView) view.findViewById(R.id.text_num);
		// Because compareList is static, the badge starts with entries added on earlier screens.
		text_num.setText(compareList.size()+"");
		bijiao_layout.setOnClickListener(this);
		pulllistview = (PullToRefreshListView) view.findViewById(R.id.lv_Refresh);
		// Pull-up gestures are off; more rows load when the list is scrolled to the bottom, and
		// the footer stays hidden.
		pulllistview.setPullLoadEnabled(false);
		pulllistview.setScrollLoadEnabled(true);
		pulllistview.getFooterLoadingLayout().setVisibility(View.INVISIBLE);
		// Kept in a field so onPostExecute can reattach it after onPreExecute detaches it.
		onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				isRefresh = true;
				initData(xilieID);
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// More rows load only while pages remain. Otherwise the indicator is ended at once
				// so it does not keep spinning.
				if(totalpage>currentPage)
				{
					isRefresh = false;
					initData(xilieID);
				}else
				{
					pulllistview.onPullUpRefreshComplete();
				}
			}
		};
		pulllistview.setOnRefreshListener(onRefreshListener);
		lv = pulllistview.getRefreshableView();
		// Added before setAdapter, which older ListView versions require for header views.
		lv.addHeaderView(headerview);
		list = new ArrayList<XingHaoBean>();
		adapter = new XingHaoAdapter(context, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		dealer_layout.setOnClickListener(this);
	}
	
	public void firstInit()
	{
		isRefresh = true;
		initData(xilieID);
	}

	/**
	 * 获取数据
	 * @param xilieID
	 */
	public void initData(String xilieID)
	{
		// onPreExecute and onPostExecute run on the UI thread; only doInBackground runs off it.
		new AsyncTask<String, Void, String>()
		{
			boolean praseJSONerror=false;
			@Override
			protected String doInBackground(String... params) {
				String result = "";
				try
				{
					// Any exception is swallowed and leaves result as "". Parsing that fails, so
					// praseJSONerror is set and the header is not updated.
					result = HttpHelper.queryStringForPost("http://www.server.example/index.php/series/appseriesindex/id/"+params[0]);
				}catch(Exception e)
				{
				}
				return result;
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				try
				{
					// Detaching the listener stops a second load from starting while this one
					// runs; the finally block in onPostExecute restores it.
					pulllistview.setOnRefreshListener(null);
					if(isRefresh)
					{
						// On refresh the old rows are cleared and the adapter notified before the
						// request, so they vanish at once.
						list.clear();
						adapter.notifyDataSetChanged();
						currentPage = 1;
					}else
					{
						currentPage ++;
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try
				{
					praseJSON(result);
					// Rows parsed before a failing one are already in the list, so it is notified either way.
					adapter.notifyDataSetChanged();
					// The header is redrawn only when the whole parse succeeded. Otherwise it
					// keeps its previous text.
					if(!praseJSONerror)
					{
						ImageLoadUtils.displayImage(context, "http://www.server.example/data/upload/"+headerInfo.xilie_picture, picture, R.drawable.default_picture);
						name2.setText(headerInfo.brandName+"-"+headerInfo.xilieName);
						// For example, brand "A", series "B" and xinghao_num "12" give "A-B
						// 共12款型号".
						name3.setText(headerInfo.brandName+"-"+headerInfo.xilieName+"   "+"共"+headerInfo.xinghao_num+"款型号");
						dealer_num.setText(headerInfo.dealer_num+"家");
						shipai_picture_num.setText(headerInfo.shipai_picture_num+"张");
					}
				}catch(Exception e)
				{
					e.printStackTrace();
				}finally
				{
					// Runs even when parsing or a header update throws, so the listener is always
					// restored and the indicator always ends.
					pulllistview.setOnRefreshListener(onRefreshListener);
					if(isRefresh)
		    		{
		    			pulllistview.onPullDownRefreshComplete();
		    		}else
		    		{
		    			pulllistview.onPullUpRefreshComplete();
		    		}
				}
			}
			public void praseJSON(String result)
			{
				try {

					JSONObject root = new JSONObject(result);
					// A missing key here throws JSONException, which sets praseJSONerror before
					// any row is appended.
					JSONObject xilie = new JSONObject(root.getString("xiliename"));
					headerInfo.brandID=xilie.getString("bandid");
					headerInfo.brandName=xilie.getString("bandname");
					headerInfo.xilieName=xilie.getString("servicename");
					// This has its own try, so a missing picture does not fail the parse;
					// xilie_picture then keeps its earlier value or "".
					try
					{
						JSONObject jsonobj =  new JSONObject(root.getString("xiliepic"));
						headerInfo.xilie_picture = jsonobj.getString("thumb");
					}catch(Exception e)
					{
						e.printStackTrace();
					}
					// An empty count becomes "0", so the header shows "0家" rather than "家".
					headerInfo.dealer_num=StringUtil.getString(root.getString("dealercount"));
					if(headerInfo.dealer_num.equals(""))
					{
						headerInfo.dealer_num="0";
					}
					headerInfo.shipai_picture_num=StringUtil.getString(root.getString("tupiancount"));
					if(headerInfo.shipai_picture_num.equals(""))
					{
						headerInfo.shipai_picture_num="0";
					}
					headerInfo.xinghao_num=StringUtil.getString(root.getString("xinghaocount"));
					if(headerInfo.xinghao_num.equals(""))
					{
						headerInfo.xinghao_num="0";
					}
					
					
					// If this key is missing, the header fields above are already overwritten but
					// not displayed, because praseJSONerror becomes true.
					JSONArray jsonarray = new JSONArray(root.getString("xinghaolist"));
					for (int i = 0; i < jsonarray.length(); i++) {
						// An element that is not an object throws ClassCastException rather than
						// JSONException. It escapes to onPostExecute's catch, which skips the
						// notify and the header update.
						JSONObject beanjson = (JSONObject) jsonarray.get(i);
						XingHaoBean bean = new XingHaoBean();
						bean.air_id = StringUtil.getString(beanjson.getString("Air_ID"));
						bean.xinghaoNme = StringUtil.getString(beanjson.getString("Air_XingHaoMingCheng"));
						bean.Air_NeiOrWai = StringUtil.getString(beanjson.getString("Air_NeiOrWai"));
						bean.JBCS_LeiXing = StringUtil.getString(beanjson.getString("JBCS_LeiXing"));
						bean.price_low = StringUtil.getString(beanjson.getString("MinPrice"));
						// An empty price is shown as "0元".
						if(bean.price_low.equals(""))
						{
							bean.price_low = "0";
						}
					    // Rows are appended to the list shared with the adapter; onPostExecute
					    // then calls notifyDataSetChanged, even when a later row fails.
					    list.add(bean);
					}
					
					praseJSONerror=false;
				} catch (JSONException e) {
					praseJSONerror=true;
					e.printStackTrace();
				}
			}
		}.execute(xilieID);
	}
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		if(position==0)
		{
		}else
		{
			try
			{
				Intent intent = new Intent(context,ModelHomeActivity.class);
				// For example, position 3 maps to list.get(2).
				intent.putExtra("airid",list.get(position-1).air_id);
				intent.putExtra("airName",list.get(position-1).xinghaoNme);
				intent.putExtra("brandName",headerInfo.brandName);
				intent.putExtra("xilieName", headerInfo.xilieName);
				startActivity(intent);
			}catch(Exception e)
			{
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// Opens the dealer enquiry screen, passing the series id and the brand name along with the
		// "from" marker.
		case R.id.xunjia_layout:
			try
			{
				Bundle bundle = new Bundle();
				bundle.putString("from", "xilieMain");
				bundle.putString("barndID", xilieID);
				bundle.putString("barndname", headerInfo.brandName);
				Intent intent = new Intent(context,DealerXJ.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}catch(Exception e)
			{
				
			}
			break;
		case R.id.bijiao_layout:
			try
			{
				Intent intent = new Intent(context,Wo_AirCompare.class);
				startActivity(intent);
			}catch(Exception e)
			{
				
			}
			break;
		case R.id.canshu_layout:
			try
			{
				where="1";
				// The tag is the row's list index set in getView, so no header offset applies
				// here, unlike onItemClick.
				int index = (Integer)v.getTag();
				Intent intent = new Intent(context,ModelHomeActivity.class);
				intent.putExtra("airid",list.get(index).air_id);
				intent.putExtra("airName",list.get(index).xinghaoNme);
				intent.putExtra("brandName",headerInfo.brandName);
				intent.putExtra("xilieName", headerInfo.xilieName);
				startActivity(intent);
			}catch(Exception e)
			{
				
			}
			break;
		case R.id.add_layout:
			CompareBean bean = new CompareBean();
			// The tag is read back through its string form; the same list index is used as in
			// canshu_layout.
			XingHaoBean  ss = list.get(Integer.parseInt(v.getTag()+""));
			bean.xinghaoid = ss.air_id;
			bean.name=ss.air_id;
			bean.brandName =headerInfo.brandName;
			bean.xilieName = headerInfo.xilieName;
			bean.xinghaoName = ss.xinghaoNme;
			// Parts are joined with no separator, e.g. "A", "B" and "X1" give "ABX1".
			bean.name=bean.brandName+bean.xilieName+bean.xinghaoName;
			compareList.add(bean);
			text_num.setText(compareList.size() + "");
			break;
			
		case R.id.dealer_layout:
			((Series_Manager)context).gotoDealer();
			break;
			
		default:
			break;
		}
	}

	/**
	 * Holds the fragment's list by reference, so rows appended by praseJSON appear after the next
	 * notify.
	 */
	public class XingHaoAdapter extends BaseAdapter
	{
		Context context;
		List<XingHaoBean> list;
		public XingHaoAdapter(Context context,List<XingHaoBean> list)
		{
			this.context = context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			XingHaoBean bean = list.get(position);
			HolderView holder;
			// A holder is made only for a new row; a recycled row reuses the holder stored in its
			// tag.
			if(convertView==null){
				holder = new HolderView();
				convertView = View.inflate(context,R.layout.xilie_xinghao_item, null);
				holder.xinghao_name=(TextView) convertView.findViewById(R.id.xinghao_name);
				holder.Air_NeiOrWai=(TextView) convertView.findViewById(R.id.Air_NeiOrWai);
				holder.JBCS_LeiXing=(TextView) convertView.findViewById(R.id.JBCS_LeiXing);
				holder.price_low=(TextView) convertView.findViewById(R.id.price_low);
				holder.add_layout=(LinearLayout) convertView.findViewById(R.id.add_layout);
				holder.xunjia_layout=(LinearLayout) convertView.findViewById(R.id.xunjia_layout);
				holder.canshu_layout=(LinearLayout) convertView.findViewById(R.id.canshu_layout);
				convertView.setTag(holder);
			}else
			{
				holder = (HolderView) convertView.getTag();
			}
			holder.xinghao_name.setText("型号名: "+bean.xinghaoNme);
			holder.price_low.setText(bean.price_low+"元");
			holder.Air_NeiOrWai.setText(StringUtil.getString(bean.Air_NeiOrWai));
			holder.JBCS_LeiXing.setText(StringUtil.getString(bean.JBCS_LeiXing));
			// the row's list index, read back in onClick
			holder.add_layout.setTag(position);
			// Tags and listeners are reset on every bind, because a recycled row still carries its
			// previous position.
			holder.xunjia_layout.setTag(position);
			holder.canshu_layout.setTag(position);
			holder.add_layout.setOnClickListener(ZongHe.this);
			holder.xunjia_layout.setOnClickListener(ZongHe.this);
			holder.canshu_layout.setOnClickListener(ZongHe.this);
			return convertView;
		}
		
		final class HolderView
		{
			TextView xinghao_name;
			TextView Air_NeiOrWai;
			TextView JBCS_LeiXing;
			TextView  price_low;
			LinearLayout   add_layout;
			LinearLayout  xunjia_layout;
			LinearLayout  canshu_layout;
		}
	}
	
	
	
	
	/**
	 * Header values for the series, all kept as display strings and replaced on each parse.
	 */
	class HeaderInfo
	{
		String brandID="";
		String brandName="";
		String xilieName="";
		String xilie_picture="";
		String  dealer_num="";
		String  shipai_picture_num="";
		String xinghao_num="";
	}
}
