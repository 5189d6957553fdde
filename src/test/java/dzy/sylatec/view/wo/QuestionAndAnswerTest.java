/*
 * Checks WO_QuestionAndAnswer, whose two tabs list questions asked and questions answered, both
 * for the logged-in user and, with a userid extra, for another user. Tapping a row starts a
 * question screen. Its extras carry the question id as qid and isMine. isMine is "1" for the
 * user's own asked question and "0" for a question they answered or one asked by another user. The
 * first asked question opens QuestionNoAccept, while row 4 of another user's answers opens
 * QuestionAccept.
 */
package dzy.sylatec.view.wo;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.QuestionAccept;
import dzy.sylatec.view.QuestionNoAccept;

public class QuestionAndAnswerTest extends AppTest {
	@Test
	public void myQuestionsAndAnswersOpenTheQuestion() {
		SecretLetterTest.login("1", "张伟");
		WO_QuestionAndAnswer a = Robolectric.buildActivity(WO_QuestionAndAnswer.class).setup().get();
		assertEquals("我发出的问题\n我解答的问题\n", text(a.findViewById(R.id.tab_view)));
		ListView q = AskPriceTest.list(a, 0), an = AskPriceTest.list(a, 1);
		// The two tabs load separately, so each list is waited for on its own.
		waitFor(() -> text(q).startsWith("中央空调一年电费多少\n2024-03-11\n0回答/20点击\n"));
		waitFor(() -> text(an).startsWith("李娜\n空调滤网怎么拆洗\n2024-03-12\n未采纳\n"));
		q.performItemClick(q.getChildAt(0), 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(QuestionNoAccept.class.getName(), open.getComponent().getClassName());
		assertEquals("11", open.getStringExtra("qid"));
		assertEquals("1", open.getStringExtra("isMine"));
		an.performItemClick(an.getChildAt(0), 0, 0);
		open = shadowOf(a).getNextStartedActivity();
		assertEquals("12", open.getStringExtra("qid"));
		assertEquals("0", open.getStringExtra("isMine"));
	}

	@Test
	public void aUsersQuestionsAreNotMine() {
		SecretLetterTest.login("2", "李娜");
		WO_QuestionAndAnswer a = Robolectric.buildActivity(WO_QuestionAndAnswer.class, new Intent().putExtra("userid", "1")).setup().get();
		assertEquals("他发出的问题\n他解答的问题\n", text(a.findViewById(R.id.tab_view)));
		ListView q = AskPriceTest.list(a, 0);
		// Another user's asked-questions tab is expected to hold five rows.
		waitFor(() -> q.getCount() == 5);
		q.performItemClick(null, 0, 0);
		assertEquals("0", shadowOf(a).getNextStartedActivity().getStringExtra("isMine"));
		ListView an = AskPriceTest.list(a, 1);
		waitFor(() -> an.getCount() == 5);
		an.performItemClick(null, 4, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(QuestionAccept.class.getName(), open.getComponent().getClassName());
		assertEquals("4", open.getStringExtra("qid"));
	}
}
