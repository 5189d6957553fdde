/*
 * Checks the tabbed MainActivity. It must have five tabs and open on the recommend tab. Clicking
 * each tab must make its activity current and put that activity's window in the tab host. icon()
 * reads which drawable resource an ImageView was built from, and is used to check the tab icons
 * before and after the clicks.
 */
package dzy.sylatec.main;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.airhome.main.DealerActivity;
import dzy.sylatec.testing.AppTest;

public class MainActivityTest extends AppTest {
	static int icon(MainActivity m, int id) {
		return shadowOf(((ImageView) m.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startsOnRecommendAndEachTabShowsItsActivity() {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(5, m.getTabWidget().getTabCount());
		assertTrue(m.getLocalActivityManager().getCurrentActivity() instanceof RecommendActivity);
		assertEquals(R.drawable.recommend_tab_2, icon(m, R.id.tab_recommend_img));
		// The recommend tab comes last, so the icons asserted after the loop reflect returning to
		// it from the other tabs.
		int[] tabs = { R.id.tab_Search, R.id.tab_Tools, R.id.tab_Dealer, R.id.tab_User, R.id.tab_Recommend };
		Class<?>[] shown = { SearchActivity.class, ToolsActivity.class, DealerActivity.class, UserActivity.class, RecommendActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			m.findViewById(tabs[i]).performClick();
			Activity tab = m.getLocalActivityManager().getCurrentActivity();
			assertEquals(shown[i], tab.getClass());
			// Uses reference comparison, so the tab host must show that very decor view.
			assertTrue(m.getTabHost().getCurrentView() == tab.getWindow().getDecorView());
		}
		assertEquals(R.drawable.searchair_tab1, icon(m, R.id.tab_search_img));
		assertEquals(R.drawable.recommend_tab_2, icon(m, R.id.tab_recommend_img));
	}
}
