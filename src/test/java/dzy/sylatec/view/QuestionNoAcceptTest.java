/*
 * Covers QuestionNoAccept, the screen for question "3" while it has no adopted answer. The asker
 * likes, collects and adopts an answer, and another user answers it. QuestionAcceptTest.open is
 * used with isMine "1" for the asker and "0" for anyone else, and only the asker's rows show the
 * accept button.
 */
package dzy.sylatec.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static dzy.sylatec.view.FragmentAskTest.login;
import static dzy.sylatec.view.QuestionAcceptTest.assertOpened;
import static dzy.sylatec.view.QuestionAcceptTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;

public class QuestionNoAcceptTest extends AppTest {
	@Test
	public void askerLikesAndAdoptsAnAnswer() {
		login("1", "张伟", "6");
		QuestionNoAccept q = open(QuestionNoAccept.class, "3", "1");
		ListView answers = (ListView) q.findViewById(R.id.otherAnswer);
		View row = answers.getChildAt(0);
		assertEquals("张伟\n海尔柜机显示E1是什么故障\n开机十分钟后显示E1并停机。\n", text(q.findViewById(R.id.userName)) + text(q.findViewById(R.id.questionTitle)) + text(q.findViewById(R.id.questionContent)));
		// The row shows the answer, the answerer, a like count of 1, the date and the 采纳 label.
		assertEquals("E1一般是高压保护，先断电重启\n李娜\n1\n2024-04-05\n采纳\n", text(row));
		row.findViewById(R.id.clickGoodItem).performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> text(answers.getChildAt(0)).contains("\n2\n"));
		q.findViewById(R.id.collection).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		q.findViewById(R.id.userName).performClick();
		assertOpened(q, Wo_Friends_TA_MainPage.class, "1", "张伟");

		// Adopting sets result code 1, which FragmentAskTest reacts to, and finishes the screen.
		// It also stores adopt "1" and adoptId "5" on the question.
		row.findViewById(R.id.accept).performClick();
		waitFor(() -> "采纳成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, shadowOf(q).getResultCode());
		assertTrue(q.isFinishing());
		assertEquals("1 5", server.one("question", "qid", "3").optString("adopt") + " " + server.one("question", "qid", "3").optString("adoptId"));
	}

	@Test
	public void anotherUserAnswers() {
		QuestionNoAccept q = open(QuestionNoAccept.class, "3", "0");
		// With isMine "0" the accept button is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, ((ListView) q.findViewById(R.id.otherAnswer)).getChildAt(0).findViewById(R.id.accept).getVisibility());
		login("3", "华冷空调", "3");
		// Checks run in order: role "3" is refused, an empty answer is refused, and then a
		// non-empty answer is accepted.
		q.findViewById(R.id.submitAnswer).performClick();
		assertEquals("请先用普通用户登录", ShadowToast.getTextOfLatestToast());
		login("2", "李娜", "6");
		q.findViewById(R.id.submitAnswer).performClick();
		assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) q.findViewById(R.id.myAnswer)).setText("检查外机散热");
		q.findViewById(R.id.submitAnswer).performClick();
		// Finishing is asserted before the success toast, so the screen closes without waiting for
		// the server reply. The stored answer carries qid "3" and the user's id and name.
		assertTrue(q.isFinishing());
		waitFor(() -> "答案提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject a = server.one("answer", "acontent", "检查外机散热");
		assertEquals("3 2 李娜", a.optString("qid") + " " + a.optString("aUserId") + " " + a.optString("aUserName"));

		// A fresh screen checks that 我要提问 here also sets where to "1" and finishes.
		QuestionNoAccept again = open(QuestionNoAccept.class, "3", "0");
		again.findViewById(R.id.wantAsk).performClick();
		assertEquals("1", FragmentAsk.where);
		assertTrue(again.isFinishing());
	}
}
