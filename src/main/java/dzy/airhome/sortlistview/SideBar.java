/*
 * A vertical index of A to Z and "#", drawn in equal slots. A drag reports each newly touched
 * letter to the listener once and shows it in an optional TextView. Lifting or cancelling clears
 * the highlight and hides that view, and every touch event redraws the bar so the chosen letter
 * appears in red.
 */
package dzy.airhome.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧A-Z字母索引栏，触摸时回调当前字母并在中间的TextView里显示它
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	private static final String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener listener;
	private TextView mTextDialog;
	/**
	 * choose is the index of the highlighted slot, or -1 when none is highlighted; it also stops
	 * repeat callbacks while the finger stays in one slot.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textDialog) {
		mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = (float) getHeight() / b.length;
		// The text fills 80% of a slot but is capped at 14dp. With 27 slots on a 540px bar, each
		// slot is 20px, so at density 2 the text is 16px.
		paint.setTextSize(Math.min(h * 0.8f, 14 * getResources().getDisplayMetrics().density));
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? Color.RED : Color.DKGRAY);
			// The baseline sits 80% of the way down each slot.
			canvas.drawText(b[i], getWidth() / 2f, h * i + h * 0.8f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps the touch's y to a slot: on a 540px bar, y = 100 gives 100 / 540 * 27 = 5, the
		// letter F. A y below the bar gives 27 or more, which the range check ignores.
		int c = (int) (event.getY() / getHeight() * b.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (mTextDialog != null)
				mTextDialog.setVisibility(View.INVISIBLE);
			break;
		default:
			setBackgroundColor(0x22000000);
			if (c != choose && c >= 0 && c < b.length) {
				choose = c;
				if (listener != null)
					listener.onTouchingLetterChanged(b[c]);
				if (mTextDialog != null) {
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
			}
		}
		invalidate();
		// Always consumes the event, so the bar receives the whole gesture.
		return true;
	}
}
