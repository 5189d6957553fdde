/*
 * Covers Wo_Collection. Pager page 0 holds collected articles and page 1 collected questions. It
 * checks opening and cancelling each kind, a row bound while a cancel is pending, a cancel that
 * fails, and closing when no one is logged in. It reuses SecretLetterTest.login and
 * AskPriceTest.list.
 */
package dzy.sylatec.view.wo;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.NewsDetail;
import dzy.sylatec.view.QuestionAccept;
import dzy.sylatec.view.QuestionNoAccept;

public class CollectionTest extends AppTest {
	@Test
	public void collectedArticlesOpenAndCancel() {
		SecretLetterTest.login("1", "张伟");
		Wo_Collection a = Robolectric.buildActivity(Wo_Collection.class).setup().get();
		ListView lv = AskPriceTest.list(a, 0);
		waitFor(() -> text(lv).startsWith("变频和定频空调如何选择\n2015-06-15 08:00:00\n取消收藏\n空调滤网清洗方法\n"));
		// An article row opens NewsDetail with the row's ID "5" and attribution "导".
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(NewsDetail.class.getName(), open.getComponent().getClassName());
		assertEquals("5", open.getStringExtra("ID"));
		assertEquals("导", open.getStringExtra("attribution"));
		// Cancelling row 0 deletes favo id "6" on the server and drops that row, so the second
		// article moves to the top.
		lv.getChildAt(0).findViewById(R.id.cancle).performClick();
		waitFor(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(text(lv).startsWith("空调滤网清洗方法\n"));
		assertTrue(server.where("favo", "id", "6").isEmpty());
	}

	@Test
	public void aRowBoundWhileCancellingDoesNotTakeTheCancel() {
		SecretLetterTest.login("1", "张伟");
		Wo_Collection a = Robolectric.buildActivity(Wo_Collection.class).setup().get();
		ListView lv = AskPriceTest.list(a, 0);
		waitFor(() -> lv.getCount() == 5 && lv.getChildCount() > 0);
		lv.getChildAt(0).findViewById(R.id.cancle).performClick();
		// Binding another row while the cancel is pending must not take over the cancel. The first
		// row (favo "6") is still the one removed.
		lv.getAdapter().getView(1, null, lv);
		waitFor(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(text(lv).startsWith("空调滤网清洗方法\n"));
		assertTrue(server.where("favo", "id", "6").isEmpty());
	}

	@Test
	public void collectedQuestionsOpenByAdoptFlagAndCancel() {
		SecretLetterTest.login("1", "张伟");
		Wo_Collection a = Robolectric.buildActivity(Wo_Collection.class).setup().get();
		ListView lv = AskPriceTest.list(a, 1);
		waitFor(() -> lv.getCount() == 5 && lv.getChildCount() > 0);
		// Question rows pick their screen by the adopt flag: qid "1" opens QuestionAccept and qid
		// "10" opens QuestionNoAccept.
		lv.performItemClick(null, 0, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(QuestionAccept.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("qid"));
		lv.performItemClick(null, 1, 0);
		open = shadowOf(a).getNextStartedActivity();
		assertEquals(QuestionNoAccept.class.getName(), open.getComponent().getClassName());
		assertEquals("10", open.getStringExtra("qid"));
		lv.getChildAt(0).findViewById(R.id.cancle).performClick();
		waitFor(() -> lv.getCount() == 4);
		assertTrue(server.where("know_collect", "uid", "1", "qid", "1").isEmpty());
	}

	@Test
	public void aCancelThatFailsKeepsTheRow() {
		SecretLetterTest.login("2", "李娜");
		// User "2" views user "1"'s collection through the userid extra. The cancel fails with a
		// toast, and the list keeps all 5 rows.
		Wo_Collection a = Robolectric.buildActivity(Wo_Collection.class, new Intent().putExtra("userid", "1")).setup().get();
		ListView lv = AskPriceTest.list(a, 0);
		waitFor(() -> lv.getCount() == 5 && lv.getChildCount() > 0);
		lv.getChildAt(0).findViewById(R.id.cancle).performClick();
		waitFor(() -> "取消失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, lv.getCount());
	}

	@Test
	public void loggedOutTheCollectionsClose() {
		Wo_Collection a = Robolectric.buildActivity(Wo_Collection.class).setup().get();
		// With no user, the screen shows a login toast and finishes itself.
		waitFor(() -> a.isFinishing());
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
	}
}
