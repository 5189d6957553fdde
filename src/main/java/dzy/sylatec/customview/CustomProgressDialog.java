/*
 * Builds a dialog whose content is a horizontal row, LinearLayout's default orientation, holding a
 * ProgressBar followed by a TextView with the given message.
 */
package dzy.sylatec.customview;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A busy dialog: a spinner with the message beside it. */
public class CustomProgressDialog extends Dialog {
	public CustomProgressDialog(Context context, String message) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		layout.addView(text);
		setContentView(layout);
	}

	public static CustomProgressDialog createDialog(Context context) {
		// Passes a null message, so the text view beside the spinner shows nothing.
		return new CustomProgressDialog(context, null);
	}
}
