/*
 * Drives the 问答 page of RecommendActivity under Robolectric. It covers switching sections, paging
 * the hot list, choosing the screen for a question by its adoption state, and the user's own
 * questions and answers. FragmentAsk.where and the CurrentUserInfo fields are static and shared by
 * every screen, so open() resets where and login() sets the user before the page reads them. Loads
 * finish asynchronously, so each check waits with waitFor until its condition holds rather than
 * asserting at once.
 */
package dzy.sylatec.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.main.R;
import dzy.sylatec.main.RecommendActivity;
import dzy.sylatec.testing.AppTest;

public class FragmentAskTest extends AppTest {
	ActivityController<RecommendActivity> controller;
	RecommendActivity activity;

	/** The Recommend tab, on its 问答 page. */
	void open() {
		// where is static and outlives each test. A value of "1" makes the page switch to the ask
		// form on resume, as the first test shows, so it is reset to "0" before the activity is
		// built.
		FragmentAsk.where = "0";
		controller = Robolectric.buildActivity(RecommendActivity.class).setup();
		activity = controller.get();
		// The indicator's first child holds the tab views. The sixth one (index 5) is checked to
		// be 问答 before it is clicked, so a reordered tab bar fails here and not in a later step.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator_tab)).getChildAt(0);
		assertEquals("问答", ((TextView) tabs.getChildAt(5)).getText().toString());
		tabs.getChildAt(5).performClick();
		// ask_frame only exists once the tab's fragment is attached, so every later frame() call
		// depends on this wait.
		waitFor(() -> frame() != null);
	}

	/** Logs in as 张伟 and opens 我的 on my questions, once they show. */
	void openMine() {
		login("1", "张伟", "6");
		open();
		activity.findViewById(R.id.ask_mine).performClick();
		// Waiting for both the list and a known question title means later steps see loaded rows,
		// not an empty list.
		waitFor(() -> frame().findViewById(R.id.listView) != null && text(frame()).contains("中央空调一年电费多少"));
	}

	View frame() {
		return activity.findViewById(R.id.ask_frame);
	}

	/**
	 * Writes straight into the static user fields that the screens read. QuestionAcceptTest and
	 * QuestionNoAcceptTest import this helper too.
	 */
	static void login(String id, String name, String role) {
		CurrentUserInfo.userID = id;
		CurrentUserInfo.userName = name;
		CurrentUserInfo.role_id = role;
	}

	/** Scrolls the list to its end, which loads the next page. */
	static void scrollToEnd(PullToRefreshListView list) {
		ListView lv = list.getRefreshableView();
		// Fires the list's scroll callback with first visible 1, visible count-1 and total count,
		// so the last visible index is the last row. With 5 rows that gives first 1, visible 4,
		// total 5, which reaches the end and requests the next page.
		list.onScroll(lv, 1, lv.getCount() - 1, lv.getCount());
	}

	@Test
	public void sectionsSwitchAndWantAskOpensTheAskForm() {
		open();
		waitFor(() -> text(frame()).contains("格力挂机制热效果差怎么办"));
		assertTrue(activity.findViewById(R.id.ask_hot).isSelected());
		activity.findViewById(R.id.ask_screening).performClick();
		// After 筛选 the frame's text starts with the filter labels, followed by the first filtered
		// question.
		waitFor(() -> text(frame()).startsWith("品牌\n类别\n一级筛选\n二级筛选\n全部\n热门\n未采纳\n空调滤网怎么拆洗"));
		activity.findViewById(R.id.ask_question).performClick();
		waitFor(() -> frame().findViewById(R.id.submit) != null);
		activity.findViewById(R.id.ask_mine).performClick();
		waitFor(() -> text(frame()).startsWith("我的提问\n我的回答"));

		// 我要提问 on a question, then back here: the ask form shows
		activity.findViewById(R.id.ask_hot).performClick();
		waitFor(() -> text(frame()).contains("格力挂机制热效果差怎么办"));
		// Setting where to "1" and then pausing and resuming mimics coming back from a question's
		// 我要提问 button. On resume the page shows the ask form, selects its tab and puts where back
		// to "0".
		FragmentAsk.where = "1";
		controller.pause().resume();
		waitFor(() -> frame().findViewById(R.id.submit) != null);
		assertTrue(activity.findViewById(R.id.ask_question).isSelected());
		assertEquals("0", FragmentAsk.where);
	}

	@Test
	public void hotListPagesAndOpensAQuestionByItsAdoption() {
		open();
		waitFor(() -> text(frame()).startsWith("格力挂机制热效果差怎么办\n2024-03-01\n回答 \n2\n美的中央空调"));
		PullToRefreshListView list = (PullToRefreshListView) frame().findViewById(R.id.ask_listview);
		// The first page holds 5 rows, and scrolling to the end adds the next 5.
		assertEquals(5, list.getRefreshableView().getCount());
		scrollToEnd(list);
		waitFor(() -> list.getRefreshableView().getCount() == 10);
		ListView lv = list.getRefreshableView();
		// Row 0 (qid "1") opens QuestionAccept and row 2 (qid "3") opens QuestionNoAccept, so the
		// target screen follows each question's adoption state.
		lv.performItemClick(null, 0, 0);
		Intent accept = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuestionAccept.class.getName(), accept.getComponent().getClassName());
		assertEquals("1", accept.getStringExtra("qid"));
		lv.performItemClick(null, 2, 2);
		Intent noAccept = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuestionNoAccept.class.getName(), noAccept.getComponent().getClassName());
		assertEquals("3", noAccept.getStringExtra("qid"));
	}

	@Test
	public void myQuestionsAndAnswersPageAndOpenTheQuestion() {
		openMine();
		PullToRefreshListView list = (PullToRefreshListView) frame().findViewById(R.id.listView);
		ListView lv = list.getRefreshableView();
		waitFor(() -> lv.getCount() == 5);
		scrollToEnd(list);
		waitFor(() -> lv.getCount() == 6);
		lv.performItemClick(null, 4, 4);
		// My own question is started for a result with isMine "1", so the question screen can
		// report an adoption back.
		ShadowActivity.IntentForResult mine = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("3", mine.intent.getStringExtra("qid"));
		assertEquals("1", mine.intent.getStringExtra("isMine"));
		// an answer was adopted there: my questions load again from page 1
		shadowOf(activity).receiveResult(mine.intent, 1, new Intent());
		waitFor(() -> lv.getCount() == 5);

		// The 我的回答 tab reuses the same list view, so lv now shows my answers.
		frame().findViewById(R.id.myAnswer).performClick();
		waitFor(() -> text(frame()).contains("空调滤网怎么拆洗"));
		assertTrue(text(frame()).contains("空调滤网怎么拆洗\n2024-03-12\n未采纳\n风机盘管"));
		lv.performItemClick(null, 0, 0);
		Intent other = shadowOf(activity).getNextStartedActivity();
		assertEquals("12", other.getStringExtra("qid"));
		// Builds the question screen from the captured intent to check that it loads the answers
		// of qid "12".
		QuestionNoAccept question = Robolectric.buildActivity(QuestionNoAccept.class, other).setup().get();
		waitFor(() -> text(question.findViewById(R.id.otherAnswer)).contains("打开面板取出滤网用清水冲洗"));

		// A role of "3" is refused the answers tab and gets a toast asking for an ordinary user
		// account.
		login("3", "华冷空调", "3");
		frame().findViewById(R.id.myAnswer).performClick();
		assertEquals("请先用普通用户账号登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void myAnswerTabRefusedLeavesMyQuestionsOpenable() {
		openMine();
		// With the user cleared, the answers tab is refused. Whatever that click started is taken
		// off the queue, and row 0 must still open my question "11" for a result, so the refusal
		// left the questions list in place.
		CurrentUserInfo.clear();
		frame().findViewById(R.id.myAnswer).performClick();
		shadowOf(activity).getNextStartedActivity();
		((PullToRefreshListView) frame().findViewById(R.id.listView)).getRefreshableView().performItemClick(null, 0, 0);
		assertEquals("11", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("qid"));
	}
}
