/*
 * A LinearLayout that watches touches on their way to its children. When a finger lifts, it
 * reports the press and release points in both axes to an OnMoveListener. Coordinates are
 * view-relative and seen before children handle the event, and interception itself is left to
 * LinearLayout.
 */
package dzy.sylatec.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义本地线性布局，加入触摸监听
 *
 */
public class OnTouchListenerLinearLayout extends LinearLayout{

	public OnTouchListenerLinearLayout(Context context) {
		super(context);
	}
	
	public OnTouchListenerLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public OnTouchListenerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public int downX;
	public int downY;
	public int upX;
	public int upY;

	OnMoveListener mvListener;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		// Only endpoints are tracked, with no MOVE handling. For example, down (100, 50) and up
		// (300, 60) describe a 200-pixel rightward swipe. UP reaches this method only while a
		// child is handling the gesture; otherwise nothing is reported.
		case MotionEvent.ACTION_UP:

			upX = (int) event.getX();
			upY = (int) event.getY();

			if (mvListener != null) {
				mvListener.moveView(downX, upX, downY, upY, true);
			}
			break;

		default:
			break;
		}

		return super.onInterceptTouchEvent(event);
	}

	/**
	 * 
	 * @Description: 监听滑动方向的用户跳转事件 带左右判断
	 */

	public interface OnMoveListener {

		/**
		 * 点抬起时的事件
		 * 
		 * @param downX
		 *            按下时X坐标
		 * @param upX
		 *            抬起时X坐标
		 * @param downY
		 *            按下时Y坐标
		 * @param upY
		 *            抬起时Y坐标
		 */
		public void moveView(int downX, int upX, int downY, int upY, boolean flag);
	}
	public OnMoveListener getMvListener() {
		return mvListener;
	}

	public void setMvListener(OnMoveListener mvListener) {
		this.mvListener = mvListener;
	}
	
}
