package dzy.sylatec.customview;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/** A "get code" button: a click runs its listener, then the button is disabled for 60 s, showing the seconds left. */
public class TimeButtonRegistered extends Button {
	private CharSequence label;

	public TimeButtonRegistered(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		label = getText();
		setEnabled(false);
		new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long left) {
				setText((left + 999) / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				setText(label);
				setEnabled(true);
			}
		}.start();
		return handled;
	}
}
