/*
 * Builds a CustomProgressDialog for the given context and message text and returns it typed as a
 * plain Dialog.
 */
package dzy.sylatec.utils;

import android.app.Dialog;
import android.content.Context;

import dzy.sylatec.customview.CustomProgressDialog;

public class DialogUtil {
	public static Dialog createProgressDialog(Context context,String text){
		Dialog dialog=new CustomProgressDialog(context, text);
		return dialog;
	}
}
