/*
 * Contract for a pull-to-refresh loading layout: it reports its content size, takes and reports a
 * State, and receives onPull with a scale value.
 */
package dzy.sylatec.android.view.pullrefreshview;

public interface ILoadingLayout {

	public enum State {
		NONE,
		RESET,
		PULL_TO_REFRESH, // 下拉刷新
		RELEASE_TO_REFRESH, // 释放刷新
		REFRESHING, // 刷新中
		@Deprecated LOADING, // 更多中...
		NO_MORE_DATA // 没有更多数据
	}

	public int getContentSize();

	public void setState(State state);

	public State getState();

	public void onPull(float scale);
}
