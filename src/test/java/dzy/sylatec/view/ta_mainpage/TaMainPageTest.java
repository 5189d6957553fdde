/*
 * Covers Wo_Friends_TA_MainPage, another user's page identified by the fid extra. It checks
 * following with and without login, and that each of its five rows opens its screen with that
 * user's id.
 */
package dzy.sylatec.view.ta_mainpage;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import dzy.airhome.view.wo.Wo_Friends;
import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.wo.SecretLetterTest;
import dzy.sylatec.view.wo.WO_QuestionAndAnswer;
import dzy.sylatec.view.wo.Wo_Collection;
import dzy.sylatec.view.wo.Wo_Comment;
import dzy.sylatec.view.wo.Wo_SecretLetter;
import dzy.sylatec.view.wo.Wo_User_Login;

public class TaMainPageTest extends AppTest {
	static Activity page(String fid) {
		return Robolectric.buildActivity(Wo_Friends_TA_MainPage.class, new Intent().putExtra("fid", fid)).setup().get();
	}

	@Test
	public void followThenFollowAgain() {
		SecretLetterTest.login("2", "李娜");
		Activity a = page("3");
		// Following stores a follow row for uid "2" and fid "3", with fname taken from the page. A
		// second click is told the user is already followed.
		a.findViewById(R.id.focus).performClick();
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("华冷空调", server.one("follow", "uid", "2", "fid", "3").optString("fname"));
		a.findViewById(R.id.focus).performClick();
		waitFor(() -> "您已经关注过了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loggedOutFollowGoesToLogin() {
		Activity a = page("3");
		a.findViewById(R.id.focus).performClick();
		assertEquals(Wo_User_Login.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theirRowsOpenWithTheirId() {
		Activity a = page("2");
		// rows and screens are parallel arrays, so entry i of one belongs to entry i of the other.
		// Each intent must carry userid equal to the page's fid.
		int[] rows = { R.id.Wo_he_friends, R.id.Wo_he_QA, R.id.Wo_he_collection, R.id.Wo_he_comment, R.id.wo_send_msg_to_TA };
		Class<?>[] screens = { Wo_Friends.class, WO_QuestionAndAnswer.class, Wo_Collection.class, Wo_Comment.class, Wo_SecretLetter.class };
		for (int i = 0; i < rows.length; i++) {
			a.findViewById(rows[i]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals("2", next.getStringExtra("userid"));
		}
	}
}
