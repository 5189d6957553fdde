/*
 * Shows a paged list of wiki entries in a pull-to-refresh list and lets the user narrow it with
 * two filter levels picked from a popup on the right. Each loader runs an AsyncTask that posts to
 * an endpoint, hands the JSON to jsonToArrayList to fill wikiList, then either rebuilds the
 * adapter (listInit) or notifies it. Paging state is shared across all loaders: isRefresh decides
 * replace versus append, p is the next page to fetch, and totalpage comes from the last response.
 * The filter ids term_idA and term_idB choose which loader family runs, so a filter pick must set
 * them before its reload starts. initView has to run before setOnClick, and listInit must have
 * created the adapter before any load-more call notifies it.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

import dzy.sylatec.adapter.FragmentWikiAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.bean.Wiki;
import dzy.sylatec.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentWiki extends Fragment implements View.OnClickListener {
	Context ct;
	JSONArray myList;
	int page;
	private PopupWindow popupWindow; // 筛选窗口
	/**
	 * Last raw response body; the main-list tasks write it from their background threads and
	 * return it to onPostExecute.
	 */
	String result;
	String count;

	/**
	 * 装配器对象
	 */
	private SimpleAdapter simpleAdapter = null;
	// 声明品牌集合
	private List<Map<String, Object>> brandListA = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> brandListB = new ArrayList<Map<String, Object>>();
	ListView lv;// ListView对象 筛选布局中

	@ViewInject(R.id.loading_view_wiki)
	protected View loadingView;
	private FragmentWikiAdapter adapter;
	/**
	 * Next page number for load-more. It starts at 2 because page 1 always comes from the initial,
	 * refresh or filter load.
	 */
	int p = 2;
	private ArrayList<Wiki> wikiList = new ArrayList<Wiki>();
	/**
	 * True means the next parsed response replaces wikiList; false means it is appended.
	 */
	boolean isRefresh = true;
	TextView wiki_screen_textA, wiki_screen_textB;
	/**
	 * An empty string means no filter at that level. The combination of these two values picks
	 * between the unfiltered, first-level and second-level endpoints.
	 */
	String term_idA = "", term_idB = "";
	String tid = "";
	View view;
	LinearLayout parent;
	FrameLayout wiki_screenA, wiki_screenB;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private PullToRefreshListView listview;
	int w;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ct = getActivity();
		view = inflater.inflate(R.layout.fragment_wiki, null);

		try {
			listview = (PullToRefreshListView) view.findViewById(R.id.lv_wiki);
			listview.setPullLoadEnabled(false);
			listview.setScrollLoadEnabled(true);
			// 点击listview，跳转
			listview.getRefreshableView().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent(ct, WikiDetail.class);
							Wiki data;
							// Item positions include header views, so one is subtracted when the
							// refreshable list has any header.
							if (listview.getRefreshableView()
									.getHeaderViewsCount() > 0) {
								data = wikiList.get(position - 1);
							} else {
								data = wikiList.get(position);
							}

							// 详情页获取tid
							tid = data.getTid();
							// The detail page is addressed by the entry's tid, and ID and title
							// travel as extras.
							String url = "http://www.wiki-portal.example/index.php/portal/baike/appnewsbaikep/tid/"
									+ tid;

							intent.putExtra("url", url);
							// 传递参数给详情页
							intent.putExtra("ID", data.getID());
							intent.putExtra("post_title", data.getPost_title());
							ct.startActivity(intent);
						}
					});
			// 上下拉刷新
			listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				// pulldown
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Setting isRefresh makes jsonToArrayList clear the list before adding the
					// reloaded first page.
					isRefresh = true;
					// 加载更多从第二页。。
					p = 2;
					// Picks the endpoint from the filter state: no filter, first level only, or
					// a second-level filter.
					if (term_idA.equals("") && term_idB.equals("")) {
						getLoadData();
					} else if (!term_idA.equals("") && term_idB.equals("")) {
						getLoadDataA();
					} else if (!term_idB.equals("")) {
						getLoadDataB();
					}
				}

				// pullup
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// With isRefresh false the fetched page is appended to the current list.
					isRefresh = false;
					if (term_idA.equals("") && term_idB.equals("")) {
						// Example with totalpage "3": the first pull-up fetches page 2 and p
						// becomes 3, the next fetches page 3 and p becomes 4, and after that 3 >=
						// 4 fails, so no request is made.
						if (Integer.valueOf(totalpage) >= p) {
							getLoadData();// 底部加载更多
						} else {
							// With no pages left, only the loading indicators are closed.
							onLoaded();
						}
					} else if (!term_idA.equals("") && term_idB.equals("")) {
						if (Integer.valueOf(totalpage) >= p) {
							getLoadDataA();// 底部加载更多
						} else {
							onLoaded();
						}
					} else if (!term_idB.equals("")) {
						if (Integer.valueOf(totalpage) >= p) {
							getLoadDataB();// 底部加载更多
						} else {
							onLoaded();
						}
					}
				}
			});
			// initView assigns the filter views that setOnClick uses, and initData starts the
			// first network load.
			initView();
			initData();
			setOnClick();

			ListView actualListView = listview.getRefreshableView();
			// On first creation the adapter is still null here; listInit installs the real one
			// when initData's response arrives.
			actualListView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * 
	 * 控件初始化
	 */
	private void initView() {
		parent = (LinearLayout) view.findViewById(R.id.parent);
		wiki_screenA = (FrameLayout) view.findViewById(R.id.wiki_screenA);
		wiki_screenB = (FrameLayout) view.findViewById(R.id.wiki_screenB);
		wiki_screen_textA = (TextView) view
				.findViewById(R.id.wiki_screen_textA);
		wiki_screen_textB = (TextView) view
				.findViewById(R.id.wiki_screen_textB);

	}

	private void setOnClick() {
		wiki_screenA.setOnClickListener(this);
		wiki_screenB.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 筛选 */
		case R.id.wiki_screenA:
			getScreenBrandDataA();
			break;
		case R.id.wiki_screenB:
			getScreenBrandDataB();
			break;
		default:
			break;
		}
	}

	/**
	 * Page count as a string from the "page" field of the latest list response. It bounds
	 * load-more and is compared with p.
	 */
	private String totalpage = "1";

	/**
	 * Adapter数据适配器设置
	 */
	private void initData() {
		// Fetches the unfiltered list without a page suffix, parses it into wikiList and builds
		// the adapter.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper
							.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appbaiketype");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPreExecute() {
				super.onPreExecute();
				try {
					// Closes any pending refresh or footer indicator before the request starts.
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);
					listInit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}

	/**
	 * Creates a new adapter over the same wikiList object, so later appends show up through
	 * notifyDataSetChanged on this adapter.
	 */
	public void listInit() {
		if (wikiList != null) {
			adapter = new FragmentWikiAdapter(getActivity(), wikiList, 0);

			listview.getRefreshableView().setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 解析数据 ID：文章id；tid:二级类别id；
	 * 
	 */
	private void jsonToArrayList(String result) {
		// Expects an object with a "page" string and a "list" array whose items hold string
		// fields. A non-string field throws at its cast, the catch prints it, and items parsed
		// before that point stay in the list.
		try {
			// On a refresh the list is emptied before parsing, so a null or unparsable response
			// leaves it empty.
			if (isRefresh) {
				wikiList.clear();
			}

			JSONObject jsonObject = new JSONObject(result);
			// Updated on every response, so a filtered load resets the page bound for the new
			// filter.
			totalpage = jsonObject.getString("page");
			String list = jsonObject.getString("list");
			myList = new JSONArray(list);
			int length = myList.length();
			for (int i = 0; i < length; i++) {
				Wiki data = new Wiki();
				data.setTid((String) myList.getJSONObject(i).get("tid"));
				data.setObject_id((String) myList.getJSONObject(i).get(
						"object_id"));
				data.setTerm_id((String) myList.getJSONObject(i)
						.get("term_id"));
				data.setID((String) myList.getJSONObject(i).get("ID"));
				data.setPost_title((String) myList.getJSONObject(i).get(
						"post_title"));
				data.setPost_excerpt((String) myList.getJSONObject(i).get(
						"post_excerpt"));
				data.setSmeta((String) myList.getJSONObject(i).get("smeta"));
				wikiList.add(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载更多
	 */

	private void getLoadData() {
		// With isRefresh true it loads page 1 of the unfiltered list. Otherwise it loads page p if
		// totalpage allows it and advances p.
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					if (isRefresh) {
						result = HttpHelper
								.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appbaiketype/p/1");
					} else {
						// When no request is made the null result makes parsing fail; because
						// isRefresh is false the list is not cleared and stays as it was.
						result = null;
						if (Integer.valueOf(totalpage) >= p) {
							result = HttpHelper
									.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appbaiketype/p/"
											+ p);
						}
						// p advances after every load-more attempt, even one that made no request.
						p++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;

			}

			protected void onPreExecute() {
				super.onPreExecute();
				try {
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);
					// Relies on the adapter that listInit created.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}

	/**
	 * Hides the footer loader and ends both pull states, so it is safe to call whether or not a
	 * pull is in progress.
	 */
	private void onLoaded() {
		listview.getFooterLoadingLayout().show(false);
		listview.onPullDownRefreshComplete();
		listview.onPullUpRefreshComplete();
	}

	/**
	 * 获取一级筛选数据
	 */

	public void getScreenBrandDataA() {
		// Fetches the first-level categories into brandListA, then opens the popup that lists
		// them.
		new AsyncTask<String, Void, String>() {
			// This local result hides the fragment's field, so these tasks leave the shared
			// response untouched.
			String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {

					result = HttpHelper
							.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appyiji");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(String result) {
				try {
					jsonToScreenA(result);
					// If a popup is already showing, initPopuWindow returns null and no list gets
					// bound.
					initPopuViewsA(initPopuWindow(R.layout.recommend_screen_a));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * 解析品牌筛选数据
			 * 
			 * @param info
			 */
			private void jsonToScreenA(String info) {
				try {
					// 清空集合
					if (brandListA != null) {
						brandListA.clear();
					}
					JSONObject jobj = new JSONObject(info);
					JSONArray json = jobj.getJSONArray("list");

					for (int i = 0; i < json.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						/* 封装品牌数据到map集合中,存入字段：brandName、term_idA */
						String term_idA = json.getJSONObject(i).getString("term_id");
						String brandName = json.getJSONObject(i).getString(
								"name");
						map.put("brandName", brandName);
						map.put("term_idA", term_idA);
						brandListA.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}.execute();
	}

	/**
	 * Resets paging on the UI thread before the task starts, then loads page 1 for term_idA with
	 * mark A and rebuilds the adapter.
	 */
	public void getScreenViewDataA() {
		isRefresh = true;
		p = 2;
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper
							.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appbaiketype/term_id/"
									+ term_idA + "/mark/A/p/1");
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				return result;
			}

			protected void onPreExecute() {
				super.onPreExecute();
				try {
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);
					listInit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/**
	 * Same paging logic as getLoadData, applied to the term_idA endpoint with mark A.
	 */
	public void getLoadDataA() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					if (isRefresh) {
						result = HttpHelper
								.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appbaiketype/term_id/"
										+ term_idA + "/mark/A/p/1");
					} else {
						result = null;
						if (Integer.valueOf(totalpage) >= p) {
							result = HttpHelper
									.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appbaiketype/term_id/"
											+ term_idA + "/mark/A/p/" + p);
						}
						p++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPreExecute() {
				super.onPreExecute();
				try {
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}

	/**
	 * 获取二级筛选数据
	 */

	public void getScreenBrandDataB() {
		// Fetches the second-level categories for the current term_idA, so the options follow the
		// first-level choice.
		new AsyncTask<String, Void, String>() {
			String result = "";

			@Override
			protected String doInBackground(String... params) {
				try {

					result = HttpHelper
							.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/apperji/term_id/"
									+ term_idA);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(String result) {
				try {
					jsonToScreenB(result);
					initPopuViewsB(initPopuWindow(R.layout.recommend_screen_b));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			/**
			 * 解析品牌筛选数据
			 * 
			 * @param info
			 */
			private void jsonToScreenB(String info) {
				try {
					// 清空集合
					if (brandListB != null) {
						brandListB.clear();
					}
					JSONObject jobj = new JSONObject(info);
					JSONArray json = jobj.getJSONArray("list");

					for (int i = 0; i < json.length(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						/* 封装品牌数据到map集合中,存入字段：brandName、term_idB */
						String term_idB = json.getJSONObject(i).getString("term_id");
						String brandName = json.getJSONObject(i).getString(
								"name");
						map.put("brandName", brandName);
						map.put("term_idB", term_idB);
						brandListB.add(map);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}.execute();
	}

	/**
	 * Loads page 1 filtered by term_idB alone with mark B; term_idA is not part of this request.
	 */
	public void getScreenViewDataB() {
		isRefresh = true;
		p = 2;
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					result = HttpHelper
							.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appbaiketype/term_id/"
									+ term_idB + "/mark/B/p/1");
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				}
				return result;
			}

			protected void onPreExecute() {
				super.onPreExecute();
				try {
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);
					listInit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.execute();
	}

	/**
	 * Same paging logic as getLoadData, applied to the term_idB endpoint with mark B.
	 */
	public void getLoadDataB() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				try {
					if (isRefresh) {
						result = HttpHelper
								.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appbaiketype/term_id/"
										+ term_idB + "/mark/B/p/1");
					} else {
						result = null;
						if (Integer.valueOf(totalpage) >= p) {
							result = HttpHelper
									.queryStringForPost("http://www.wiki-portal.example/index.php/portal/baike/appbaiketype/term_id/"
											+ term_idB + "/mark/B/p/" + p);
						}
						p++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPreExecute() {
				super.onPreExecute();
				try {
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				try {
					jsonToArrayList(result);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.execute();
	}

	/**
	 * 筛选窗口布局
	 * 
	 */
	protected View initPopuWindow(int layoutID) {
		// Builds and shows the popup only when none is open, and returns the inflated layout;
		// otherwise it returns null.
		ct = getActivity();
		View v = null;
		if (popupWindow != null) {

		} else {
			try {
				// 获取手机屏幕的宽度
				WindowManager manager = (WindowManager) getActivity()
						.getSystemService(Context.WINDOW_SERVICE);
				// The popup is four fifths of the screen width, for example 1080 px gives 864 px.
				w = manager.getDefaultDisplay().getWidth();
				// 初始化一个加载布局
				v = LayoutInflater.from(ct).inflate(layoutID, null);
				popupWindow = new PopupWindow(v, w * 4 / 5,
						ViewGroup.LayoutParams.MATCH_PARENT, true);

				popupWindow.setAnimationStyle(R.style.AnimationFade);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// The popup is focusable and is anchored to the right edge of the parent layout.
				popupWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0); // 居右

				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Once the popup is dismissed, clearing the field lets the next filter tap
						// build a fresh popup.
						popupWindow.dismiss();
						popupWindow = null;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				v = null;
			}
		}
		return v;
	}

	/**
	 * 二级菜单
	 * 
	 * @param mView
	 */
	private void initPopuViewsA(View mView) {
		// Binds brandListA to the popup list, showing each map's brandName in the listItem text
		// view.
		lv = (ListView) mView.findViewById(R.id.screenA);
		/**
		 * 声明适配器，并绑定适配器，参数分别为上下文、数据、item样式、键、字段id
		 */
		simpleAdapter = new SimpleAdapter(ct,
				brandListA, // 数据源
				R.layout.recommend_screen_item, // 定义每一行的布局
				new String[] { "brandName" }, // 数据源的属性字段
				new int[] { R.id.listItem }); // 布局里控件的id

		lv.setAdapter(simpleAdapter);
		// ----------点击筛选中的listview-------------------

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				wiki_screen_textA.setText(brandListA.get(position)
						.get("brandName").toString());
				// Choosing a first-level category also clears term_idB and its label, so the
				// refresh logic switches to the first-level endpoint.
				term_idA = brandListA.get(position).get("term_idA").toString();
				wiki_screen_textB.setText("二级筛选");
				term_idB = "";
				// The reload starts before the popup closes; it runs asynchronously.
				getScreenViewDataA();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});
		TextView screenA_close = (TextView) mView.findViewById(R.id.screenA_close);
		try {
			screenA_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closing from the button also clears the field, so a new popup can be
					// created.
					popupWindow.dismiss();
					popupWindow = null;

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 三级菜单
	 * 
	 * @param mView
	 */
	private void initPopuViewsB(View mView) {
		// Binds brandListB to the popup list in the same way as the first-level menu.
		lv = (ListView) mView.findViewById(R.id.screenB);
		/**
		 * 声明适配器，并绑定适配器，参数分别为上下文、数据、item样式、键、字段id
		 */
		simpleAdapter = new SimpleAdapter(ct,
				brandListB, // 数据源
				R.layout.recommend_screen_item, // 定义每一行的布局
				new String[] { "brandName" }, // 数据源的属性字段
				new int[] { R.id.listItem }); // 布局里控件的id
		lv.setAdapter(simpleAdapter);
		// ----------点击筛选中的listview-------------------
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				wiki_screen_textB.setText(brandListB.get(position)
						.get("brandName").toString());
				// A non-empty term_idB makes later pulls use the second-level loaders, whatever
				// term_idA holds.
				term_idB = brandListB.get(position).get("term_idB").toString();
				getScreenViewDataB();
				popupWindow.dismiss();
				popupWindow = null;
			}
		});

		TextView screenA_close = (TextView) mView.findViewById(R.id.screenB_close);
		try {
			screenA_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Closes the popup and clears the field, as the first-level close button does.
					popupWindow.dismiss();
					popupWindow = null;

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
