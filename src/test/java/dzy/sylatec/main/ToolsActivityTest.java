/*
 * Checks that the tools screen opens on its first tab with its add button present, and that
 * tapping the second tab moves the pager to page 1.
 */
package dzy.sylatec.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import dzy.sylatec.testing.AppTest;

public class ToolsActivityTest extends AppTest {
	@Test
	public void tabShowsQuoteTableThenProjectInfo() {
		ToolsActivity tools = Robolectric.buildActivity(ToolsActivity.class).setup().get();
		ViewPager pager = (ViewPager) tools.findViewById(R.id.asktools_pager);
		// The tab widget's first child holds one view per tab, in tab order.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) tools.findViewById(R.id.asktools_tab)).getChildAt(0);
		assertEquals("空调报价表\n项目信息\n", text(tabs));
		assertEquals(0, pager.getCurrentItem());
		assertNotNull(tools.findViewById(R.id.add));
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
	}
}
