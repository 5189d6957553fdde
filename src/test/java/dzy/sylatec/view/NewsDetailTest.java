/*
 * Exercises NewsDetail opened for article "16" with attribution "资". It covers the web view
 * content, sharing, collecting with its login and role checks, the comment dialog, and
 * CommenstActivity's likes, replies and commenter links. The @Before open() waits until the count
 * reads "6评", so every test starts from the loaded comment count. Checks rely on helpers from
 * RecommendActivityTest and Wo_User_LoginTest, and server.where() confirms the rows that were
 * written.
 */
package dzy.sylatec.view;

import static dzy.sylatec.main.RecommendActivityTest.opened;
import static dzy.sylatec.main.RecommendActivityTest.rows;
import static dzy.sylatec.main.RecommendActivityTest.scrollToEnd;
import static dzy.sylatec.main.RecommendActivityTest.served;
import static dzy.sylatec.view.wo.Wo_User_LoginTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.main.R;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.ta_mainpage.Wo_Friends_TA_MainPage;
import dzy.sylatec.view.wo.Wo_User_Login;

/** The article page, its comment dialog and its comments page. */
public class NewsDetailTest extends AppTest {
	NewsDetail d;
	TextView count;

	@Before
	public void open() {
		// ID selects the article, and attribution travels with new comments, as the stored comment
		// row later shows.
		d = Robolectric.buildActivity(NewsDetail.class, new Intent(RuntimeEnvironment.getApplication(), NewsDetail.class)
				.putExtra("ID", "16").putExtra("attribution", "资")).setup().get();
		count = d.findViewById(R.id.news_commont_count);
		waitFor(() -> "6评".equals(count.getText().toString()));
	}

	/**
	 * Only role and id are set here. A null id with role "3" is enough to reach the role check.
	 */
	static void login(String role, String userID) {
		CurrentUserInfo.role_id = role;
		CurrentUserInfo.userID = userID;
	}

	@Test
	public void articleShowsInTheWebViewAndBackCloses() throws Exception {
		assertTrue(served(d.findViewById(R.id.wv_news_detail)).contains("<h2>夏季空调市场价格走势</h2>"));
		d.findViewById(R.id.btn_back).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void shareIsShownWithTheArticlesTitleAndAddress() {
		d.findViewById(R.id.share).performClick();
		// Share starts a chooser, and the text sits in the wrapped EXTRA_INTENT. It is the title
		// directly followed by the article address, with the attribution percent-encoded.
		Intent send = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("夏季空调市场价格走势http://www.news-portal.example/index.php/portal/news/newsfile/ID/16/attribution/%E8%B5%84", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void collectAsksLoginRefusesADealerAndCollectsOnce() {
		View star = d.findViewById(R.id.collection);
		// The first click, with no user, opens login, and role "3" is then refused. Role "6"
		// stores exactly one favo row for uid "1", object "16", table posts_info, and a repeat
		// click is told the article is already collected.
		star.performClick();
		opened(d, Wo_User_Login.class);
		login("3", null);
		star.performClick();
		toast("请使用普通用户账号登陆");
		login("6", "1");
		star.performClick();
		toast("文章收藏成功");
		assertEquals(1, server.where("favo", "uid", "1", "object_id", "16", "table", "posts_info").size());
		star.performClick();
		toast("亲，您已收藏过啦！");
	}

	@Test
	public void commentNeedsTextThenIsStoredAndCounted() {
		login("6", "2");
		d.findViewById(R.id.news_commont).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty comment only raises a toast and is not sent, so the count stays at 6.
		dialog.findViewById(R.id.sendOut).performClick();
		assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.comment)).setText("制冷很快");
		dialog.findViewById(R.id.sendOut).performClick();
		// The count goes from 6 to 7 once the comment is stored.
		waitFor(() -> "7评".equals(count.getText().toString()));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, server.where("comment", "post_id", "16", "attribution", "资", "uid", "2", "content", "制冷很快").size());
	}

	@Test
	public void commentsPageLikeReplyAndCommenter() {
		login("6", "1");
		d.findViewById(R.id.news_commont_count).performClick();
		CommenstActivity c = Robolectric.buildActivity(CommenstActivity.class, opened(d, CommenstActivity.class)).setup().get();
		PullToRefreshListView list = c.findViewById(R.id.commentslistview);
		// The first page has 5 rows, and scrolling to the end loads the sixth.
		assertTrue(rows(list, 5).startsWith("张伟\n1楼\n格力这款不错\n2015-03-20 09:01:00\n赞 \n0\n回复\n"));
		scrollToEnd(list);
		rows(list, 6);
		// Liking the second comment raises its count from 0 to 1, and liking it again is refused.
		second(list, R.id.commentsClickGood).performClick();
		toast("点赞成功");
		assertTrue(rows(list, 5).contains("李娜\n2楼\n价格怎么样？\n2015-03-20 09:02:00\n赞 \n1\n"));
		second(list, R.id.commentsClickGood).performClick();
		toast("您已经点过赞了");

		second(list, R.id.commentsReply).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		((EditText) reply.findViewById(R.id.comment)).setText("一级能效");
		// The reply is stored with parentid "2" and to_uid "2", so it points at the second comment
		// and its author.
		reply.findViewById(R.id.sendOut).performClick();
		toast("回复成功");
		assertEquals(1, server.where("comment", "post_id", "16", "uid", "1", "parentid", "2", "to_uid", "2").size());

		second(list, R.id.commentsName).performClick();
		Intent ta = opened(c, Wo_Friends_TA_MainPage.class);
		assertEquals("2", ta.getStringExtra("fid"));
		assertEquals("李娜", ta.getStringExtra("fname"));
	}

	/** A view of the second comment's row. */
	static View second(PullToRefreshListView list, int id) {
		// Builds a fresh row from the adapter instead of reading a visible child, so the row need
		// not be on screen. Clicks act through the listeners the adapter sets on that row.
		return list.getRefreshableView().getAdapter().getView(1, null, null).findViewById(id);
	}
}
