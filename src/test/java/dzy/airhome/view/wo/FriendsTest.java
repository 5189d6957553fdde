/*
 * Tests the friends lists: the logged-in user's own follows with open-page, letter and unfollow
 * actions, another user's list without unfollow, and the Ta_Friends screen. Unfollowing is checked
 * both on screen and in the server's follow rows.
 */
package dzy.airhome.view.wo;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.ta_mainpage.Ta_Friends;
import dzy.sylatec.view.ta_mainpage.Ta_WriteSecretLetter;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;
import dzy.sylatec.view.wo.SecretLetterTest;
import stubserver.StubServer;

public class FriendsTest extends AppTest {
	@Test
	public void myFriendsOpenTheirPageTakeALetterAndUnfollow() {
		SecretLetterTest.login("1", "张伟");
		Wo_Friends a = Robolectric.buildActivity(Wo_Friends.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Wo_Friend_listview);
		// The whole window text is compared, so the header, both names and both cancel buttons
		// must appear in this order.
		waitFor(() -> text(a.getWindow().getDecorView()).equals("返回\n我的好友\n李娜\n取消关注\n华冷空调\n取消关注\n"));
		// Tapping the second row opens that friend's page with fid 3; the first row's avatar below
		// opens the same screen for fid 2.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(Wo_Friends_TA_MainPage.class.getName(), page.getComponent().getClassName());
		assertEquals("3", page.getStringExtra("fid"));
		lv.getChildAt(0).findViewById(R.id.touXiang).performClick();
		assertEquals("2", shadowOf(a).getNextStartedActivity().getStringExtra("fid"));
		// The letter button hands the friend's id to the writing screen as friendid.
		lv.getChildAt(0).findViewById(R.id.letter).performClick();
		Intent letter = shadowOf(a).getNextStartedActivity();
		assertEquals(Ta_WriteSecretLetter.class.getName(), letter.getComponent().getClassName());
		assertEquals("2", letter.getStringExtra("friendid"));
		lv.getChildAt(0).findViewById(R.id.cancle_guanzhu).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Unfollow waits for the dialog's ok; afterwards only the second friend remains and the
		// server has no follow row from 1 to 2.
		dialog.findViewById(R.id.ok).performClick();
		waitFor(() -> lv.getCount() == 1 && text(lv).equals("华冷空调\n取消关注\n"));
		assertTrue(server.where("follow", "uid", "1", "fid", "2").isEmpty());
	}

	@Test
	public void taFriendsListsTheFollowsAndOpensTheTappedOnesPage() {
		SecretLetterTest.login("1", "张伟");
		Ta_Friends a = Robolectric.buildActivity(Ta_Friends.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Wo_Friend_listview);
		waitFor(() -> lv.getCount() == 2);
		lv.performItemClick(null, 1, 0);
		assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("fid"));
	}

	@Test
	public void everyFollowShowsAndTheRestStayAfterAnUnfollow() throws Exception {
		// Adds four follows with fids 14 to 17, built by string concatenation, so user 1 has six.
		for (int i = 4; i <= 7; i++)
			server.insert("follow", "id", StubServer.obj("uid", "1", "fid", "1" + i, "fname", "好友" + i));
		SecretLetterTest.login("1", "张伟");
		Wo_Friends a = Robolectric.buildActivity(Wo_Friends.class).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.Wo_Friend_listview);
		waitFor(() -> lv.getCount() == 6);
		// A fresh view from getView reaches the first row's button whatever rows are laid out.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.cancle_guanzhu).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The row must leave the server first, then the list must drop to five.
		waitFor(() -> server.where("follow", "uid", "1").size() == 5);
		waitFor(() -> lv.getCount() == 5);
	}

	@Test
	public void aUsersFriendsHaveNoCancel() {
		SecretLetterTest.login("1", "张伟");
		// A userid extra shows that user's friends under 他的好友, with the cancel button hidden.
		Wo_Friends a = Robolectric.buildActivity(Wo_Friends.class, new Intent().putExtra("userid", "2")).setup().get();
		waitFor(() -> text(a.getWindow().getDecorView()).equals("返回\n他的好友\n张伟\n"));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.cancle_guanzhu).getVisibility());
	}
}
