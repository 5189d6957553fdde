/*
 * Tests the dealer home screen, opened with a dealerId extra, whose pages are reached by tapping
 * titles in the dealerindicator strip. page() finds a page's fragment by the tag
 * FragmentPagerAdapter gives it and waits until it has a view. Tests cover the dealer summary and
 * the quotation list with brand and category filters and a model popup. They also cover promotions
 * and cases shown in WebViews, the introduction page, and a dealer with no data. WebView pages are
 * fetched again through HttpHelper to check their content.
 */
package dzy.sylatec.dealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dzy.airhome.main.DealerActivityTest;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.main.R;
import dzy.sylatec.model.ModelHomeActivity;
import dzy.sylatec.testing.AppTest;

public class DealerHomeTest extends AppTest {
	DealerHomeActivity a;

	void open(String id) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DealerHomeActivity.class).putExtra("dealerId", id);
		a = Robolectric.buildActivity(DealerHomeActivity.class, i).setup().get();
	}

	/** Taps the page's title and gives back the page. */
	View page(int index) {
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.dealerindicator)).getChildAt(0)).getChildAt(index).performClick();
		// FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id, a colon,
		// and the position, so index 1 of d_pager is found under that pattern with 1 at the end.
		String tag = "android:switcher:" + R.id.d_pager + ":" + index;
		// The fragment can be present before its view is created, so both are checked before the
		// view is returned.
		waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null && a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
	}

	@Test
	public void homePageShowsTheDealer() {
		open("1");
		waitFor(() -> text(a.findViewById(R.id.d_pager)).contains("厂家授权经销商"));
		assertTrue(text(a.getWindow().getDecorView()).contains("首页\n产品报价\n促销活动\n公司介绍\n工程案例\n"
				+ "北京华冷空调工程有限公司\n建国路88号\n010-65001234\n格力 大金 \n厂家授权经销商\n"));
		a.findViewById(R.id.backdealer).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void quotationFiltersSeriesAndOpensAModel() {
		open("1");
		View p = page(1);
		waitFor(() -> text(p).contains("品悦\n家用空调\n云佳\n家用空调\nVRV-X\n家用空调\nSky Air\n中央空调\n"));
		// Choosing a brand narrows the series list to that brand, and the category pick then
		// narrows it further.
		DealerActivityTest.pick(p.findViewById(R.id.pbrandclick), R.id.select_lv_dealerpbrand, "大金");
		waitFor(() -> text(p).endsWith("类别\nVRV-X\n家用空调\nSky Air\n中央空调\n"));
		DealerActivityTest.pick(p.findViewById(R.id.pleibieclick), R.id.select_lv_dealerpleibie, "中央空调");
		waitFor(() -> text(p).endsWith("中央空调\nSky Air\n中央空调\n"));
		ListView plist = (ListView) p.findViewById(R.id.plist);
		// Tapping a series opens a model popup. Picking the row showing the model and its price
		// must start ModelHomeActivity with that model's airid, 15.
		plist.performItemClick(plist.getChildAt(0), 0, 0);
		DealerActivityTest.pick(null, R.id.select_lv_dealerpxinghao, "KFR-50TW/81\n7250");
		assertTrue(text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
				.contains("Sky Air\n中央空调\n关闭\nKFR-50TW/81\n7250\nKFR-72TW/82\n7600\n"));
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ModelHomeActivity.class.getName() + " 15", i.getComponent().getClassName() + " " + i.getStringExtra("airid"));
	}

	@Test
	public void touchingTheLettersBeforeTheBrandsLoadDoesNotCrash() {
		open("1");
		// The brand popup's letter bar is touched straight away, before the brand list has loaded.
		// The test passes if nothing throws.
		page(1).findViewById(R.id.pbrandclick).performClick();
		touchInLatestPopup(R.id.dealerbar_pbrand);
	}

	@Test
	public void promotionOpensItsPage() throws Exception {
		open("1");
		View p = page(2);
		waitFor(() -> text(p).equals("格力品悦夏季特惠\n2015-06-01\n大金中央空调免费设计\n2015-05-12\n"));
		ListView l = (ListView) p.findViewById(R.id.prolist);
		l.performItemClick(l.getChildAt(0), 0, 0);
		PromotionDetails d = Robolectric.buildActivity(PromotionDetails.class, shadowOf(a).getNextStartedActivity()).setup().get();
		// Instead of rendering the WebView, the test takes the URL it was told to load and fetches
		// it through HttpHelper to check the page text.
		String url = shadowOf((WebView) d.findViewById(R.id.prodetails)).getLastLoadedUrl();
		assertTrue(url.endsWith("/index.php/dealerapp/cuxiaofinal/id/1/dealerId/1"));
		assertTrue(HttpHelper.queryStringForPost(url).contains("品悦系列整机九折"));
	}

	@Test
	public void caseShowsInlineUntilItsTitleIsTappedAgain() throws Exception {
		open("1");
		View p = page(4);
		ListView l = (ListView) p.findViewById(R.id.clist);
		WebView web = (WebView) p.findViewById(R.id.casedetails);
		waitFor(() -> text(l).equals("望京某写字楼中央空调工程\n大金VRV-X多联机，制冷面积3000平方米。\n朝阳区住宅家用空调安装\n"));
		l.performItemClick(l.getChildAt(0), 0, 0);
		// Opening a case hides the list with GONE and shows the WebView in its place.
		assertEquals(View.GONE + " " + View.VISIBLE, l.getVisibility() + " " + web.getVisibility());
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.endsWith("/index.php/portal/dealerapp/casedetail/cid/1/dealerId/1"));
		assertTrue(HttpHelper.queryStringForPost(url).contains("制冷面积3000平方米"));
		// Tapping the same page title again swaps back: the list becomes visible and the WebView
		// becomes INVISIBLE rather than GONE.
		page(4);
		assertEquals(View.VISIBLE + " " + View.INVISIBLE, l.getVisibility() + " " + web.getVisibility());
	}

	@Test
	public void introductionPageLoads() throws Exception {
		open("1");
		String url = shadowOf((WebView) page(3).findViewById(R.id.introduction)).getLastLoadedUrl();
		assertTrue(url.endsWith("/index.php/dealerapp/introduction/dealerId/1"));
		assertTrue(HttpHelper.queryStringForPost(url).contains("格力、大金授权经销商"));
	}

	@Test
	public void aDealerWithoutQuotesPromotionsOrCasesSaysSo() {
		open("2");
		// Dealer 2 has no quotes, promotions or cases. All three pages are opened before one wait
		// for their three empty-state texts.
		View q = page(1), pr = page(2), c = page(4);
		waitFor(() -> text(q).contains("暂无报价") && text(pr).contains("暂无促销信息") && text(c).contains("暂无案例"));
	}
}
