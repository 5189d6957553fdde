/*
 * Tests the question form: the login and role checks, the order of field validation, the brand and
 * two-level category pickers, and that a posted question is stored and listed first by the
 * screening fragment. Its static helpers also serve FragmentScreeningTest.
 */
package dzy.airhome.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import dzy.airhome.bean.CurrentUserInfo;
import dzy.airhome.main.R;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.wo.Wo_User_Login;

public class FragmentQuestionTest extends AppTest {
	/**
	 * Hosts a fragment alone in a plain FragmentActivity and returns once its view exists.
	 */
	static FragmentActivity host(Fragment f) {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		waitFor(() -> f.getView() != null);
		return activity;
	}

	/** Opens the filter's popup, waits for its rows and taps the one named (or 全部 when null). */
	static void pick(View filter, int listId, String name) {
		filter.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Callers pass the filter's own id, so the same id finds one view on the screen and the
		// list inside the popup.
		ListView lv = (ListView) popup.getContentView().findViewById(listId);
		if (name == null) {
			popup.getContentView().findViewById(R.id.selectAll).performClick();
			return;
		}
		waitFor(() -> text(lv).contains(name));
		// Only laid-out children are searched, and every row containing name is tapped.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (text(lv.getChildAt(i)).contains(name))
				lv.performItemClick(lv.getChildAt(i), i, i);
	}

	@Test
	public void postedQuestionShowsInTheList() throws Exception {
		FragmentActivity activity = host(new FragmentQuestion());
		activity.findViewById(R.id.submit).performClick();
		// With nobody logged in, submit opens the login screen.
		assertEquals(Wo_User_Login.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		CurrentUserInfo.userID = "3";
		CurrentUserInfo.role_id = "3";
		activity.findViewById(R.id.submit).performClick();
		// Role 3 is turned away with a toast; role 6 below gets through to validation.
		assertEquals("请先用普通用户账号登陆!", ShadowToast.getTextOfLatestToast());

		CurrentUserInfo.userID = "1";
		CurrentUserInfo.userName = "张伟";
		CurrentUserInfo.role_id = "6";
		activity.findViewById(R.id.submit).performClick();
		// Validation checks the title, then the brand, then the first level, with one toast per
		// submit.
		assertEquals("请填写问题标题", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.question)).setText("挂机要不要加装支架");
		((EditText) activity.findViewById(R.id.questionDetail)).setText("外墙是空心砖");
		activity.findViewById(R.id.submit).performClick();
		assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
		pick(activity.findViewById(R.id.brand), R.id.brand, "格力");
		activity.findViewById(R.id.submit).performClick();
		assertEquals("请选择一级分类", ShadowToast.getTextOfLatestToast());
		pick(activity.findViewById(R.id.classA), R.id.classA, "安装");
		pick(activity.findViewById(R.id.classB), R.id.classB, "挂机安装");
		// another first level drops the second level of the first
		pick(activity.findViewById(R.id.classA), R.id.classA, "选购");
		// Picking another first level resets the second-level label to its placeholder.
		assertEquals("二级筛选", text(activity.findViewById(R.id.classBText)).trim());
		activity.findViewById(R.id.submit).performClick();
		waitFor(() -> "问题提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject q = server.one("question", "qtitle", "挂机要不要加装支架");
		// sid comes back empty, shown by the two spaces, because the second level was dropped.
		assertEquals("1 3  外墙是空心砖 1", q.get("brandId") + " " + q.get("fid") + " " + q.get("sid") + " " + q.get("qcontent") + " " + q.get("uid"));

		FragmentActivity list = host(new FragmentScreening());
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.questionList)).getRefreshableView();
		// The new question heads the screening list.
		waitFor(() -> text(lv).startsWith("挂机要不要加装支架"));
	}

	@Test
	public void secondLevelPopupHasNoRowsOfThePreviousFirstLevel() {
		secondLevelOfAnotherFirstLevelStartsEmpty(new FragmentQuestion(), "故障代码");
	}

	/** Picks 安装 / 挂机安装, then 维修: its second-level popup opens empty and fills with the named row. */
	static void secondLevelOfAnotherFirstLevelStartsEmpty(Fragment f, String row) {
		FragmentActivity activity = host(f);
		pick(activity.findViewById(R.id.classA), R.id.classA, "安装");
		pick(activity.findViewById(R.id.classB), R.id.classB, "挂机安装");
		pick(activity.findViewById(R.id.classA), R.id.classA, "维修");
		activity.findViewById(R.id.classB).performClick();
		// Right after the first level changes, the second-level popup has no rows, then fills with
		// those of the new first level.
		ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.classB);
		assertEquals(0, lv.getAdapter().getCount());
		waitFor(() -> text(lv).contains(row));
	}
}
