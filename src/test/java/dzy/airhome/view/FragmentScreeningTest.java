/*
 * Checks that the screening fragment's paging, its brand and category filters, and its hot and
 * unaccepted tabs reload the question list, and that a row opens QuestionNoAccept with the
 * question's id.
 */
package dzy.airhome.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static dzy.airhome.view.FragmentQuestionTest.host;
import static dzy.airhome.view.FragmentQuestionTest.pick;
import static dzy.airhome.view.FragmentQuestionTest.secondLevelOfAnotherFirstLevelStartsEmpty;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import dzy.airhome.main.R;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;
import dzy.sylatec.testing.AppTest;
import dzy.sylatec.view.QuestionNoAccept;

public class FragmentScreeningTest extends AppTest {
	@Test
	public void filtersReloadTheList() {
		FragmentActivity activity = host(new FragmentScreening());
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.questionList);
		ListView lv = list.getRefreshableView();
		waitFor(() -> lv.getCount() == 5);
		// Reports a scroll where rows 1 to 4 of 5 are visible, so the end is reached and the next
		// five load.
		list.onScroll(lv, 1, 4, 5);
		waitFor(() -> lv.getCount() == 10);

		activity.findViewById(R.id.classB).performClick();
		// The second level refuses to open until a first level is chosen.
		assertEquals("请先选择一级分类", ShadowToast.getTextOfLatestToast());
		pick(activity.findViewById(R.id.brand), R.id.brand, "海尔");
		waitFor(() -> lv.getCount() == 3);
		assertEquals("海尔", text(activity.findViewById(R.id.brandText)).trim());
		pick(activity.findViewById(R.id.classA), R.id.classA, "维修");
		waitFor(() -> lv.getCount() == 2);
		pick(activity.findViewById(R.id.classB), R.id.classB, "清洗保养");
		waitFor(() -> lv.getCount() == 1 && text(lv).startsWith("风机盘管漏水怎么处理"));
		// A null name taps 全部, which clears both levels: the list returns to the three
		// brand-filtered rows and both labels to their placeholders.
		pick(activity.findViewById(R.id.classA), R.id.classA, null);
		waitFor(() -> lv.getCount() == 3);
		assertEquals("一级筛选\n二级筛选\n", text(activity.findViewById(R.id.classA)) + text(activity.findViewById(R.id.classB)));

		activity.findViewById(R.id.hot).performClick();
		waitFor(() -> lv.getCount() == 1 && text(lv).startsWith("海尔柜机显示E1是什么故障"));
		activity.findViewById(R.id.noAccept).performClick();
		waitFor(() -> lv.getCount() == 3);
		lv.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuestionNoAccept.class.getName(), open.getComponent().getClassName());
		assertEquals("10", open.getStringExtra("qid"));
	}

	@Test
	public void secondLevelPopupHasNoRowsOfThePreviousFirstLevel() {
		// For 维修 the second-level row to wait for here is 清洗保养.
		secondLevelOfAnotherFirstLevelStartsEmpty(new FragmentScreening(), "清洗保养");
	}
}
