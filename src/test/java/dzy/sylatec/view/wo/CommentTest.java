package dzy.sylatec.view.wo;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.CommenstActivity;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;

public class CommentTest extends AppTest {
	@Test
	public void repliesToMeWithReplyInThePopupAndTheCommentersPage() {
		SecretLetterTest.login("1", "张伟");
		Wo_Comment a = Robolectric.buildActivity(Wo_Comment.class).setup().get();
		ListView lv = AskPriceTest.list(a, 0);
		waitFor(() -> text(lv).startsWith("李娜\n回复6：同意你的看法。\n滤网每月洗一次就好。\n《空调滤网清洗方法》\n2015-07-15 10:00:00\n回复\n"));
		lv.setSelection(4);
		waitFor(() -> lv.getCount() == 6);
		lv.setSelection(5);
		settle();
		// the last row, on a recycled view: its own comment is answered
		View row = lv.getChildAt(lv.getChildCount() - 1);
		assertTrue(text(row).startsWith("李娜\n回复1：同意你的看法。\n讲得很清楚，受教了。\n《空调制冷效果差的原因》\n"));
		row.findViewById(R.id.reply).performClick();
		List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
		View popup = windows.get(windows.size() - 1);
		popup.findViewById(R.id.ok).performClick();
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) popup.findViewById(R.id.reply_content)).setText("多谢指点");
		popup.findViewById(R.id.ok).performClick();
		waitFor(() -> "回复成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.where("comment", "uid", "1", "to_uid", "2", "parentid", "10", "content", "多谢指点").size());
		row.findViewById(R.id.username).performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(Wo_Friends_TA_MainPage.class.getName(), page.getComponent().getClassName());
		assertEquals("2", page.getStringExtra("fid"));
		lv.performItemClick(row, 5, 0);
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals(CommenstActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("3", comments.getStringExtra("ID"));
		assertEquals("技", comments.getStringExtra("attribution"));
	}

	@Test
	public void myCommentsPageAndOpenTheirArticle() {
		SecretLetterTest.login("1", "张伟");
		Wo_Comment a = Robolectric.buildActivity(Wo_Comment.class).setup().get();
		ListView lv = AskPriceTest.list(a, 1);
		waitFor(() -> text(lv).startsWith("谢谢回复2。\n李娜：回复2：同意你的看法。\n"));
		assertEquals(5, lv.getCount());
		lv.setSelection(4);
		waitFor(() -> lv.getCount() == 8);
		lv.setSelection(7);
		waitFor(() -> text(lv).endsWith("格力这款不错\n评论文章：《夏季空调市场价格走势》\n2015-03-20 09:01:00\n"));
		lv.performItemClick(null, 7, 0);
		Intent comments = shadowOf(a).getNextStartedActivity();
		assertEquals("16", comments.getStringExtra("ID"));
		assertEquals("资", comments.getStringExtra("attribution"));
	}

	@Test
	public void aUsersCommentsWithUserid() {
		SecretLetterTest.login("1", "张伟");
		Wo_Comment a = Robolectric.buildActivity(Wo_Comment.class, new Intent().putExtra("userid", "2")).setup().get();
		assertTrue(text(a.findViewById(R.id.tab_view)).equals("回复他的\n他的评论\n"));
		waitFor(() -> text(AskPriceTest.list(a, 0)).startsWith("张伟\n谢谢回复2。\n回复2：同意你的看法。\n"));
	}
}
