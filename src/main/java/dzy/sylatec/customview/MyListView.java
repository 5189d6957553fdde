/*
 * A ListView with the same horizontal-swipe reporting as MyLinearLayout. It records raw x at DOWN,
 * reports each MOVE with flag false and reports the last x on UP with flag true. The list's own
 * scrolling and clicks keep running through ListView's handling.
 */
package dzy.sylatec.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView {
	public MyListView(Context context) {
		super(context);
	}
	
	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public int downX;
	public int lastmoveX;
	OnViewMoveListener mvListener;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getRawX();
			lastmoveX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			lastmoveX = (int) event.getRawX();
			// 监听 调用实现了该接口的类的moveView方法，进入滑动模式，执行指定的操作
			if (mvListener != null) {
				mvListener.moveView(downX, lastmoveX, false);
			}

			break;
		case MotionEvent.ACTION_UP:
			// 同上抬起时判断是否已经滑动了指定的范围，执行相应的操作
			if (mvListener != null) {
				// With no MOVE since DOWN this reports the DOWN position.
				mvListener.moveView(downX, lastmoveX, true);
			}
			break;

		default:
			break;
		}

		// Every event is passed on whatever the listener does, so the listener only observes and
		// cannot consume the gesture.
		return super.onTouchEvent(event);
	}
	public OnViewMoveListener getMvListener() {
		return mvListener;
	}

	public void setMvListener(OnViewMoveListener mvListener) {
		this.mvListener = mvListener;
	}
}
