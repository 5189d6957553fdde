/*
 * A vertical LinearLayout that stacks a header LoadingLayout, the content view a subclass creates,
 * and a footer LoadingLayout, and turns vertical drags into refresh or load requests.
 * onInterceptTouchEvent takes over a drag only after it passes the touch slop while the content is
 * at the matching edge. onTouchEvent then updates the header or footer text and, on a release past
 * 60dp, starts a refresh or a load. mPullRefreshing and mPullLoading block repeat requests until
 * the caller reports completion.
 */
package dzy.sylatec.android.view.pullrefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import dzy.sylatec.android.view.pullrefreshview.ILoadingLayout.State;

/**
 * 下拉刷新、上拉加载的基类：竖直排列头部布局、可刷新的View和底部加载布局
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** 刷新的监听器 */
	public interface OnRefreshListener<V extends View> {
		/** 下拉松手后刷新 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** 上拉或滚动到底部时加载更多 */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	T mRefreshableView;
	private LoadingLayout mHeaderLayout, mFooterLayout;
	private OnRefreshListener<T> mRefreshListener;
	/**
	 * Pull-up loading is on by default; scroll loading stays off until it is enabled.
	 */
	private boolean mPullLoadEnabled = true, mScrollLoadEnabled, mPullRefreshing, mPullLoading;
	private float mDownY, mPull;
	private final int mTouchSlop, mThreshold;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The release threshold is 60dp in pixels, 120px at density 2; onPull gets the pull
		// divided by it, so reaching the threshold gives a scale of 1.
		mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
		mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
		// Runs inside this constructor, before any subclass field initialisers, so
		// createRefreshableView must not rely on them.
		mRefreshableView = createRefreshableView(context);
		addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 gives the content all the space the header and footer leave.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	protected abstract T createRefreshableView(Context context);

	/** 内容是否在顶部，可以下拉 */
	protected abstract boolean isReadyForPullDown();

	/** 内容是否在底部，可以上拉 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public LoadingLayout getFooterLoadingLayout() {
		return mFooterLayout;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mRefreshListener = listener;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void onPullDownRefreshComplete() {
		// Must be called after each onPullDownToRefresh; until then, no further pull-down refresh
		// can start.
		mPullRefreshing = false;
		mHeaderLayout.setState(State.RESET);
	}

	public void onPullUpRefreshComplete() {
		mPullLoading = false;
		mFooterLayout.setState(State.RESET);
	}

	/** 加载更多，直到onPullUpRefreshComplete之前只调用一次 */
	protected void startLoading() {
		if (mPullLoading || mRefreshListener == null)
			return;
		mPullLoading = true;
		mFooterLayout.setState(State.REFRESHING);
		mRefreshListener.onPullUpToRefresh(this);
	}

	private void startRefreshing() {
		if (mPullRefreshing || mRefreshListener == null)
			return;
		mPullRefreshing = true;
		mHeaderLayout.setState(State.REFRESHING);
		mRefreshListener.onPullDownToRefresh(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// Only a downward drag at the top or an upward drag at the bottom is taken; any other
			// move stays with the content view.
			return dy > mTouchSlop && !mPullRefreshing && isReadyForPullDown()
					|| dy < -mTouchSlop && mPullLoadEnabled && !mPullLoading && isReadyForPullUp();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPull = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			mPull = ev.getY() - mDownY;
			// A positive pull is downward, toward the header.
			if (mPull > 0 && !mPullRefreshing)
				mHeaderLayout.onPull(mPull / mThreshold);
			else if (mPull < 0 && mPullLoadEnabled && !mPullLoading)
				mFooterLayout.onPull(-mPull / mThreshold);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release past the threshold starts a request: with a 120px threshold, a 130px
			// pull refreshes and a 100px pull only resets the header. CANCEL never starts
			// anything.
			if (ev.getAction() == MotionEvent.ACTION_UP && mPull >= mThreshold)
				startRefreshing();
			else if (ev.getAction() == MotionEvent.ACTION_UP && -mPull >= mThreshold && mPullLoadEnabled)
				startLoading();
			// The text resets unless a request is now running, so the loading text stays while it
			// runs.
			if (!mPullRefreshing)
				mHeaderLayout.setState(State.RESET);
			if (!mPullLoading)
				mFooterLayout.setState(State.RESET);
			mPull = 0;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
