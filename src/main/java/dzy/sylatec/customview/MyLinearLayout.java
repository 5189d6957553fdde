/*
 * A LinearLayout that reports horizontal finger movement to an OnViewMoveListener. DOWN records
 * the start x, each MOVE reports the current x with flag false, and UP reports the last moved x
 * with flag true. Handling then continues into LinearLayout's default, and its return value
 * decides whether later events of the gesture arrive here.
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
public class MyLinearLayout extends LinearLayout{

	public MyLinearLayout(Context context) {
		super(context);
	}
	
	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * Screen x rather than view-relative x, so distances stay comparable even if the layout shifts
	 * under the finger.
	 */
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
				// On release the last MOVE position is reported; with no MOVE since DOWN it
				// equals the DOWN position.
				mvListener.moveView(downX, lastmoveX, true);
			}
			break;

		default:
			break;
		}

		return super.onTouchEvent(event);
	}
	
	public OnViewMoveListener getMvListener() {
		return mvListener;
	}

	public void setMvListener(OnViewMoveListener mvListener) {
		this.mvListener = mvListener;
	}
	
}
