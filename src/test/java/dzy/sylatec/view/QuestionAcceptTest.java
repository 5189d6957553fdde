/*
 * Covers QuestionAccept, the screen for a question with an adopted answer. It checks the header,
 * the adopted answer and its picture, the other answers, likes, collecting, links to user pages
 * and the 我要提问 button. open() and assertOpened() are static because QuestionNoAcceptTest reuses
 * them. open() builds a screen for a qid with whereId "0" and an optional isMine, and waits until
 * the answer list has a laid-out row.
 */
package dzy.sylatec.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static dzy.sylatec.view.FragmentAskTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;
import dzy.sylatec.view.wo.Wo_User_Login;
import stubserver.StubServer;

public class QuestionAcceptTest extends AppTest {
	static <T extends android.app.Activity> T open(Class<T> screen, String qid, String... isMine) {
		// isMine is varargs so callers can leave it out, and only its first value is used.
		Intent i = new Intent().putExtra("qid", qid).putExtra("whereId", "0");
		if (isMine.length > 0)
			i.putExtra("isMine", isMine[0]);
		T activity = Robolectric.buildActivity(screen, i).setup().get();
		// Waits for a child view, not just the adapter count, so getChildAt(0) returns a row.
		waitFor(() -> ((ListView) activity.findViewById(R.id.otherAnswer)).getChildCount() > 0);
		return activity;
	}

	static void assertOpened(android.app.Activity from, Class<?> screen, String fid, String fname) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		// fid and fname are compared as one string, so a failure shows both values.
		assertEquals(fid + " " + fname, i.getStringExtra("fid") + " " + i.getStringExtra("fname"));
	}

	@Test
	public void showsTheAdoptedAnswerLikesCollectsAndOpensUsers() {
		QuestionAccept q = open(QuestionAccept.class, "2");
		View row = ((ListView) q.findViewById(R.id.otherAnswer)).getChildAt(0);
		assertEquals("李娜\n美的中央空调安装要注意什么\n新房准备装中央空调，安装时要注意哪些地方？\n", text(q.findViewById(R.id.userName)) + text(q.findViewById(R.id.questionTitle)) + text(q.findViewById(R.id.questionContent)));
		assertEquals("管路要做保温，主机要有通风空间\n华冷空调\n6\n", text(q.findViewById(R.id.beAccepted)) + text(q.findViewById(R.id.answerName)) + text(q.findViewById(R.id.praise)));
		assertEquals("注意预留检修口和冷凝水坡度\n张伟\n3\n2024-04-03\n", text(row));
		// the adopted answerer's own picture (dealer.png's colour; the asker's is avatar.png)
		waitFor(() -> ((BitmapDrawable) ((ImageView) q.findViewById(R.id.answerHead)).getDrawable()).getBitmap().getPixel(0, 0) == 0xFFC88C28);

		// With no user, a like opens login. Logged in, it succeeds once and raises the count from
		// 6 to 7, and a repeat is refused without changing it.
		q.findViewById(R.id.clickGood).performClick();
		assertEquals(Wo_User_Login.class.getName(), shadowOf(q).getNextStartedActivity().getComponent().getClassName());
		login("1", "张伟", "6");
		q.findViewById(R.id.clickGood).performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		q.findViewById(R.id.clickGood).performClick();
		assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
		assertEquals("7", text(q.findViewById(R.id.praise)).trim());
		// Liking the first row raises that answer ("3") from 3 to 4, both on screen and on the
		// server. Its toast is the third one shown.
		row.findViewById(R.id.clickGoodItem).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 3);
		waitFor(() -> text(((ListView) q.findViewById(R.id.otherAnswer)).getChildAt(0)).contains("\n4\n"));
		assertEquals("4", server.one("answer", "aid", "3").optString("aPraiseNum"));

		login("2", "李娜", "6");
		q.findViewById(R.id.collection).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		q.findViewById(R.id.collection).performClick();
		waitFor(() -> "您已经收藏过该问题".equals(ShadowToast.getTextOfLatestToast()));

		q.findViewById(R.id.userName).performClick();
		assertOpened(q, Wo_Friends_TA_MainPage.class, "2", "李娜");
		q.findViewById(R.id.answerName).performClick();
		assertOpened(q, Wo_Friends_TA_MainPage.class, "3", "华冷空调");
		row.findViewById(R.id.answerName).performClick();
		assertOpened(q, Wo_Friends_TA_MainPage.class, "1", "张伟");
		// 我要提问 sets FragmentAsk.where to "1" and finishes the screen, which is the state
		// FragmentAskTest feeds back into the page.
		q.findViewById(R.id.wantAsk).performClick();
		assertEquals("1", FragmentAsk.where);
		assertTrue(q.isFinishing());
	}

	@Test
	public void twoRowsLikedBeforeTheRepliesEachCountTheirOwn() throws Exception {
		// Adds a second answer to question "1" with 1 like, so two rows can be liked before either
		// reply comes back.
		server.table("answer").add(StubServer.obj("aid", "99", "qid", "1", "aUserId", "1", "aUserName", "张伟", "acontent", "看看是否开了除湿",
				"aCreateTime", "2024-04-09", "aPraiseNum", "1"));
		login("2", "李娜", "6");
		QuestionAccept q = open(QuestionAccept.class, "1");
		ListView lv = (ListView) q.findViewById(R.id.otherAnswer);
		ListAdapter rows = lv.getAdapter();
		// Both likes go out before any reply arrives. Each row must still end with its own count:
		// answer "99" goes from 1 to 2, and answer "2" reads 3.
		rows.getView(0, null, lv).findViewById(R.id.clickGoodItem).performClick();
		rows.getView(1, null, lv).findViewById(R.id.clickGoodItem).performClick();
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("3 2", server.one("answer", "aid", "2").optString("aPraiseNum") + " " + server.one("answer", "aid", "99").optString("aPraiseNum"));
		// The third line of each row's text is its like count.
		assertEquals("3 2", text(rows.getView(0, null, lv)).split("\n")[2] + " " + text(rows.getView(1, null, lv)).split("\n")[2]);
	}
}
