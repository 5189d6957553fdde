/*
 * Tests the model screen: its dealer list, price sorts, region filter, compare list and parameters
 * tab. ZongHe.compareList and ZongHe.where are static and outlive each activity, so the @Before
 * clears the list and one test sets where before opening. open() starts the screen for model "1"
 * with its names as extras. The dealer list loads from the test server, and each test waits on its
 * row count before acting.
 */
package dzy.sylatec.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dzy.airhome.model.FragmentModelHome;
import dzy.sylatec.common.series.ZongHe;
import dzy.sylatec.customdialog.PouUpWindowUtils;
import dzy.sylatec.dealer.DealerHomeActivity;
import dzy.sylatec.dealer.DealerXJ;
import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.wo.CompareBean;

public class ModelHomeActivityTest extends AppTest {
	@Before
	public void noCompare() {
		// Leftover entries from an earlier test would make add-to-compare report the model as
		// already added.
		ZongHe.compareList.clear();
	}

	static ModelHomeActivity open() {
		return Robolectric.buildActivity(ModelHomeActivity.class, new Intent().putExtra("airid", "1").putExtra("airName", "KFR-26GW/11")
				.putExtra("brandName", "格力").putExtra("xilieName", "品悦")).setup().visible().get();
	}

	/**
	 * Returns the fragment at position i; the caller casts it to the type it expects.
	 */
	static Object page(ModelHomeActivity a, int i) {
		return ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.m_pager)).getAdapter()).getItem(i);
	}

	/** The dealers' names, in list order. */
	static String dealers(ListView lv) {
		String s = "";
		for (int i = 2; i < lv.getAdapter().getCount(); i++)
			s += ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.modelname)).getText().subSequence(0, 4) + " ";
		return s;
	}

	@Test
	public void homeSortsFiltersComparesAndOpensDealers() {
		ModelHomeActivity a = open();
		ListView lv = ((FragmentModelHome) page(a, 0)).lv;
		waitFor(() -> lv.getAdapter().getCount() == 4);
		assertTrue(text(lv).startsWith("KFR-26GW/11\n最低价：\n2150\n加入对比\n"));
		assertEquals("北京华冷 北京安家 ", dealers(lv));
		// The low-price sort reverses the two dealers, and the high-price sort restores the first
		// order.
		a.findViewById(R.id.lowprice).performClick();
		waitFor(() -> dealers(lv).equals("北京安家 北京华冷 "));
		a.findViewById(R.id.highprice).performClick();
		waitFor(() -> dealers(lv).equals("北京华冷 北京安家 "));
		// Row 3's phone area opens a dialog that shows that dealer's number.
		lv.getAdapter().getView(3, null, lv).findViewById(R.id.tel_layout).performClick();
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("010-64003321"));
		lv.performItemClick(null, 3, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DealerHomeActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("3", i.getStringExtra("dealerId"));
		a.findViewById(R.id.province_layout).performClick();
		// The region list is read through PouUpWindowUtils' static popupWindow field.
		ListView regions = (ListView) PouUpWindowUtils.popupWindow.getContentView().findViewById(R.id.select_lv_brand);
		waitFor(() -> text(regions).contains("上海\n"));
		regions.performItemClick(null, 1, 0);
		// Picking row 1 (上海) leaves 2 rows, so no dealer rows remain for that region.
		waitFor(() -> lv.getAdapter().getCount() == 2);
		assertTrue(text(lv).contains("上海\n全部\n"));
		a.findViewById(R.id.add_comare).performClick();
		assertEquals("1", ((TextView) a.findViewById(R.id.text_num)).getText());
		// The compare entry's name joins the brand, the series and the model name from the extras.
		assertEquals("格力   品悦KFR-26GW/11", ZongHe.compareList.get(0).name);
		// A second screen for the same model finds the model already in the static list, refuses
		// with a toast and leaves the size at 1.
		ModelHomeActivity again = open();
		waitFor(() -> ((FragmentModelHome) page(again, 0)).lv.getAdapter().getCount() == 4);
		again.findViewById(R.id.add_comare).performClick();
		assertEquals("此型号已填加！", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ZongHe.compareList.size());
	}

	@Test
	public void aSecondSortWhileTheFirstLoadsShowsEachDealerOnce() {
		ModelHomeActivity a = open();
		ListView lv = ((FragmentModelHome) page(a, 0)).lv;
		waitFor(() -> lv.getAdapter().getCount() == 4);
		a.findViewById(R.id.lowprice).performClick();
		a.findViewById(R.id.highprice).performClick();
		// Uses >= rather than == so a doubled list still ends the wait and then fails the dealer
		// check.
		waitFor(() -> lv.getAdapter().getCount() >= 4);
		settle();
		assertEquals("北京华冷 北京安家 ", dealers(lv));
	}

	@Test
	public void aModelIsAddedBesideOneWhoseIdEndsInItsId() {
		// The id "11" ends in this model's id "1", yet adding must still give two entries.
		CompareBean other = new CompareBean();
		other.xinghaoid = "11";
		ZongHe.compareList.add(other);
		ModelHomeActivity a = open();
		waitFor(() -> ((FragmentModelHome) page(a, 0)).lv.getAdapter().getCount() == 4);
		a.findViewById(R.id.add_comare).performClick();
		assertEquals(2, ZongHe.compareList.size());
	}

	@Test
	public void dealerRowShowsItsPriceAndAsksThatDealer() {
		ModelHomeActivity a = open();
		ListView lv = ((FragmentModelHome) page(a, 0)).lv;
		waitFor(() -> lv.getAdapter().getCount() == 4);
		View row = lv.getAdapter().getView(3, null, lv);
		assertEquals("北京安家制冷设备有限公司\n望京西路9号\n2150\n电话\n询价\n", text(row));
		row.findViewById(R.id.xunjia_layout).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(DealerXJ.class.getName(), i.getComponent().getClassName());
		assertEquals("dealerMian 3 北京安家制冷设备有限公司", i.getStringExtra("from") + " " + i.getStringExtra("dealerID") + " " + i.getStringExtra("dealername"));
	}

	@Test
	public void everyDealerQuotingTheModelIsListed() {
		// Model "2" has more dealers than the first load shows: 7 rows is 2 header rows and 5
		// dealers.
		ModelHomeActivity a = Robolectric.buildActivity(ModelHomeActivity.class, new Intent().putExtra("airid", "2")).setup().visible().get();
		ListView lv = ((FragmentModelHome) page(a, 0)).lv;
		waitFor(() -> lv.getAdapter().getCount() == 7);
		// Selecting the last row loads the next dealers, giving 8 rows and six names.
		lv.setSelection(6);
		waitFor(() -> lv.getAdapter().getCount() == 8);
		assertEquals("北京华冷 北京安家 上海徐汇 深圳鹏城 北京远航 北京京城 ", dealers(lv));
	}

	@Test
	public void parametersTabGroupsTheModelsParameters() {
		// Setting where to "1" opens the screen on the parameters page, and the screen resets it
		// to "0".
		ZongHe.where = "1";
		ModelHomeActivity a = open();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.m_pager)).getCurrentItem());
		assertEquals("0", ZongHe.where);
		FragmentModelConfigure f = (FragmentModelConfigure) page(a, 1);
		waitFor(() -> f.lv.getAdapter() != null);
		// 110 rows in all. Rows 15 and 108 each start a new group, so they show a group title
		// above their parameter.
		assertEquals(110, f.lv.getAdapter().getCount());
		assertEquals("KFR-26GW/11", f.msgxhname.getText());
		assertTrue(text(f.lv).startsWith("类别\n家用空调\n品牌\n格力\n类型\n挂机\n国别\n中国\n"));
		assertEquals("基本参数", f.groupTitle.getText());
		assertEquals("机组特点\n宽(mm)\n845\n", text(f.lv.getAdapter().getView(15, null, f.lv)));
		assertEquals("加湿系统\n加湿器型式\n", text(f.lv.getAdapter().getView(108, null, f.lv)));
	}
}
