/*
 * Loads the system notice list and waits for its three rows. It then taps the second row and
 * builds Wo_Sys_Notice_Content from the intent that tap started, checking that the content screen
 * shows that notice's title and body.
 */
package dzy.sylatec.view.wo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;

public class Wo_Sys_NoticeTest extends AppTest {
	@Test
	public void listedNoticeOpensItsContent() {
		Wo_Sys_Notice a = Robolectric.buildActivity(Wo_Sys_Notice.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.Wo_sys_notice);
		// getChildCount counts laid-out rows, so all three must be loaded and on screen.
		waitFor(() -> list.getChildCount() == 3);
		assertEquals("春季空调选购指南上线\n2015-03-10 10:30:00\n", text(list.getChildAt(1)));
		// Position and id are both 1, the second notice.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Wo_Sys_Notice_Content c = Robolectric.buildActivity(Wo_Sys_Notice_Content.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> text(c.findViewById(R.id.nitice_content)).equals("选购指南已在推荐频道发布，欢迎阅读。\n"));
		assertEquals("春季空调选购指南上线\n", text(c.findViewById(R.id.nitice_tile)));
	}
}
