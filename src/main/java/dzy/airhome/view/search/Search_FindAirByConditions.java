/*
 * Builds a search-by-conditions screen. On creation it inflates the layout and gives its views,
 * plus itself as click listener, to a shared ParameterBean. It then posts to the server for the
 * number of series and models that match with no filter. The reply fills a summary line and resets
 * every condition label, and the clear row repeats that request. Each condition row builds a
 * picker from the bean's current URL parameters and the bean, and tapping the summary starts
 * ConditionSearchResult with the same parameters, so the bean is the state every picker and the
 * result screen share.
 */
package dzy.airhome.view.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.main.R;
import dzy.sylatec.view.search.ConditionSearchResult;
import dzy.airhome.sortlistview.CharacterParser;
import dzy.airhome.sortlistview.PinyinComparator;

import org.json.JSONException;
import org.json.JSONObject;

public class Search_FindAirByConditions extends Fragment implements View.OnClickListener{

	public Context context;
	public DisplayMetrics metrics;
	
	public LinearLayout  rootview,select_quyu,clear;
	
	public View  baseline;
	public View tpye_line;
	
	public CharacterParser characterParser;
	public PinyinComparator pinyinComparator;
	
	public LinearLayout search_brand,search_lengliang,search_kind,search_type,search_nenghao,search_attribute,search_guobie;
	
	public TextView  result,brandname,lengliangname,leibiename,leixingname,nenghaoname,shuxingname,guobiename;
	
	
	/**
	 * Shared with every picker built in onClick; it holds the view references, the display metrics
	 * and the current filter that getUrl turns into query parameters.
	 */
	ParameterBean pbean = new ParameterBean();
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// Metrics are filled before initView because initView stores this same object in the bean.
		metrics = new DisplayMetrics();        
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		
		View view = inflater.inflate(R.layout.search_layout_findairbyconditions, container, false);
		// initView must run before setListener, since setListener calls methods on the fields
		// initView assigns; initData runs last because its result writes to those views.
		initView(view);
		setListener();
		initData();
		
		return view;
	}
	
	
	
	private void initData() {
		new AsyncTask<String, Void, String>() {
			boolean praseJSONerror = false;
			@Override
			protected String doInBackground(String... params) {
				// Any failure of the request leaves this empty string, which the JSONObject
				// constructor rejects, so the error path leaves the labels and the stored filter
				// unchanged.
				String result = "";
				try {
					String url = "http://www.airapp.example/index.php/Aircon/appsearch";
					result = HttpHelper.queryStringForPost(url);
				} catch (Exception e) {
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
					// Parsing runs here on the main thread, so the counts it stores on the
					// fragment are read below with no other thread in between.
					praseJSON(result);
					if(!praseJSONerror){
						
						// The stored filter is reset with the labels, so the next picker and the
						// result list start from no conditions as the labels show.
						pbean.currentParameter.clear();
						// The counts are kept as strings from the reply; with xiliecount "12" and
						// xinghaocount "340" the summary reports 12 series and 340 models.
						pbean.currentParameter.xiliecount = xiliecount;
						pbean.currentParameter.xinghaocount = xinghaocount;
						
						Search_FindAirByConditions.this.result.setText("共有"+pbean.currentParameter.xiliecount+"个系列，"+pbean.currentParameter.xinghaocount+"个型号的空调符合要求。");
						brandname.setText("不限");
						lengliangname.setText("不限");
						leibiename.setText("不限");
						leixingname.setText("不限");
						nenghaoname.setText("不限");
						shuxingname.setText("不限");
						guobiename.setText("不限");
						// The type row is hidden on every successful reset, and nothing in this
						// class shows it again.
						search_type.setVisibility(View.GONE);
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Keys are read in order, so if only xinghaocount is missing, xiliecount is already
			// overwritten before the JSONException sets the flag that skips the view update.
			private void praseJSON(String result) {
				JSONObject jsonarrray = null;
				try {
					jsonarrray = new JSONObject(result);
					xiliecount = jsonarrray.getString("xiliecount");
					xinghaocount = jsonarrray.getString("xinghaocount");
					
					praseJSONerror = false;
				} catch (JSONException e) {
					praseJSONerror = true;
					e.printStackTrace();
				}
			}
		}.execute();
	}
	


	/**
	 * Written by the background task's parse step and read when building the summary; they stay
	 * null until the first successful reply.
	 */
	String xiliecount;
	String xinghaocount;
	private void initView(View view) {
		try {
			baseline = view.findViewById(R.id.baseline);
			rootview = (LinearLayout)view.findViewById(R.id.rootview);
			select_quyu = (LinearLayout)view.findViewById(R.id.select_quyu);
			clear = (LinearLayout)view.findViewById(R.id.clear);
			search_brand = (LinearLayout)view.findViewById(R.id.search_brand);
			search_lengliang = (LinearLayout)view.findViewById(R.id.search_lengliang);
			search_kind = (LinearLayout)view.findViewById(R.id.search_kind);
			search_type = (LinearLayout)view.findViewById(R.id.search_type);
			tpye_line  = view.findViewById(R.id.tpye_line);
			search_nenghao = (LinearLayout)view.findViewById(R.id.search_nenghao);
			search_attribute = (LinearLayout)view.findViewById(R.id.search_attribute);
			search_guobie = (LinearLayout)view.findViewById(R.id.search_guobie);
			result = (TextView)view.findViewById(R.id.result);
			brandname = (TextView)view.findViewById(R.id.brandname);
			lengliangname = (TextView)view.findViewById(R.id.lengliangname);
			leibiename = (TextView)view.findViewById(R.id.leibiename);
			leixingname = (TextView)view.findViewById(R.id.leixingname);
			nenghaoname = (TextView)view.findViewById(R.id.nenghaoname);
			shuxingname = (TextView)view.findViewById(R.id.shuxingname);
			guobiename = (TextView)view.findViewById(R.id.guobiename);
			
			pbean.metrics = metrics;
			pbean.rootview = rootview;
			pbean.baseline = baseline;
			pbean.context = context;
			pbean.search_brand =search_brand;
			pbean.search_lengliang = search_lengliang;
			pbean.search_kind = search_kind;
			pbean.search_type = search_type;
			pbean.search_nenghao = search_nenghao;
			pbean.search_attribute = search_attribute;
			pbean.search_guobie = search_guobie;
			// The bean also carries this fragment as the listener and the flag "condition", for
			// the pickers that receive it.
			pbean.onClickListener  = this;
			pbean.flag = "condition";
			
			pbean.result = result;
			pbean.brandname = brandname;
			pbean.lengliangname = lengliangname;
			pbean.leibiename = leibiename;
			pbean.leixingname = leixingname;
			pbean.nenghaoname = nenghaoname;
			pbean.shuxingname = shuxingname;
			pbean.guobiename = guobiename;
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setListener() {
		
		// The summary line is registered too, so tapping it opens the result screen.
		clear.setOnClickListener(this);
		search_brand.setOnClickListener(this);
		search_lengliang.setOnClickListener(this);
		search_kind.setOnClickListener(this);
		search_type.setOnClickListener(this);
		search_nenghao.setOnClickListener(this);
		search_attribute.setOnClickListener(this);
		search_guobie.setOnClickListener(this);
		result.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		// Each condition case detaches its own row's listener before building its picker, so a
		// second tap cannot open a duplicate; within this class only setListener attaches it
		// again.
		switch (arg0.getId()) {
		case R.id.clear:
			// Clear only repeats the count request; the filter and labels reset when it succeeds,
			// and no listener removed by an earlier row tap is restored here.
			initData();
			break;
		case R.id.search_brand:
			search_brand.setOnClickListener(null);
			new Conditions_Brand(pbean.getUrl(),pbean);
			break;
		case  R.id.search_lengliang:
			search_lengliang.setOnClickListener(null);
			new Conditions_LengLiang(pbean.getUrl(),pbean);
			break;
		case R.id.search_kind:
			search_kind.setOnClickListener(null);
			new Conditions_LeiBie(pbean.getUrl(),pbean);
			break;
		case R.id.search_type:
			search_type.setOnClickListener(null);
			new Conditions_LeiXing(pbean.getUrl(),pbean);
			break;
		case R.id.search_nenghao:
			search_nenghao.setOnClickListener(null);
			new Conditions_NengHao(pbean.getUrl(),pbean);
			break;
		case R.id.search_attribute:
			search_attribute.setOnClickListener(null);
			new Conditions_ShuXing(pbean.getUrl(),pbean);
			break;
		case R.id.search_guobie:
			search_guobie.setOnClickListener(null);
			new Conditions_GuoBie(pbean.getUrl(),pbean);
			break;
			
		case  R.id.result:
			Intent intent = new Intent(context, ConditionSearchResult.class);
			// The result screen gets the same query string the pickers were given, so it reflects
			// the filter the bean holds at the moment of the tap.
			intent.putExtra("urlparameters", pbean.getUrl());
			context.startActivity(intent);
			break;
			
			
		default:
			break;
		}
	}
}
