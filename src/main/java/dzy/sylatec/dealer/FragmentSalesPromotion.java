/*
 * Shows a dealer's sales promotions in a list and opens a promotion's detail screen when a row is
 * tapped. onCreateView binds the views, reads the dealer id from the hosting DealerHomeActivity
 * and starts a background POST. The JSON reply is parsed into dealerbean, which is then wrapped in
 * a new DealerPromotionAdapter. The click listener indexes the same dealerbean by row position, so
 * the adapter and the listener always work on one shared list.
 */
package dzy.sylatec.dealer;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.adapter.DealerPromotionAdapter;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.DealerPromotionBean;
import dzy.sylatec.main.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentSalesPromotion extends Fragment{

	ListView prolist;
	
	DealerPromotionAdapter adapter;
	
	/**
	 * DealerId is used both in the request and in the detail intent; Did and count are filled from
	 * the reply's dealerId and count fields.
	 */
	String DealerId,Did,count;
	
	// 声明 list
	ArrayList<DealerPromotionBean> dealerbean;	
	
	JSONArray  myList; 
	
	int page;
	
	/**
	 * Nothing in this class sets this to false, so every parse empties dealerbean before adding
	 * rows.
	 */
	boolean isRefresh = true;
	
	int p=2;
	
	String result;
	
	/**
	 * Passed unchanged to DealerPromotionAdapter; this class leaves it at 0.
	 */
	static int lvheight=0;
	
	TextView ispro;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	View promotionview;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		promotionview = inflater.inflate(R.layout.frag_promotion, container, false);
		// initView must run first because the reply callbacks use prolist and ispro, and
		// getActivityData must run before the request so that DealerId is set.
		initView();
		getActivityData();
		initData();
		prolist.setOnItemClickListener(proListener);//给listview添加此监听器
		return promotionview;
	}
	
	

	
	// 初始化控件
		public void initView() {
			prolist=(ListView) promotionview.findViewById(R.id.prolist);
			ispro=(TextView) promotionview.findViewById(R.id.ispro);
		}

		
		public void getActivityData(){
			// The host must be a DealerHomeActivity, otherwise this cast throws
			// ClassCastException.
			DealerId = ((DealerHomeActivity) getActivity()).getDealerId();
			System.out.println("3"+DealerId);
			}

		// 初始化数据
		protected void initData() {
			
			dealerbean = new ArrayList<DealerPromotionBean>();
			
			initListData();
			
		}
		
		/**
		 * 数据从网络获取, 然后转换成数据model 添加进dealerbean, 再设置适配器
		 */
		private void initListData() {
			new AsyncTask<String, Void, String>() {

				@Override
				protected String doInBackground(String... params) {
					// Stays null if the request throws, and onPostExecute treats null as a network
					// failure.
					String info = null;
					try {
						info = HttpHelper
								.queryStringForPost("http://www.vendor-site.example/index.php/dealerapp/cuxiao/dealerId/"+DealerId);

		
					} catch (Exception e) {
						e.printStackTrace();
					}
					return info;
				}

				protected void onPreExecute() {
					super.onPreExecute();
					
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);

					if (result == null) {
						// The fragment may already be detached when the reply arrives, and
						// getActivity is then null, so the toast is skipped.
						if (getActivity() != null) {
							Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
						}
						return;
					}

					try {

						// listInit also runs when List was "null", which gives an adapter over the
						// emptied list.
						jsonToArrayList(result);
						listInit();

					} catch (Exception e) {

						e.printStackTrace();

					}
				}
			}.execute();
		}// initListData

		private void jsonToArrayList(String result) {
			try {				
				if (isRefresh) {
					dealerbean.clear();
				}

				JSONObject jsonObject = new JSONObject(result);
				// A JSON null under List reads back as the text "null", which shows the ispro
				// message instead of rows.
				String list = jsonObject.getString("List");
				if (list.equals("null")||list.equals(null)) {
					
					ispro.setVisibility(View.VISIBLE);
					
				}else {
					
					System.out.println("list" + list);
					
					myList= new JSONArray(list);
					
					 Did= jsonObject.getString("dealerId");
					 
					 count= jsonObject.getString("count");
					 
					 page =(Integer)  jsonObject.getInt("totalpage");

					int length = myList.length();

					for (int i = 0; i < length; i++) {

						DealerPromotionBean dealer = new DealerPromotionBean();
						
						
						// A Titil that is JSON null or the text "null" is stored as a null title;
						// any other non-string value fails the cast, and the catch below then
						// stops the loop with the earlier rows kept.
						if (myList.getJSONObject(i).get("Titil").equals(null)||myList.getJSONObject(i).get("Titil").equals("null")) {
							
							dealer.setTitil(null);
							
						}else {
							dealer.setTitil((String) myList.getJSONObject(i).get("Titil"));
						}
						
						
						dealer.setCreateDate((String)   myList.getJSONObject(i).get("CreateDate"));
						
						// PromoinfoID is the value the click handler later sends to
						// PromotionDetails.
						dealer.setPromoinfoID((String)   myList.getJSONObject(i).get("PromoinfoID"));
						
						dealerbean.add(dealer);
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		public void listInit() {
			try {
				
				if (dealerbean != null) {

					// If the fragment has been detached, getActivity returns null, and the
					// resulting exception is caught below with the list left unchanged.
					adapter = new DealerPromotionAdapter(getActivity()
							.getApplicationContext(), dealerbean,lvheight);
					
					prolist.setAdapter(adapter);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		
		
		
		/** listview 监听器 */
		AdapterView.OnItemClickListener proListener = new AdapterView.OnItemClickListener() {
			
		
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("dealerId",DealerId);
				// The row position is used directly as the dealerbean index, because this class
				// adds no header views to the list.
				bundle.putString("promoinfoID",dealerbean.get(position).getPromoinfoID());
				intent.putExtras(bundle);
				// PromotionDetails reads both extras by these same keys.
				intent.setClass(getActivity(), PromotionDetails.class);
				startActivity(intent);
			}
		};



}
