/*
 * A header or footer for pull-to-refresh that shows its state as one centred line of text and
 * hides it when idle. onPull picks the pull or release prompt from the drag scale, and setState
 * sets the text and shows the line for each active state.
 */
package dzy.sylatec.android.view.pullrefreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 刷新的头部/底部布局：只用一行文字表示当前状态
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {
	private final TextView mText;
	private final String mPullText, mReleaseText;
	private State mState = State.NONE;

	public LoadingLayout(Context context, String pullText, String releaseText) {
		super(context);
		mPullText = pullText;
		mReleaseText = releaseText;
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mText.setPadding(0, pad, 0, pad);
		addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		show(false);
	}

	/** 显示或隐藏内容 */
	public void show(boolean show) {
		mText.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public int getContentSize() {
		return mText.getHeight();
	}

	@Override
	public void setState(State state) {
		mState = state;
		switch (state) {
		case PULL_TO_REFRESH:
			mText.setText(mPullText);
			break;
		case RELEASE_TO_REFRESH:
			mText.setText(mReleaseText);
			break;
		case REFRESHING:
			mText.setText("正在加载...");
			break;
		case NO_MORE_DATA:
			mText.setText("没有更多数据了");
			break;
		// NONE, RESET and any other state hide the text instead of changing it.
		default:
			show(false);
			return;
		}
		show(true);
	}

	@Override
	public State getState() {
		return mState;
	}

	@Override
	public void onPull(float scale) {
		// Ignored while refreshing, so the loading text stays. A scale of 1 means the pull reached
		// the threshold, so 0.5 keeps the pull prompt and 1.2 shows the release prompt.
		if (mState != State.REFRESHING)
			setState(scale < 1 ? State.PULL_TO_REFRESH : State.RELEASE_TO_REFRESH);
	}
}
