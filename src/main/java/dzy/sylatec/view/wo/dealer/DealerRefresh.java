/*
 * A fragment with three refresh rows (dealer, xilie, xinghao), each showing either a button layout
 * or a counter text. When the host's currentFragment equals 2, firstInit runs initData, which
 * fetches the remaining counts for the current dealerID and decides for each row whether the
 * button or the counter is visible. Tapping a button starts refresh with that row's index, 1 to 3.
 * That task blocks further taps on the same button until the reply is handled, then shows the new
 * remainder or switches the row to its counter. Network calls run in AsyncTasks, and view updates
 * happen in onPostExecute on the UI thread.
 */
package dzy.sylatec.view.wo.dealer;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.main.R;

import org.json.JSONException;
import org.json.JSONObject;

public class DealerRefresh extends Fragment implements View.OnClickListener {

	Context context;
	TextView dealer_btn;
	TextView xilie_btn;
	TextView xinghao_btn;

	/**
	 * These flags start true and are changed only by initData's parse; its onPostExecute reads
	 * them to choose each row's visibility.
	 */
	boolean canRefreshDealer = true;
	boolean canRefreshXiLie = true;
	boolean canRefreshXingHao = true;

	TextView dealerrefresh_num;
	TextView xilierefresh_num;
	TextView xinghaorefresh_num;
	
	LinearLayout dealer_btn_layout;
	LinearLayout xilie_btn_layout;
	LinearLayout xinghao_btn_layout;

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The tasks' toasts use this context.
		context = getActivity();
		View view = inflater.inflate(R.layout.dealer_refresh, null);

		dealer_btn_layout = (LinearLayout)view.findViewById(R.id.dealer_btn_layout);
		xilie_btn_layout = (LinearLayout)view.findViewById(R.id.xilie_btn_layout);
		xinghao_btn_layout = (LinearLayout)view.findViewById(R.id.xinghao_btn_layout);
		
		dealer_btn = (TextView) view.findViewById(R.id.dealer_btn);
		xilie_btn = (TextView) view.findViewById(R.id.xilie_btn);
		xinghao_btn = (TextView) view.findViewById(R.id.xinghao_btn);

		dealerrefresh_num = (TextView) view.findViewById(R.id.dealerrefresh_num);
		xilierefresh_num = (TextView) view.findViewById(R.id.xilierefresh_num);
		xinghaorefresh_num = (TextView) view
				.findViewById(R.id.xinghaorefresh_num);

		dealer_btn.setOnClickListener(this);
		xilie_btn.setOnClickListener(this);
		xinghao_btn.setOnClickListener(this);
		// Counts load here only if this tab is the current one in Dealer_Manager; otherwise the
		// load waits until onPageSelected calls firstInit.
		firstInit();
		return view;
	}

	private void initData() {
		new AsyncTask<String, Void, String>() {

			boolean praseJSONerror = false;

			protected String doInBackground(String... arg0) {
				// If the request throws, the empty string is returned, new JSONObject rejects it,
				// and praseJSON takes its error branch.
				String result = "";
				try {
					result = HttpHelper
							.queryStringForPost("http://www.dealer-portal.example/index.php/portal/user_index/refresh/DealerId/"
									+ CurrentUserInfo.dealerID);
				} catch (Exception e) {
				}
				return result;
			}

			protected void onPreExecute() {
				// 初始化的时候调用
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJSON(result);
					// After a parse error no visibility is changed, so every row keeps whatever
					// state it had.
					if (!praseJSONerror) {
						// Each row shows exactly one of its counter text and its button layout.
						if (canRefreshDealer) {
							dealerrefresh_num.setVisibility(View.GONE);
							dealer_btn_layout.setVisibility(View.VISIBLE);
						} else {
							dealerrefresh_num.setVisibility(View.VISIBLE);
							dealer_btn_layout.setVisibility(View.GONE);
						}

						if (canRefreshXiLie) {
							xilierefresh_num.setVisibility(View.GONE);
							xilie_btn_layout.setVisibility(View.VISIBLE);
						} else {
							xilierefresh_num.setVisibility(View.VISIBLE);
							xilie_btn_layout.setVisibility(View.GONE);
						}

						if (canRefreshXingHao) {
							xinghaorefresh_num.setVisibility(View.GONE);
							xinghao_btn_layout.setVisibility(View.VISIBLE);
						} else {
							xinghaorefresh_num.setVisibility(View.VISIBLE);
							xinghao_btn_layout.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void praseJSON(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// Each count arrives as a string. For example, Refresh1 "2" puts 2 on the
					// dealer button and keeps the row usable, while "0" leaves the text unchanged
					// and switches the row to its counter. A non-numeric value throws
					// NumberFormatException, which only onPostExecute's catch handles, so no row
					// is updated.
					if (Integer.valueOf(json.getString("Refresh1")) >= 1) {
						dealer_btn.setText(json.getString("Refresh1"));
						canRefreshDealer = true;
					} else {
						canRefreshDealer = false;
					}
					if (Integer.valueOf(json.getString("Refresh2")) >= 1) {
						xilie_btn.setText(json.getString("Refresh2"));
						canRefreshXiLie = true;
					} else {
						canRefreshXiLie = false;
					}
					if (Integer.valueOf(json.getString("Refresh3")) >= 1) {
						xinghao_btn.setText(json.getString("Refresh3"));
						canRefreshXingHao = true;
					} else {
						canRefreshXingHao = false;
					}
					praseJSONerror = false;
				} catch (JSONException e) {
					praseJSONerror = true;
					// A missing key or a body that is not a JSON object ends up here.
					Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}.execute();
	}

	String refreshIndex = "";

	/**
	 * The tapped row's index is stored in the field before refresh() is called, because the new
	 * task copies refreshIndex from this field when it is constructed.
	 */
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.dealer_btn:
			refreshIndex = "1";
			refresh(1);
			break;
		case R.id.xilie_btn:
			refreshIndex = "2";
			refresh(2);
			break;
		case R.id.xinghao_btn:
			refreshIndex = "3";
			refresh(3);
			break;
		}
	}

	private void refresh(int num) {
		new AsyncTask<String, Void, String>() {

			boolean praseJSONerror = false;
			int refreshNum = 0;
			// Each task keeps its own copy, so a later tap on another row cannot change which row
			// this task updates.
			String refreshIndex = DealerRefresh.this.refreshIndex;

			protected String doInBackground(String... params) {
				String result = "";
				try {
					// params[0] is the row number passed to execute, as a string.
					result = HttpHelper
							.queryStringForPost("http://www.dealer-portal.example/index.php/portal/user_index/appreflast/DealerId/"
									+ CurrentUserInfo.dealerID
									+ "/index/"
									+ params[0]);
				} catch (Exception e) {
				}
				return result;
			}

			protected void onPreExecute() {
				// 初始化的时候调用
				super.onPreExecute();
				// onPreExecute runs on the UI thread inside execute(), so the listener is removed
				// before a second tap on the same button can start another request. The other rows
				// stay clickable.
				if (refreshIndex.equals("1")) {
					dealer_btn.setOnClickListener(null);
				} else if (refreshIndex.equals("2")) {
					xilie_btn.setOnClickListener(null);
				} else if (refreshIndex.equals("3")) {
					xinghao_btn.setOnClickListener(null);
				}
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					praseJSON(result);
					if (!praseJSONerror) {
						Toast.makeText(context, "刷新成功", Toast.LENGTH_SHORT).show();
						if (refreshIndex.equals("1")) {
							// RefreshNum counts the refreshes used, and three is the cap. For
							// example, RefreshNum 1 shows 2 on the button, while 3 or more hides
							// the button layout and shows the counter.
							if (refreshNum >= 3) {
								dealerrefresh_num.setVisibility(View.VISIBLE);
								dealer_btn_layout.setVisibility(View.GONE);
							} else {
								dealer_btn.setText((3 - refreshNum) + "");
								dealer_btn_layout.setVisibility(View.VISIBLE);
								dealerrefresh_num.setVisibility(View.GONE);
							}
						} else if (refreshIndex.equals("2")) {
							if (refreshNum >= 3) {
								xilierefresh_num.setVisibility(View.VISIBLE);
								xilie_btn_layout.setVisibility(View.GONE);
							} else {
								xilie_btn.setText((3 - refreshNum) + "");
								xilie_btn_layout.setVisibility(View.VISIBLE);
								xilierefresh_num.setVisibility(View.GONE);
							}
						} else if (refreshIndex.equals("3")) {
							if (refreshNum >= 3) {
								xinghaorefresh_num.setVisibility(View.VISIBLE);
								xinghao_btn_layout.setVisibility(View.GONE);
							} else {
								xinghao_btn.setText((3 - refreshNum) + "");
								xinghao_btn_layout.setVisibility(View.VISIBLE);
								xinghaorefresh_num.setVisibility(View.GONE);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// This runs after success, a parse failure or an exception alike, so the
					// button gets its listener back.
					if (refreshIndex.equals("1")) {
						dealer_btn.setOnClickListener(DealerRefresh.this);
					} else if (refreshIndex.equals("2")) {
						xilie_btn.setOnClickListener(DealerRefresh.this);
					} else if (refreshIndex.equals("3")) {
						xinghao_btn.setOnClickListener(DealerRefresh.this);
					}
				}
			}

			public void praseJSON(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// On a JSONException here, a failure toast is shown and the error flag is set,
					// so onPostExecute skips the success toast and the view updates.
					refreshNum = Integer
							.parseInt(json.getString("RefreshNum"));
					praseJSONerror = false;
				} catch (JSONException e) {
					praseJSONerror = true;
					Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

		}.execute(num + "");
	}
	/**
	 * 初次初始化的的方法
	 */
	public void firstInit() {
		// Dealer_Manager sets currentFragment before calling this from onPageSelected, so the
		// check passes when this tab is selected.
		if (Dealer_Manager.currentFragment == 2) {
			initData();
		}
	}
}
