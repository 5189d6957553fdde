// Stand-in for SwipeListView: a plain ListView (no swipe gestures); dismiss reports the row to the listener's onDismiss.
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeListView extends ListView {
	private BaseSwipeListViewListener listener;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	public void dismiss(int position) {
		listener.onDismiss(new int[] { position });
	}

	public void closeAnimate(int position) {
	}

	public void setOffsetLeft(float offset) {
	}

	public void setOffsetRight(float offset) {
	}

	public void setAnimationTime(long time) {
	}

	public void setSwipeOpenOnLongPress(boolean open) {
	}
}
