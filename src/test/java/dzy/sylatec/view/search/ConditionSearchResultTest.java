/*
 * Drives ConditionSearchResult with empty urlparameters. It covers series paging through
 * onRefreshListener, retrying a page that failed, and the popup that lists a series' models, where
 * clicking a model opens ModelHomeActivity. Tests read the package-visible fields lv, lv_2,
 * pulllistview and onRefreshListener directly.
 */
package dzy.sylatec.view.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import dzy.sylatec.base.HttpHelper;
import dzy.sylatec.model.ModelHomeActivity;
import dzy.sylatec.testing.AppTest;

public class ConditionSearchResultTest extends AppTest {
	@Test
	public void seriesPageByPageOpenModels() {
		ConditionSearchResult a = Robolectric.buildActivity(ConditionSearchResult.class, new Intent().putExtra("urlparameters", "")).setup().visible().get();
		waitFor(() -> a.lv.getAdapter().getCount() == 5);
		// Pages hold 5 rows, so the count goes 5, 10, 12, and a further pull adds nothing.
		// settle() then confirms no late load raises the count above 12.
		for (int n : new int[] { 10, 12, 12 }) {
			a.onRefreshListener.onPullUpToRefresh(a.pulllistview);
			waitFor(() -> a.lv.getAdapter().getCount() == n);
		}
		settle();
		assertEquals(12, a.lv.getAdapter().getCount());
		assertEquals("YES", ((ConditionSearchResult.XiLie) a.lv.getAdapter().getItem(11)).name);
		// Series row 0 fills lv_2 with 2 models, shown in the latest popup. Clicking model index 1
		// opens ModelHomeActivity with airid "2" and that model's name.
		a.lv.performItemClick(null, 0, 0);
		waitFor(() -> a.lv_2.getAdapter().getCount() == 2);
		assertEquals("家用空调\n关闭\n品悦\nKFR-26GW/11\n2350\nKFR-35GW/12\n2700\n", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
		a.lv_2.performItemClick(null, 1, 0);
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ModelHomeActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("2", i.getStringExtra("airid"));
		assertEquals("KFR-35GW/12", i.getStringExtra("airName"));
	}

	ConditionSearchResult open() {
		ConditionSearchResult a = Robolectric.buildActivity(ConditionSearchResult.class, new Intent().putExtra("urlparameters", "")).setup().visible().get();
		waitFor(() -> a.lv.getAdapter().getCount() == 5);
		return a;
	}

	@Test
	public void aPageThatFailedIsAskedForAgain() {
		ConditionSearchResult a = open();
		// Port 1 on localhost refuses the connection, so this page fails. After the real server
		// address is restored, the next pull must reach exactly 10 rows, which shows the failed
		// page is asked for again.
		HttpHelper.server = "http://127.0.0.1:1";
		a.onRefreshListener.onPullUpToRefresh(a.pulllistview);
		settle();
		HttpHelper.server = server.url();
		a.onRefreshListener.onPullUpToRefresh(a.pulllistview);
		waitFor(() -> a.lv.getAdapter().getCount() == 10);
	}

	@Test
	public void aSeriesOpenedBeforeTheLastOneLoadedListsOnlyItsModels() {
		ConditionSearchResult a = open();
		// Row 1 and then row 0 are clicked before row 1's models arrive. The popup must list only
		// row 0's two models.
		a.lv.performItemClick(null, 1, 0);
		a.lv.performItemClick(null, 0, 0);
		settle();
		assertEquals("家用空调\n关闭\n品悦\nKFR-26GW/11\n2350\nKFR-35GW/12\n2700\n", text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()));
	}
}
