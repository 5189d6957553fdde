/*
 * Tests the recommend screen, a ViewPager of seven titled pages, and provides list helpers that
 * other tests reuse. rows() waits until a PullToRefreshListView holds a given number of rows below
 * its headers and returns their text. scrollToEnd() triggers the next page and pullDown() triggers
 * a refresh. pick() and popup() work with the latest popup window, and opened() checks the started
 * activity. Tests cover titles, the newest list with its banner, the news, purchase and skill
 * lists, a failed next page, the search dialog, and the wiki list with its two filters.
 */
package dzy.sylatec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.FragmentAsk;
import dzy.sylatec.view.NewsDetail;
import dzy.sylatec.view.WikiDetail;

import java.net.URL;
import java.time.Duration;

public class RecommendActivityTest extends AppTest {
	RecommendActivity a;
	ViewPager pager;

	@Before
	public void start() {
		a = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		pager = (ViewPager) a.findViewById(R.id.r_pager);
	}

	/** The list's rows as shown, header excluded, once the list holds n rows. */
	public static String rows(PullToRefreshListView list, int n) {
		ListView lv = list.getRefreshableView();
		// Waiting on the row count doubles as waiting for a load to finish. The adapter can still
		// be null before the first data arrives.
		waitFor(() -> lv.getAdapter() != null && lv.getCount() - lv.getHeaderViewsCount() == n);
		StringBuilder b = new StringBuilder();
		// Starting at getHeaderViewsCount() leaves header views out of the returned text.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount(); i++)
			b.append(text(lv.getAdapter().getView(i, null, lv)));
		return b.toString();
	}

	/** Scrolls to the last row; a list that fits on the screen is dragged up instead. */
	public static void scrollToEnd(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		lv.setSelection(lv.getCount() - 1);
		settle();
		// A first visible position still at 0 means setSelection did not scroll, so a drag from
		// y=300 up to y=100 stands in for the scroll.
		if (lv.getFirstVisiblePosition() == 0)
			drag(list, 300, 100);
	}

	public static void pullDown(PullToRefreshListView list) {
		// The list is first returned to row 0 and settled, then dragged down from y=50 to y=400.
		list.getRefreshableView().setSelection(0);
		settle();
		drag(list, 50, 400);
	}

	/** The page a WebView was given, as the stand-in serves it. */
	public static String served(WebView v) throws Exception {
		// Keeps only the path of the loaded URL and fetches it from server.url(), so the page is
		// read from the test server whatever host the URL names.
		URL url = new URL(shadowOf(v).getLastLoadedUrl());
		return new String(new URL(server.url() + url.getPath()).openStream().readAllBytes(), "UTF-8");
	}

	/** Picks an option of the filter popup whose list has the given id. */
	static void pick(int list, int option) {
		// The popup and its list appear asynchronously, so the wait covers the popup, its showing
		// state and the list before the click.
		waitFor(() -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(list) != null);
		((ListView) popup().getContentView().findViewById(list)).performItemClick(null, option, option);
		settle();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void drag(View v, int from, int to) {
		// Sends four events: down at from, a move to the midpoint, a move to to, then up at to.
		// For example, from 50 to 400 passes through 225.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, from }, { MotionEvent.ACTION_MOVE, (from + to) / 2 },
				{ MotionEvent.ACTION_MOVE, to }, { MotionEvent.ACTION_UP, to } }) {
			long t = SystemClock.uptimeMillis();
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		settle();
	}

	public static Intent opened(android.app.Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void titlesOverPagesStartingOnNewest() {
		ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.indicator_tab)).getChildAt(0);
		assertEquals("最新\n资讯\n导购\n技术\n图片\n问答\n百科\n", text(tabs));
		assertEquals(0, pager.getCurrentItem());
		// Tapping the seventh title moves the pager to index 6. Setting the pager to 2 must then
		// move the selected state of the titles too.
		tabs.getChildAt(6).performClick();
		assertEquals(6, pager.getCurrentItem());
		pager.setCurrentItem(2);
		assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(6).isSelected());
	}

	@Test
	public void wantAskOpensTheAskPage() {
		// FragmentAsk.where is static. Set to "1", it makes a new RecommendActivity open on the
		// page titled 问答. The finally block puts it back so other tests start on the first page.
		FragmentAsk.where = "1";
		try {
			RecommendActivity b = Robolectric.buildActivity(RecommendActivity.class).setup().get();
			ViewPager p = (ViewPager) b.findViewById(R.id.r_pager);
			assertEquals("问答", p.getAdapter().getPageTitle(p.getCurrentItem()));
		} finally {
			FragmentAsk.where = "0";
		}
	}

	@Test
	public void newestListWithBannerPagesRefreshesAndOpens() {
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.lv_newest);
		String first = rows(list, 5);
		assertTrue(first, first.startsWith("[导]  客厅柜机选购指南\n2015-03-18\n[技]  空调加氟的判断方法\n2015-03-17\n[资]  夏季空调市场价格走势\n2015-03-16\n推广\n"));
		assertEquals("夏季空调市场价格走势", ((TextView) a.findViewById(R.id.top_news_title)).getText().toString());
		scrollToEnd(list);
		// getCount() here includes header views. Any count above six shows the next page arrived.
		waitFor(() -> list.getRefreshableView().getCount() > 6);
		pullDown(list);
		// The refresh must replace the appended rows with the same first five.
		assertEquals(first, rows(list, 5));

		ListView lv = list.getRefreshableView();
		// With one header before the rows, position 2 is the [技] row, article 17.
		lv.performItemClick(null, 2, 2);
		Intent row = opened(a, NewsDetail.class);
		assertEquals("17", row.getStringExtra("ID"));
		assertEquals("技", row.getStringExtra("attribution"));
		// Advancing the main looper four seconds lets the banner move to its next slide, and the
		// title follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals("大金多联机进入家装市场", ((TextView) a.findViewById(R.id.top_news_title)).getText().toString());
		ViewGroup banner = (ViewGroup) ((ViewGroup) a.findViewById(R.id.top_news_viewpager)).getChildAt(0);
		banner.getChildAt(1).performClick();
		Intent slide = opened(a, NewsDetail.class);
		assertEquals("13", slide.getStringExtra("ID"));
		assertEquals("资", slide.getStringExtra("attribution"));
	}

	@Test
	public void newsPurchaseAndSkillListsFromTheirEndpoints() {
		// Expected first rows for pages 1 to 3. The news page shows times with its dates.
		String[] first = { "[资]  夏季空调市场价格走势\n2015-03-16 10:16:00\n", "[导]  客厅柜机选购指南\n2015-03-18\n",
				"[技]  空调加氟的判断方法\n2015-03-17\n" };
		int[] ids = { R.id.lv_news, R.id.lv_purchase, R.id.lv_skill };
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i + 1);
			PullToRefreshListView list = (PullToRefreshListView) a.findViewById(ids[i]);
			assertTrue(rows(list, 5).startsWith(first[i]));
			scrollToEnd(list);
			// Waits for the sixth row from the next page. The pull-down must then bring the list
			// back to five.
			rows(list, 6);
			pullDown(list);
			rows(list, 5);
		}
	}

	@Test
	public void aFailedNextPageAddsNoRowsAndIsAskedAgain() {
		int[] ids = { R.id.lv_news, R.id.lv_purchase, R.id.lv_skill };
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i + 1);
			PullToRefreshListView list = (PullToRefreshListView) a.findViewById(ids[i]);
			rows(list, 5);
			// No service is expected on port 1 of the loopback address, so the next-page request
			// fails. settle() lets it end before the address is restored.
			HttpHelper.server = "http://127.0.0.1:1";
			scrollToEnd(list);
			settle();
			HttpHelper.server = server.url();
			// The failed load must add no rows, and the next scroll must ask again, giving six.
			rows(list, 5);
			scrollToEnd(list);
			rows(list, 6);
		}
	}

	@Test
	public void searchListsMatchesLoadsMoreOpensAndCloses() {
		a.findViewById(R.id.ll_more_columns).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		EditText word = (EditText) d.findViewById(R.id.searchText);
		PullToRefreshListView list = (PullToRefreshListView) d.findViewById(R.id.beSearched);
		// Setting the text starts a search, and matches show with the attribution in 【】 brackets.
		word.setText("空调");
		assertTrue(rows(list, 5).startsWith("【技】空调加氟的判断方法\n2015-03-17\n"));
		scrollToEnd(list);
		// Page two brings the matches to ten. A new word then starts a fresh search of three.
		rows(list, 10);
		word.setText("选");
		assertEquals("【导】客厅柜机选购指南\n2015-03-18\n【导】选购空调看懂能效标识\n2015-03-14\n【导】变频和定频空调如何选择\n2015-03-05\n",
				rows(list, 3));
		list.getRefreshableView().performItemClick(null, 1, 1);
		assertEquals("14", opened(a, NewsDetail.class).getStringExtra("ID"));
		d.findViewById(R.id.cancel).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void searchPulledDownThenScrolledLoadsPageTwoAgain() {
		a.findViewById(R.id.ll_more_columns).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		PullToRefreshListView list = (PullToRefreshListView) d.findViewById(R.id.beSearched);
		((EditText) d.findViewById(R.id.searchText)).setText("空调");
		rows(list, 5);
		scrollToEnd(list);
		String two = rows(list, 10);
		pullDown(list);
		rows(list, 5);
		scrollToEnd(list);
		// After a pull-down, paging must start again at page two, so the ten rows equal those seen
		// before the refresh.
		assertEquals(two, rows(list, 10));
	}

	@Test
	public void wikiPagesFiltersAndOpensAnEntry() throws Exception {
		pager.setCurrentItem(6);
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.lv_wiki);
		assertTrue(rows(list, 5).startsWith("压缩机\n冷媒\n"));
		scrollToEnd(list);
		rows(list, 10);
		scrollToEnd(list);
		// The wiki holds ten entries, so a further scroll adds nothing.
		assertEquals(10, list.getRefreshableView().getCount());
		a.findViewById(R.id.wiki_screenA).performClick();
		// Option 0 of the first filter sets its label and lists five entries. Option 1 of the
		// second filter then narrows them to three.
		pick(R.id.screenA, 0);
		assertEquals("空调基础", ((TextView) a.findViewById(R.id.wiki_screen_textA)).getText().toString());
		assertEquals("压缩机\n冷媒\n蒸发器\n能效比\nAPF\n", rows(list, 5));
		a.findViewById(R.id.wiki_screenB).performClick();
		pick(R.id.screenB, 1);
		assertEquals("能效比\nAPF\n能效等级\n", rows(list, 3));
		list.getRefreshableView().performItemClick(null, 2, 2);
		// WikiDetail's WebView is the first child of its content view, and served() reads the page
		// it loaded.
		WikiDetail d = Robolectric.buildActivity(WikiDetail.class, opened(a, WikiDetail.class)).setup().get();
		assertTrue(served((WebView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).contains("<h2>能效等级</h2>"));
	}

	@Test
	public void openingAFilterWithoutPickingLeavesTheListUnfiltered() {
		pager.setCurrentItem(6);
		PullToRefreshListView list = (PullToRefreshListView) a.findViewById(R.id.lv_wiki);
		rows(list, 5);
		a.findViewById(R.id.wiki_screenA).performClick();
		waitFor(() -> popup() != null && popup().isShowing());
		// Closing the popup without a choice must leave no filter set, so a refresh still starts
		// with the unfiltered first entry.
		popup().getContentView().findViewById(R.id.screenA_close).performClick();
		pullDown(list);
		assertTrue(rows(list, 5).startsWith("压缩机\n"));
	}
}
