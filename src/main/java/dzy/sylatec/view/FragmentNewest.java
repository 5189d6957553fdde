/*
 * Shows a pull-to-refresh list of news items, with a rolling slide banner as the list header, and
 * fills both from one JSON response. onCreateView wires the list and its click and refresh
 * listeners, then initData fetches the first page on a background thread, and jsonToArrayList
 * parses it into the shared newsList and slides fields. A pull-down refetches page one and resets
 * the page counter p to 2. A load-more fetches page p, increments p and appends to newsList.
 * isRefresh, set before each load, decides whether parsing clears the list and which indicator
 * initData ends. Tapping a row or a slide opens NewsDetail with the item's fields as extras.
 */
package dzy.sylatec.view;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dzy.sylatec.adapter.FragmentNewestAdapter;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.airhome.bean.Newest;
import dzy.sylatec.bean.Slide;
import dzy.sylatec.main.R;
import dzy.sylatec.utils.CommonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentNewest extends Fragment {
	private View view;
	/**
	 * Banner layout, inflated on its own and added as the list header, so every list position is
	 * one past its newsList index.
	 */
	private View NewestView;

	private PullToRefreshListView listview;
	private FragmentNewestAdapter adapter;

	private RollViewPager mViewPager;
	private LinearLayout mViewPagerLay;
	private LinearLayout dotLl;

	private ArrayList<View> dotList;
	private ArrayList<String> titleList;
	private ArrayList<String> urlList;
	private TextView NewsTitle;
	
	protected View loadingView;

	/**
	 * result holds the last raw response; it is written in doInBackground and parsed on the main
	 * thread.
	 */
	String result, slideStr;
	JSONArray myList, SlideList;
	String count;
	int page;
	/**
	 * Next page number for load-more. The first page comes from the URL without a page suffix, so
	 * the counter starts at 2 and goes back to 2 on each pull-down.
	 */
	int p = 2;
	private ArrayList<Newest> newsList = new ArrayList<Newest>();
	private ArrayList<Slide> slides = new ArrayList<Slide>();
	Context ct;
	/**
	 * True for the first load and for pull-down (replace the list), false for load-more (append).
	 */
	boolean isRefresh = true;
	/**
	 * Set by jsonToArrayList: true when the last parse threw, in which case initData does not
	 * rebuild the list or the banner.
	 */
	boolean iserror = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ct = getActivity();

		view = inflater.inflate(R.layout.fragment_newest, container, false);
		NewestView = inflater.inflate(R.layout.layout_roll_view, null);

		mViewPagerLay = (LinearLayout) NewestView.findViewById(R.id.top_news_viewpager);
		dotLl = (LinearLayout) NewestView.findViewById(R.id.dots_ll);
		NewsTitle = (TextView) NewestView.findViewById(R.id.top_news_title);

		listview = (PullToRefreshListView) view.findViewById(R.id.lv_newest);
		listview.setPullLoadEnabled(false);
		listview.setScrollLoadEnabled(true);

		listview.getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is the banner header, so only later positions map to news
						// items.
						if (position > 0) {
							Intent intent = new Intent(ct, NewsDetail.class);

							Newest curr;
							// With the header present, a tap on position 3 reads newsList index 2.
							if (listview.getRefreshableView()
									.getHeaderViewsCount() > 0)// 如果有头部，传去的item值减1
								curr = newsList.get(position - 1);
							else
								curr = newsList.get(position);

							// The detail URL is built from the item's ID and attribution. The same
							// values are also passed as separate extras.
							String url = "http://www.news-portal.example/index.php/portal/news/newsfile/ID/"
									+ curr.ID
									+ "/attribution/"
									+ curr.getAttribution();
							intent.putExtra("url", url);
							intent.putExtra("ID", curr.ID);
							intent.putExtra("comment_count", curr.comment_count);
							intent.putExtra("attribution", curr.attribution);
							intent.putExtra("post_title", curr.post_title);
							ct.startActivity(intent);
						}
					}
				});

		listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Set before loading so that doInBackground requests page one and jsonToArrayList
				// clears the old items.
				isRefresh = true;
				getLoadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Existing items are kept, so the fetched page is appended after them.
				isRefresh = false;
				getLoadData();
			}
		});

		// The fetch is asynchronous, so adapter is still null on the next lines; listInit installs
		// the real adapter once data arrives.
		initData();

		ListView actualListView = listview.getRefreshableView();
		actualListView.setAdapter(adapter);
		// This header is the reason for the position offset in the click handler.
		actualListView.addHeaderView(NewestView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initData() {
		new AsyncTask<String, Void, String>() {
			protected void onPreExecute() {

				super.onPreExecute();
				try {
					// Ends any running indicators before the request starts.
					onLoaded();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected String doInBackground(String... arg0) {
				try {
					// If the request throws, result keeps its previous value, which is null on the
					// first load. The JSONObject constructor then throws inside jsonToArrayList,
					// and iserror is set.
					result = HttpHelper
							.queryStringForPost("http://www.news-portal.example/index.php/portal/news/appcom");

				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);

				try {
					jsonToArrayList(result);

						// The views are rebuilt only after a successful parse, and only for lists
						// that have entries, so a failed or empty load leaves the current views in
						// place.
						if (!iserror) {
							if(newsList.size()>0)
								listInit();
							if(slides.size()>0)
								SlideInit();
						}

				} catch (Exception e) {
					e.printStackTrace();

				} finally {
					// isRefresh is true for the initial load, so normally the pull-down indicator
					// is the one ended here.
					if (isRefresh)
						listview.onPullDownRefreshComplete();// 刷新完毕
					else
						listview.onPullUpRefreshComplete();// 刷新完毕

				}
			}
		}.execute();
	}

	/*
	 * 初始化列表
	 */
	public void listInit() {
		if (newsList != null) {
			// The adapter wraps the same newsList object, so later loads can mutate that list and
			// just notify the adapter.
			adapter = new FragmentNewestAdapter(getActivity(), newsList, 0);
			listview.getRefreshableView().setAdapter(adapter);
		}
	}

	// 初始化轮播界面
	private void SlideInit() {
		// 设置要显示的TextView
		titleList = new ArrayList<String>();

		// Parallel lists: index i of titleList and of urlList both describe slides.get(i).
		urlList = new ArrayList<String>();

		titleList.clear();
		urlList.clear();

		for (Slide temp : slides) {

			titleList.add(temp.getCat_name());
			// The image URL is the server's upload folder followed by slide_pic.
			String cid = "http://www.news-portal.example/data/upload/"+temp.getSlide_pic();
			 
			urlList.add(cid);
		}
		// 设置要显示的dot
		initDot(slides.size());
		// A snapshot, so pager clicks keep indexing the slides on screen even after a later parse
		// clears and refills slides.
		final ArrayList<Slide> shownSlides = new ArrayList<Slide>(slides);
		// dotList must already be built by initDot. The pager receives the focus and normal
		// drawables to switch between dots.
		mViewPager = new RollViewPager(getActivity(), dotList,
				R.drawable.dot_focus, R.drawable.dot_normal,new RollViewPager.OnPagerClickCallback(){
					@Override
					public void onPagerClick(int position) {
						// The position indexes the slides shown by this pager directly, because
						// urlList and titleList were filled in the same order.
						Slide temp = shownSlides.get(position);
						Intent intent = new Intent(ct, NewsDetail.class);
						intent.putExtra("ID", temp.getCid());
						// 轮播的都是资讯文章
						intent.putExtra("attribution", "资");
						intent.putExtra("url", temp.getSlide_url());
						ct.startActivity(intent);
					}
					
				});

		mViewPager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		mViewPager.setUriList(urlList);
		// 设置图片标题
		mViewPager.setTitle(NewsTitle, titleList);

		mViewPager.startRoll();

		// The old pager is removed first, so repeated calls replace the banner instead of stacking
		// banners.
		mViewPagerLay.removeAllViews();
		mViewPagerLay.addView(mViewPager);
	}

	// 一个dot代表一个图片
	private void initDot(int number) {
		dotList = new ArrayList<View>();
		// Dots are rebuilt from scratch on each call, and the first one starts in the focused
		// state.
		dotLl.removeAllViews();
		for (int i = 0; i < number; i++) {
			// Each dot is a 6 dp square. setMargins takes raw pixels, so the 5 px side gaps do not
			// scale with density.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					CommonUtil.dip2px(getActivity(), 6),
					CommonUtil.dip2px(getActivity(), 6));
			layoutParams.setMargins(5, 0, 5, 0);
			View view = new View(getActivity());
			if (0 == i) {
				view.setBackgroundResource(R.drawable.dot_focus);
			} else {
				view.setBackgroundResource(R.drawable.dot_normal);
			}
			view.setLayoutParams(layoutParams);
			dotLl.addView(view);

			dotList.add(view);
		}
	}

	/**
	 * On refresh the list is cleared first, while slides are always cleared. A missing key, or a
	 * value that is not a String, throws inside the loops; the exception is caught and sets
	 * iserror, and items added before the failure stay in newsList.
	 */
	private void jsonToArrayList(String result) {

		try {
			if (isRefresh) {
				newsList.clear();
			}
			
			slides.clear();
			JSONObject jsonObject = new JSONObject(result);

					String info = jsonObject.getString("list");
					myList = new JSONArray(info);
					count = jsonObject.getString("count");
					page = jsonObject.getInt("page");

					int length = myList.length();
					for (int i = 0; i < length; i++) {
						Newest template = new Newest();
						template.setID((String) myList.getJSONObject(i).get(
								"ID"));
						template.setPost_date((String) myList.getJSONObject(i)
								.get("post_date"));
						template.setPost_title((String) myList.getJSONObject(i)
								.get("post_title"));
						template.setSpread((String) myList.getJSONObject(i)
								.get("spread"));

						// Read through toString, so a JSON null arrives as the text "null" and is
						// stored as an empty string.
						String spurl = myList.getJSONObject(i)
								.get("spread_url").toString();
						if (spurl != null && !"null".equals(spurl))
							template.setSpread_url(spurl);
						else
							template.setSpread_url("");

						template.setSmeta((String) myList.getJSONObject(i).get(
								"smeta"));
						template.setAttribution((String) myList.getJSONObject(
								i).get("attribution"));
						template.setComment_count((String) myList
								.getJSONObject(i).get("comment_count"));
						newsList.add(template);
					}
					
					// 轮播图
					slideStr = jsonObject.getString("lunbolist");
					SlideList = new JSONArray(slideStr);

					for (int j = 0; j < SlideList.length(); j++) {
						Slide s = new Slide();
						s.setCid((String) SlideList.getJSONObject(j).get("cid"));
						s.setCat_name((String) SlideList.getJSONObject(j).get(
								"cat_name"));
						s.setCat_idname((String) SlideList.getJSONObject(j).get(
								"cat_idname"));
						s.setCat_remark((String) SlideList.getJSONObject(j).get(
								"cat_remark"));
						s.setCat_status((String) SlideList.getJSONObject(j)
								.get("cat_status"));
						s.setSlide_id((String) SlideList.getJSONObject(j).get(
								"slide_id"));
						s.setSlide_cid((String) SlideList.getJSONObject(j).get(
								"slide_cid"));
						s.setSlide_name((String) SlideList.getJSONObject(j)
								.get("slide_name"));
						s.setSlide_pic((String) SlideList.getJSONObject(j).get(
								"slide_pic"));
						s.setSlide_url((String) SlideList.getJSONObject(j).get(
								"slide_url"));
						s.setSlide_des((String) SlideList.getJSONObject(j).get(
								"slide_des"));
						s.setSlide_content((String) SlideList.getJSONObject(j)
								.get("slide_content"));
						s.setSlide_status((String) SlideList.getJSONObject(j)
								.get("slide_status"));
						s.setListorder((String) SlideList.getJSONObject(j).get(
								"listorder"));
						s.setPost_province((String) SlideList.getJSONObject(j)
								.get("post_province"));
						s.setPost_city((String) SlideList.getJSONObject(j)
								.get("post_city"));
						s.setCity((String) SlideList.getJSONObject(j).get("city"));
						slides.add(s);
					}
					// Reached only when every item and every slide parsed.
					iserror = false;
		} catch (Exception e) {
			iserror = true;
			e.printStackTrace();
		}

	}

	/*
	 * 上拉加载，下拉刷新
	 */
	private void getLoadData() {
		new AsyncTask<String, Void, String>() {
			protected void onPreExecute() {

				super.onPreExecute();

				try {
					onLoaded();// 隐藏加载界面
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			protected String doInBackground(String... arg0) {
				// Cleared so that a failed request yields null instead of re-parsing the previous
				// response.
				result = null;
				try {
					if (isRefresh) {
						result = HttpHelper
								.queryStringForPost("http://www.news-portal.example/index.php/portal/news/appcom");
						// After a pull-down, the next load-more asks for page 2.
						p = 2;				
					} else {
						String url = "http://www.news-portal.example/index.php/portal/news/appcom/p/"
								+ p;
						result = HttpHelper.queryStringForPost(url);
						// Advances only when the request did not throw. After a pull-down, two
						// load-mores request pages 2 and 3 and leave p at 4.
						p++;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return result;
			}

			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				
				try {
					
					jsonToArrayList(result);
					listview.requestLayout();
					// adapter is still null when the initial load failed or returned no items, so
					// it is created here.
					if (adapter == null)
						listInit();
					else
						adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs whether or not parsing succeeded, so the indicators always stop. The
					// banner is not rebuilt here; the pager keeps its earlier snapshot.
					onLoaded();
				}
			}
		}.execute();
	}

	/**
	 * Hides the footer loading layout and ends both indicators. It is called before each request
	 * and again after a load-more.
	 */
	private void onLoaded() {
		listview.getFooterLoadingLayout().show(false);
		
		listview.onPullDownRefreshComplete();
		listview.onPullUpRefreshComplete();

	}
}
