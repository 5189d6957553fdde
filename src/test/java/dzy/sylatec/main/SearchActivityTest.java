/*
 * Drives the search screen's three pager pages against the test server: a brand list, a kind list
 * and a condition form. The helpers switch pages, find the latest popup, tap a popup row by its
 * text and read the intent the activity started. Each test checks what is shown and the extra
 * passed to the series or results screen. Some tests point HttpHelper.server at an address that
 * refuses connections so one request fails, then restore server.url() so later requests succeed.
 */
package dzy.sylatec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.common.series.Series_Manager;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.search.ConditionSearchResult;

public class SearchActivityTest extends AppTest {
	/**
	 * Rebuilt by open() before each test, so no state carries between tests.
	 */
	SearchActivity a;
	ViewPager pager;

	@Before
	public void open() {
		// setup() takes the activity through create, start and resume, and visible() makes its
		// window visible.
		a = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
		pager = (ViewPager) a.findViewById(R.id.search_pager);
	}

	/**
	 * Selects page i and returns its fragment's view. The view appears only after the looper runs,
	 * so waitFor polls until getView is non-null.
	 */
	View page(int i) {
		pager.setCurrentItem(i);
		android.support.v4.app.Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		waitFor(() -> f.getView() != null);
		return f.getView();
	}

	/**
	 * Null until some popup has been shown, which is why tests check for null before calling
	 * isShowing.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the row showing the text in the list of the latest popup, once it is there. */
	static void pick(String s) {
		ListView lv = (ListView) popup().getContentView().findViewById(R.id.lv_2);
		// The popup's rows come from the server, so the row may not exist yet when the popup
		// opens.
		waitFor(() -> row(lv, s) >= 0);
		// Only the position matters to the list's click listener, so the view is null and the id
		// is 0. settle() then lets the requests this pick starts finish.
		lv.performItemClick(null, row(lv, s), 0);
		settle();
	}

	/**
	 * Builds each row's view fresh and looks for a TextView ending in s. The trailing newline
	 * keeps "云" from matching a row whose text only starts with it. Returns -1 when no row
	 * matches.
	 */
	static int row(ListView lv, String s) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (text(lv.getAdapter().getView(i, null, lv)).contains(s + "\n"))
				return i;
		return -1;
	}

	/**
	 * getNextStartedActivity consumes the intent it returns, so each call sees the next activity
	 * started after the last one checked.
	 */
	String series() {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Series_Manager.class.getName(), i.getComponent().getClassName());
		return i.getStringExtra("xilieID");
	}

	@Test
	public void brandsWithLettersOpenTheirSeriesByKind() {
		ListView lv = (ListView) page(0).findViewById(R.id.lv);
		// Waits for the brand list's rows to load from the server.
		waitFor(() -> lv.getAdapter().getCount() == 6);
		assertTrue(text(a.getWindow().getDecorView()).startsWith("品牌找空调\n类别找空调\n筛选条件\nD\n大金\nG\n格力\nH\n海尔\nM\n美的\n"));
		// Tapping a brand row opens a popup listing that brand's series grouped under their kind.
		lv.performItemClick(null, 1, 0);
		waitFor(() -> popup() != null && popup().isShowing());
		assertEquals("关闭\n家用空调\n品悦\n云佳\n", text(popup().getContentView()));
		pick("云佳");
		// The picked series' id reaches Series_Manager as the "xilieID" extra.
		assertEquals("2", series());
	}

	@Test
	public void kindsSortedOpenTheirSeriesByBrand() {
		ListView lv = (ListView) page(1).findViewById(R.id.lv);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		assertEquals("J\n家用空调\nM\n末端设备\nZ\n中央空调\n", text(lv));
		lv.performItemClick(null, 2, 0);
		waitFor(() -> popup() != null && popup().isShowing());
		assertTrue(text(popup().getContentView()).startsWith("关闭\n美的\n冷静星\nMDV多联\n大金\nSky Air\n三菱电机\n城市多联\n"));
		pick("Sky Air");
		assertEquals("8", series());
	}

	@Test
	public void aRowWhoseSeriesFailedToLoadCanBeTappedAgain() {
		// Runs on page 0 and page 1, since both lists load series when a row is tapped.
		for (int i = 0; i < 2; i++) {
			ListView lv = (ListView) page(i).findViewById(R.id.lv);
			waitFor(() -> lv.getAdapter().getCount() > 2);
			// Row 1's series request goes to a refused address. settle() lets that failure come
			// back before the server is restored.
			HttpHelper.server = "http://127.0.0.1:1";
			lv.performItemClick(null, 1, 0);
			settle();
			HttpHelper.server = server.url();
			// After the failure, a tap on another row must still open a popup.
			lv.performItemClick(null, 2, 0);
			waitFor(() -> popup() != null && popup().isShowing());
			// Dismissing makes isShowing false, so the next pass's waitFor waits for a new popup.
			popup().dismiss();
		}
	}

	@Test
	public void conditionsCountPickClearAndShowResults() {
		View v = page(2);
		TextView result = (TextView) v.findViewById(R.id.result);
		// The count before any pick covers all of the server's seeded data.
		waitFor(() -> text(result).equals("共有12个系列，24个型号的空调符合要求。\n"));
		// Each entry holds a button's id name, the value to pick in its popup, and part of the
		// count line expected afterwards. The counts narrow as conditions stack, for example 柜机
		// takes 2 series down to 1.
		String[][] picks = { { "search_brand", "格力", "2个系列，4" }, { "search_kind", "家用空调", "2个系列，4" }, { "search_type", "柜机", "1个系列，2" },
				{ "search_nenghao", "一级", "1个系列，1" }, { "search_lengliang", "5000W", "1个系列，1" }, { "search_attribute", "定频", "1个系列，1" },
				{ "search_guobie", "中国", "1个系列，1" } };
		assertEquals(View.GONE, v.findViewById(R.id.search_type).getVisibility());
		for (String[] p : picks) {
			// getIdentifier turns the id name into the R.id value at run time, so the table can
			// hold names.
			v.findViewById(a.getResources().getIdentifier(p[0], "id", a.getPackageName())).performClick();
			pick(p[1]);
			waitFor(() -> text(result).contains(p[2]) && text(v).contains(p[1] + "\n"));
		}
		assertTrue(text(v).contains("品牌\n格力\n冷量\n5000W\n类别\n家用空调\n类型\n柜机\n能耗\n一级\n属性\n定频\n国别\n中国\n"));
		result.performClick();
		// Picks are joined as /key/value in a fixed order. Brand, kind and type go as ids (格力 is
		// 1, 家用空调 is 1, 柜机 is 2); the other picks go as their text.
		assertEquals("/bandid/1/hLengliangid/5000W/hleibie/1/hleixingid/2/hnenghao/一级/hshuxing/定频/hguobie/中国", results());
		v.findViewById(R.id.clear).performClick();
		waitFor(() -> text(result).contains("12个系列"));
		assertEquals(View.GONE, v.findViewById(R.id.search_type).getVisibility());
		// text() skips the hidden type button, so six fields show 不限. Splitting on 不限 gives one
		// more piece than the number of matches, hence the minus one.
		assertEquals(6, text(v).split("不限").length - 1);
		result.performClick();
		// With nothing picked, the parameter string is empty.
		assertEquals("", results());
	}

	@Test
	public void aPickWhoseCountFailsIsNotSearched() {
		View v = page(2);
		TextView result = (TextView) v.findViewById(R.id.result);
		waitFor(() -> text(result).contains("12个系列"));
		// only the first pick gets its count
		String[][] picks = { { "search_kind", "家用空调" }, { "search_type", "柜机" }, { "search_kind", "中央空调" }, { "search_brand", "格力" },
				{ "search_lengliang", "5000W" }, { "search_nenghao", "一级" }, { "search_guobie", "中国" } };
		// Only the first pick runs with the server reachable. For each later pick, the row is
		// found while the server is still up, then requests are sent to the refused address just
		// before the tap, so that pick's count request fails.
		for (int i = 0; i < picks.length; i++) {
			v.findViewById(a.getResources().getIdentifier(picks[i][0], "id", a.getPackageName())).performClick();
			ListView lv = (ListView) popup().getContentView().findViewById(R.id.lv_2);
			String s = picks[i][1];
			waitFor(() -> row(lv, s) >= 0);
			if (i > 0)
				HttpHelper.server = "http://127.0.0.1:1";
			pick(s);
			HttpHelper.server = server.url();
		}
		// The form still shows only the first kind and an unset type, so the failed picks were not
		// applied.
		waitFor(() -> text(v).contains("类别\n家用空调\n类型\n不限\n"));
		result.performClick();
		// Only the first pick reaches the search parameters.
		assertEquals("/hleibie/1", results());
	}

	/**
	 * Like series(), but it expects ConditionSearchResult and returns its "urlparameters" extra.
	 */
	String results() {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ConditionSearchResult.class.getName(), i.getComponent().getClassName());
		return i.getStringExtra("urlparameters");
	}
}
