/*
 * Drives the model-comparison screen Wo_AirCompare under Robolectric. open() starts each test from
 * a series page, adds that page's second and third models to the shared ZongHe.compareList, and
 * starts the comparison from there, so the screen opens with two rows. The tests then add a model
 * through the brand, series and model popup, tick rows, and start a comparison. They also delete
 * and clear rows, and leave with the back key. The static compareList carries rows between
 * activities. ac and lv are reassigned whenever a test rebuilds the activity.
 */
package dzy.airhome.view.wo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.common.series.Series_Manager;
import dzy.sylatec.common.series.ZongHe;
import dzy.sylatec.customdialog.PouUpWindowUtils;
import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;

public class Wo_AirCompareTest extends AppTest {
	Wo_AirCompare ac;
	ListView lv;

	/** Adds the series' two models on its page (综合) and opens the comparison from there. */
	@Before
	public void open() {
		// compareList is static, so rows added by an earlier test would otherwise still be here
		// and shift every row position the tests assert on.
		ZongHe.compareList.clear();
		Series_Manager series = Robolectric.buildActivity(Series_Manager.class, new Intent().putExtra("xilieID", "1")).setup().get();
		ListView models = ((PullToRefreshListView) series.findViewById(R.id.lv_Refresh)).getRefreshableView();
		// The series list fills asynchronously, and the loop below reads adapter positions 1 and
		// 2, so the wait is for three items.
		waitFor(() -> models.getAdapter().getCount() == 3);
		for (int i = 1; i < 3; i++)
			models.getAdapter().getView(i, null, models).findViewById(R.id.add_layout).performClick();
		series.findViewById(R.id.bijiao_layout).performClick();
		// Builds the comparison activity from the very Intent the series page started, so whatever
		// extras it carries reach Wo_AirCompare.
		ac = Robolectric.buildActivity(Wo_AirCompare.class, shadowOf(series).getNextStartedActivity()).setup().get();
		lv = (ListView) ac.findViewById(R.id.lv);
	}

	/**
	 * Each call builds a new row view for the position, so tests call it again after a change
	 * instead of holding an earlier view.
	 */
	View row(int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Taps the row of the popup's list once it shows the text. */
	static void pick(String title) {
		ListView pop = (ListView) PouUpWindowUtils.popupWindow.getContentView().findViewById(R.id.select_lv_brand);
		// The popup's list reloads after each pick, so the search is retried until a row ending in
		// the title plus a newline appears. Matching the end lets a row that begins with an index
		// letter, such as "D\n大金\n", still match "大金".
		waitFor(() -> {
			for (int i = 0; i < pop.getCount(); i++)
				if (text(pop.getAdapter().getView(i, null, pop)).endsWith(title + "\n")) {
					// The click happens inside the retried lambda and stops at the first match.
					// The position is passed as both position and id.
					pop.performItemClick(null, i, i);
					return true;
				}
			return false;
		});
	}

	@Test
	public void modelsAddedThroughBrandSeriesModelPopupAndTwoTickedAreCompared() {
		ac.findViewById(R.id.add).performClick();
		ListView pop = (ListView) PouUpWindowUtils.popupWindow.getContentView().findViewById(R.id.select_lv_brand);
		// The first popup level lists brands, and six rows must be present before rows 0 and 2 are
		// checked.
		waitFor(() -> pop.getCount() == 6);
		assertEquals("D\n大金\n", text(pop.getAdapter().getView(0, null, pop)));
		assertEquals("H\n海尔\n", text(pop.getAdapter().getView(2, null, pop)));
		View side = PouUpWindowUtils.popupWindow.getContentView().findViewById(R.id.sidrbar_brand);
		// A touch down at a fixed fraction of the side letter bar's height must move the list's
		// selection to row 2, the row showing the H heading.
		side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, side.getHeight() * 7.5f / 27, 0));
		assertEquals(2, pop.getSelectedItemPosition());
		pick("美的");
		pick("冷静星");
		pick("KFR-120TW/31");
		// The two rows from open() plus the picked model make three, and the new model is the last
		// row.
		assertEquals(3, lv.getCount());
		assertEquals("美的冷静星KFR-120TW/31\n删除\n", text(row(2)));
		ac.findViewById(R.id.add).performClick();
		pick("美的");
		pick("冷静星");
		pick("KFR-120TW/31");
		// Picking the same brand, series and model again is refused with a toast, and the row
		// count stays at three.
		assertEquals("该类型空调已添加", ShadowToast.getTextOfLatestToast());
		assertEquals(3, lv.getCount());

		// Ticks the first row and the added row. The started Intent carries both ids joined by a
		// comma in "ids", and each model name in its own extra.
		row(0).findViewById(R.id.select_img).performClick();
		row(2).findViewById(R.id.select_img).performClick();
		ac.findViewById(R.id.startcompare).performClick();
		Intent i = shadowOf(ac).getNextStartedActivity();
		assertEquals("dzy.sylatec.view.wo.Wo_AirCompareContent", i.getComponent().getClassName());
		assertEquals("1,5 KFR-26GW/11 KFR-120TW/31",
				i.getStringExtra("ids") + " " + i.getStringExtra("xinghao") + " " + i.getStringExtra("xinghao2"));
	}

	@Test
	public void deleteDropsTheRowAndThePicksAndClearEmptiesTheList() {
		row(0).findViewById(R.id.select_img).performClick();
		row(1).findViewById(R.id.select_img).performClick();
		// After row 0 is deleted, at most one ticked row remains, so starting the comparison must
		// give the please-choose toast instead of starting an activity.
		row(0).findViewById(R.id.del).performClick();
		assertEquals("格力品悦KFR-35GW/12\n删除\n", text(row(0)));
		ac.findViewById(R.id.startcompare).performClick();
		assertEquals("请选择对比型号！", ShadowToast.getTextOfLatestToast());
		ac.findViewById(R.id.clear).performClick();
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void ticksLeftByTheBackKeyAreDroppedOnReturn() {
		row(0).findViewById(R.id.select_img).performClick();
		ac.onBackPressed();
		// Rebuilt without an Intent, the new activity still shows rows because compareList is
		// static. The earlier tick must not carry over, so one tap must give the checked icon
		// rather than toggling it off.
		ac = Robolectric.buildActivity(Wo_AirCompare.class).setup().get();
		lv = (ListView) ac.findViewById(R.id.lv);
		row(0).findViewById(R.id.select_img).performClick();
		ImageView img = (ImageView) row(0).findViewById(R.id.select_img);
		// getCreatedFromResId tells which drawable resource the ImageView's image was built from.
		assertEquals(R.drawable.checked_icon, shadowOf(img.getDrawable()).getCreatedFromResId());
	}
}
