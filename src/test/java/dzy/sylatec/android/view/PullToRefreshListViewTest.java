/*
 * Checks PullToRefreshListView's paging on its own. A plain activity hosts the view over 60 text
 * rows, with pull loading off and scroll loading on, and the listener counts pull-down and pull-up
 * callbacks in down and up. Tests move the list with setSelection plus a looper idle, or dispatch
 * raw touch events, then compare the counters.
 */
package dzy.sylatec.android.view;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import dzy.sylatec.android.view.pullrefreshview.PullToRefreshBase;
import dzy.sylatec.android.view.pullrefreshview.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	PullToRefreshListView view;
	ListView lv;
	/**
	 * JUnit 4 makes a new instance for each test method, so these counters start at 0 in every
	 * test.
	 */
	int down, up, scrolled;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullToRefreshListView(activity, null);
		// With pull loading off and scroll loading on, the test expects reaching the last row, not
		// dragging up, to call onPullUpToRefresh.
		view.setPullLoadEnabled(false);
		view.setScrollLoadEnabled(true);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onPullDownToRefresh(PullToRefreshBase<ListView> v) {
				down++;
			}

			public void onPullUpToRefresh(PullToRefreshBase<ListView> v) {
				up++;
			}
		});
		lv = view.getRefreshableView();
		String[] rows = new String[60];
		for (int i = 0; i < rows.length; i++)
			rows[i] = "row " + i;
		lv.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		activity.setContentView(view);
		idle();
	}

	static void idle() {
		// Runs the main looper's queued work, so layout and scroll callbacks happen before the
		// next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void scrollTo(int position) {
		lv.setSelection(position);
		idle();
	}

	@Test
	public void reachingTheEndLoadsOnceUntilComplete() {
		// a scroll listener set on the inner ListView (FragmentModelHome) works beside the paging
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView v, int state) {
			}

			public void onScroll(AbsListView v, int first, int visible, int total) {
				scrolled++;
			}
		});
		scrollTo(20);
		assertEquals(0, up);
		scrollTo(59);
		assertEquals(1, up);
		// Leaving the end and returning while the first load is still pending must not fire a
		// second load, so up stays 1.
		scrollTo(30);
		scrollTo(59);
		assertEquals(1, up);
		// Marking the load complete re-arms it, so the next arrival at row 59 fires again and up
		// becomes 2.
		view.onPullUpRefreshComplete();
		scrollTo(30);
		scrollTo(59);
		assertEquals(2, up);
		assertEquals(0, down);
		assertTrue(scrolled > 0);
	}

	@Test
	public void pullDownRefreshes() {
		// A drag from y=50 to y=400 with the list at its top must count as exactly one pull-down
		// and no pull-up.
		touch(MotionEvent.ACTION_DOWN, 50);
		touch(MotionEvent.ACTION_MOVE, 100);
		touch(MotionEvent.ACTION_MOVE, 400);
		touch(MotionEvent.ACTION_UP, 400);
		assertEquals(1, down);
		assertEquals(0, up);
	}

	void touch(int action, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
	}
}
