/*
 * Drives the dealer list screen against the test server. It covers paging by scrolling to the end,
 * reloading with a pull-down drag, the type, brand and city filter popups, the row buttons and
 * failure cases. Since loads finish asynchronously, the helpers read the list's dealer ids in
 * order and poll until they equal an expected string.
 */
package dzy.airhome.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dzy.airhome.bean.DealerBean;
import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.dealer.DealerHomeActivity;
import dzy.sylatec.dealer.DealerXJ;
import dzy.sylatec.testing.AppTest;

/**
 * Every test runs on a 320 by 360 dp screen, which fixes how many rows are laid out for getChildAt
 * and setSelection.
 */
@Config(qualifiers = "w320dp-h360dp")
public class DealerActivityTest extends AppTest {
	DealerActivity a;
	PullToRefreshListView list;
	ListView lv;

	@Before
	public void open() {
		a = Robolectric.buildActivity(DealerActivity.class).setup().get();
		list = (PullToRefreshListView) a.findViewById(R.id.dealerindex);
		lv = list.getRefreshableView();
		// Each test starts once the first page of five dealers is shown.
		waitFor(() -> lv.getCount() == 5);
	}

	/**
	 * Dealer ids in display order, compared through List.toString, for example "[1, 2, 3, 9, 10]".
	 */
	List<String> ids() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++)
			l.add(((DealerBean) lv.getItemAtPosition(i)).getDealerID());
		return l;
	}

	void waitForIds(String ids) {
		waitFor(() -> ids().toString().equals(ids));
	}

	/** Opens a filter popup and taps its row showing the text, once loaded. */
	public static void pick(View tab, int listId, String row) {
		if (tab != null)
			tab.performClick();
		// Rows are looked for in the most recently shown popup; for the district step that is the
		// one left open by the province pick, hence the null tab.
		ListView l = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
		List<View> hit = new ArrayList<View>();
		waitFor(() -> {
			for (int i = 0; l.getAdapter() != null && i < l.getCount(); i++) {
				View v = l.getAdapter().getView(i, null, l);
				// Matching row plus a newline means the row must end a line of text, so a longer
				// name that only begins with row is skipped. The || true ends the wait even if the
				// click reports no listener.
				if (text(v).contains(row + "\n") && hit.add(v))
					return l.performItemClick(v, i, i) || true;
			}
			return false;
		});
	}

	void pullDown() {
		// Synthesizes one drag at x 100: down at y 50, moves to 100 and then 400, and up at 400, a
		// 350 pixel pull.
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 50 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } })
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
	}

	@Test
	public void listShowsDealersPagesAndReloads() {
		assertTrue(text(lv).contains("北京华冷空调工程有限公司\n建国路88号\n"));
		lv.setSelection(4);
		// Selecting the last of five rows reaches the end, which loads the next page and appends
		// dealers 11 and 8.
		waitForIds("[1, 2, 3, 9, 10, 11, 8]");
		lv.setSelection(0);
		settle();
		pullDown();
		// The pull-down replaces both pages with the first page again.
		waitForIds("[1, 2, 3, 9, 10]");
	}

	@Test
	public void filtersReloadTheListAndAllClearsThem() {
		pick(a.findViewById(R.id.dealertypeclick), R.id.select_lv_leibie, "中央空调");
		waitForIds("[1, 9]");
		pick(a.findViewById(R.id.dealerbrandclick), R.id.select_lv_dealerbrand, "大金");
		waitForIds("[1]");
		pick(a.findViewById(R.id.dealercityclick), R.id.select_lv_city, "上海");
		pick(null, R.id.select_lv_cityofprovince, "浦东新区");
		waitForIds("[4]");
		assertEquals("中央空调 大金 浦东新区", ((TextView) a.findViewById(R.id.dealertype)).getText() + " "
				+ ((TextView) a.findViewById(R.id.dealerbrand)).getText() + " " + ((TextView) a.findViewById(R.id.dealercity)).getText());
		pick(a.findViewById(R.id.dealerbrandclick), R.id.select_lv_dealerbrand, "全部品牌");
		waitForIds("[4]");
		pick(a.findViewById(R.id.dealercityclick), R.id.select_lv_city, "全部");
		waitForIds("[1, 4, 7, 9]");
	}

	@Test
	public void touchingTheBrandLettersBeforeTheyLoadDoesNotCrash() {
		a.findViewById(R.id.dealerbrandclick).performClick();
		touchInLatestPopup(R.id.dealerbar_brand);
	}

	@Test
	public void aFailedNextPageAddsNoDealersAndIsAskedAgain() {
		pullDown();
		settle();
		// Port 1 on localhost refuses the connection, so the next-page request fails. Afterwards
		// the list must still hold its five dealers, and a second scroll must load the page.
		HttpHelper.server = "http://127.0.0.1:1";
		lv.setSelection(4);
		settle();
		HttpHelper.server = server.url();
		assertEquals("[1, 2, 3, 9, 10]", ids().toString());
		lv.setSelection(4);
		waitForIds("[1, 2, 3, 9, 10, 11, 8]");
	}

	@Test
	public void typingACityBeforeTheProvincesLoadDoesNotCrash() {
		// With the server unreachable the provinces never load, and typing into the city filter
		// must still not throw.
		HttpHelper.server = "http://127.0.0.1:1";
		a.findViewById(R.id.dealercityclick).performClick();
		settle();
		((EditText) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.filter_city_edit)).setText("北");
	}

	@Test
	public void aFilterChangePagesFromItsSecondPage() {
		lv.setSelection(4);
		// After a second page has loaded, a filter change must start again from a first page of
		// five, and the next scroll appends five more.
		waitFor(() -> lv.getCount() == 7);
		pick(a.findViewById(R.id.dealercityclick), R.id.select_lv_city, "全部");
		waitForIds("[1, 2, 3, 4, 5]");
		lv.setSelection(4);
		waitForIds("[1, 2, 3, 4, 5, 6, 7, 9, 10, 11]");
	}

	@Test
	public void rowButtonsCallAskPriceAndOpenTheDealer() {
		View row = lv.getChildAt(0);
		row.findViewById(R.id.tel_layout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(text(d.getWindow().getDecorView()).contains("010-65001234"));
		d.findViewById(R.id.phoneconfirm).performClick();
		Intent i = shadowOf(a).getNextStartedActivity();
		// Confirming the phone dialog starts ACTION_DIAL with a tel: URI of the dealer's number.
		assertEquals(Intent.ACTION_DIAL + " tel:010-65001234", i.getAction() + " " + i.getData());
		row.findViewById(R.id.xunjia_layout).performClick();
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(DealerXJ.class.getName() + " dealerMian 1 北京华冷空调工程有限公司", i.getComponent().getClassName() + " "
				+ i.getStringExtra("from") + " " + i.getStringExtra("dealerID") + " " + i.getStringExtra("dealername"));
		lv.performItemClick(row, 0, 0);
		i = shadowOf(a).getNextStartedActivity();
		assertEquals(DealerHomeActivity.class.getName() + " 1", i.getComponent().getClassName() + " " + i.getStringExtra("dealerId"));
		a.findViewById(R.id.contactUs).performClick();
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("010-55500000"));
		pick(a.findViewById(R.id.dealertypeclick), R.id.select_lv_leibie, "末端设备");
		waitForIds("[2, 11, 8]");
		lv.setSelection(2);
		// Idling the main looper lets the list lay out the scrolled rows, so the last child is the
		// row whose phone tap toasts that no number was left.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.tel_layout).performClick();
		assertEquals("经销商没有留电话", ShadowToast.getTextOfLatestToast());
	}
}
