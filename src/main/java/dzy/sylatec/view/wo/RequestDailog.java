/*
 * Keeps one progress dialog in a static field. showDialog creates and shows a new one, and
 * closeDialog dismisses whichever was shown last.
 */
package dzy.sylatec.view.wo;

import android.app.Dialog;
import android.content.Context;

import dzy.sylatec.utils.DialogUtil;

/** 请求进行中的等待框 */
public class RequestDailog {
	private static Dialog dialog;

	public static void showDialog(Context context, String text) {
		dialog = DialogUtil.createProgressDialog(context, text);
		dialog.show();
	}

	public static void closeDialog() {
		dialog.dismiss();
	}
}
