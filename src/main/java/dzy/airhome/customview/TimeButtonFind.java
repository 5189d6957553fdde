package dzy.airhome.customview;

import android.content.Context;
import android.util.AttributeSet;

import dzy.sylatec.customview.TimeButtonRegistered;

/** The same count-down button, on the forgotten-password screen. */
public class TimeButtonFind extends TimeButtonRegistered {
	public TimeButtonFind(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
