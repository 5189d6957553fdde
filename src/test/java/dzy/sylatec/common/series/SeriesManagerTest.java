/*
 * Exercises the series screen Series_Manager, opened with a xilieID extra. page() builds and shows
 * the activity, switches its ViewPager to a page, and waits until that page's fragment has a view.
 * Tests cover the overview page ZongHe with its model rows, compare and inquiry actions. They also
 * cover the article page with paging, sorting and a retried failed page, and the dealer page with
 * region filters, calls and inquiries. started() checks which activity was launched and returns
 * its Intent; a is reassigned on each page() call.
 */
package dzy.sylatec.common.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dzy.airhome.common.series.Dealer;
import dzy.airhome.view.wo.Wo_AirCompare;
import dzy.sylatec.dealer.DealerHomeActivity;
import dzy.sylatec.dealer.DealerXJ;
import dzy.sylatec.main.R;
import dzy.sylatec.model.ModelHomeActivity;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.NewsDetail;

public class SeriesManagerTest extends AppTest {
	Series_Manager a;
	ViewPager pager;

	Object page(String xilieID, int i) {
		a = Robolectric.buildActivity(Series_Manager.class, new Intent().putExtra("xilieID", xilieID)).setup().visible().get();
		pager = (ViewPager) a.findViewById(R.id.s_pager);
		pager.setCurrentItem(i);
		// The fragment returned by getItem is the one whose view the test waits for and then
		// inspects.
		Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
		waitFor(() -> f.getView() != null);
		return f;
	}

	Intent started(Class<? extends Activity> c) {
		// Takes the next started Intent off the activity's queue, so successive calls check
		// launches in the order they happened.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	@Test
	public void overviewOpensModelsComparesAndAsks() {
		// compareList is static, and the add step below expects a count of 1, so additions from
		// earlier tests are cleared first.
		ZongHe.compareList.clear();
		ZongHe z = (ZongHe) page("1", 0);
		waitFor(() -> z.list.size() == 2);
		assertTrue(text(z.lv).startsWith("格力-品悦\n经销商 \n5家\n实拍图片 \n11张\n格力-品悦   共2款型号\n型号名: KFR-26GW/11\n2350元\n内外机\n挂机\n"));
		// Both list position 2 here and adapter position 1 below give model 2, so the list has one
		// leading view before the adapter's rows.
		z.lv.performItemClick(null, 2, 0);
		Intent i = started(ModelHomeActivity.class);
		assertEquals("2 KFR-35GW/12 格力 品悦", i.getStringExtra("airid") + " " + i.getStringExtra("airName") + " " + i.getStringExtra("brandName") + " " + i.getStringExtra("xilieName"));
		View row = z.adapter.getView(1, null, z.lv);
		row.findViewById(R.id.canshu_layout).performClick();
		assertEquals("2", started(ModelHomeActivity.class).getStringExtra("airid"));
		// The parameter button leaves the static ZongHe.where at "1", so it is put back to "0"
		// before the later steps and tests.
		assertEquals("1", ZongHe.where);
		ZongHe.where = "0";
		row.findViewById(R.id.add_layout).performClick();
		assertEquals("1", z.text_num.getText());
		assertEquals("格力品悦KFR-35GW/12", ZongHe.compareList.get(0).name);
		row.findViewById(R.id.xunjia_layout).performClick();
		i = started(DealerXJ.class);
		assertEquals("xilieMain 1 格力", i.getStringExtra("from") + " " + i.getStringExtra("barndID") + " " + i.getStringExtra("barndname"));
		a.findViewById(R.id.bijiao_layout).performClick();
		started(Wo_AirCompare.class);
		a.findViewById(R.id.dealer_layout).performClick();
		// The dealer button switches the pager to page 2 rather than starting an activity.
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void articlesPageSortAndOpen() {
		Article f = (Article) page("1", 1);
		waitFor(() -> f.list.size() == 5);
		assertEquals("格力品悦系列新品上市", f.list.get(0).title);
		// Calls the pull-up listener directly to fetch the next page, which adds two articles to
		// the first five.
		f.onRefreshListener.onPullUpToRefresh(f.pulllistview);
		waitFor(() -> f.list.size() == 7);
		// Each sort choice reloads from the first page, so the size drops back to 5 and the first
		// title shows the new order.
		f.order_num.performClick();
		waitFor(() -> f.list.size() == 5 && f.list.get(0).title.equals("变频空调省电的原理"));
		f.order_time.performClick();
		waitFor(() -> f.list.size() == 5 && f.list.get(0).title.equals("客厅柜机选购指南"));
		f.lv.performItemClick(null, 0, 0);
		Intent i = started(NewsDetail.class);
		assertEquals("18 导 0 客厅柜机选购指南", i.getStringExtra("ID") + " " + i.getStringExtra("attribution") + " " + i.getStringExtra("comment_count") + " " + i.getStringExtra("post_title"));
		assertEquals("http://www.vendor.example/index.php/portal/news/newsfile/ID/18/attribution/导", i.getStringExtra("url"));
	}

	@Test
	public void failedNextPageIsAskedAgain() {
		Article f = (Article) page("1", 1);
		waitFor(() -> f.list.size() == 5);
		// Pointing the static HttpHelper.server at a failing path makes the next-page request
		// fail. settle() lets that request finish before the address is restored.
		HttpHelper.server = server.url() + "/down";
		f.onRefreshListener.onPullUpToRefresh(f.pulllistview);
		settle();
		HttpHelper.server = server.url();
		// The test expects the same next page to be asked for again, bringing the list from 5 to
		// 7.
		f.onRefreshListener.onPullUpToRefresh(f.pulllistview);
		waitFor(() -> f.list.size() == 7);
	}

	/** Picks the row showing the text in the region popup. */
	static void pick(String s) {
		// Uses the latest popup window the application recorded, so it acts on whichever region
		// popup was opened last.
		ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_lv_brand);
		waitFor(() -> text(lv).contains(s));
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (text(lv.getAdapter().getView(i, null, lv)).contains(s + "\n"))
				lv.performItemClick(null, i, 0);
	}

	@Test
	public void dealersByProvinceThenCity() {
		Dealer d = (Dealer) page("1", 2);
		waitFor(() -> d.list.size() == 5);
		View v = d.getView();
		v.findViewById(R.id.city_layout).performClick();
		// Choosing a city before a province is refused with a toast.
		assertEquals("请选择省份！", ShadowToast.getTextOfLatestToast());
		v.findViewById(R.id.province_layout).performClick();
		pick("北京");
		waitFor(() -> d.list.size() == 3);
		assertTrue(text(v).startsWith("北京\n城市\n北京华冷空调工程有限公司\n建国路88号\n"));
		v.findViewById(R.id.city_layout).performClick();
		pick("海淀区");
		waitFor(() -> d.list.size() == 1);
		assertTrue(text(v).startsWith("北京\n海淀区\n北京远航制冷工程有限公司\n"));
	}

	@Test
	public void dealerRowCallsAsksAndOpens() {
		// Series 7 lists four dealers. Row 1 has a phone number and row 3 has none.
		Dealer d = (Dealer) page("7", 2);
		waitFor(() -> d.list.size() == 4);
		View shanghai = d.adapter.getView(1, null, d.lv), noPhone = d.adapter.getView(3, null, d.lv);
		noPhone.findViewById(R.id.call_layout).performClick();
		assertEquals("经销商没有留电话", ShadowToast.getTextOfLatestToast());
		shanghai.findViewById(R.id.call_layout).performClick();
		// A dealer with a phone shows a dialog containing the number rather than dialing at once.
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("021-58001122"));
		shanghai.findViewById(R.id.xunjia_layout).performClick();
		Intent i = started(DealerXJ.class);
		assertEquals("dealerMian 4 上海申冷机电有限公司", i.getStringExtra("from") + " " + i.getStringExtra("dealerID") + " " + i.getStringExtra("dealername"));
		d.lv.performItemClick(null, 1, 0);
		assertEquals("4", started(DealerHomeActivity.class).getStringExtra("dealerId"));
	}
}
