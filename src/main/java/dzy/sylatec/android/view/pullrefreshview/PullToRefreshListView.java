/*
 * Puts a ListView inside the pull-to-refresh frame and decides when the list is at its top or
 * bottom edge. The list's scroll events come here first, where scroll loading may start. They are
 * then passed to the listener the caller registered, whether on this view or on the list itself.
 */
package dzy.sylatec.android.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

/**
 * 可下拉刷新、滚动到底部自动加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {
	private OnScrollListener mScrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		// 直接设置给ListView的滚动监听同样转交给mScrollListener，内部的监听保持有效
		return new ListView(context) {
			{
				// Calls the superclass method, because the override below only stores the
				// listener.
				super.setOnScrollListener(PullToRefreshListView.this);
			}

			@Override
			public void setOnScrollListener(OnScrollListener l) {
				mScrollListener = l;
			}
		};
	}

	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView lv = mRefreshableView;
		View first = lv.getChildAt(0);
		// At the top when the list is empty, or when the first item is shown and its top is not
		// above the top padding.
		return lv.getCount() == 0 || lv.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullUp() {
		ListView lv = mRefreshableView;
		View last = lv.getChildAt(lv.getChildCount() - 1);
		// The mirror test: the last item is shown and its bottom is not below the bottom padding.
		return lv.getCount() == 0 || lv.getLastVisiblePosition() == lv.getCount() - 1 && last != null
				&& last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads when scrolling stops with the last item visible; an empty list never triggers it.
		if (isScrollLoadEnabled() && scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1)
			startLoading();
		if (mScrollListener != null)
			mScrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// firstVisibleItem > 0 keeps a list that fits on one screen from loading on its first
		// layout; startLoading itself drops repeats while a load runs.
		if (isScrollLoadEnabled() && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
			startLoading();
		if (mScrollListener != null)
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}
}
