/*
 * Forwards to SizeUtils.dip2px; the int dp widens to float there.
 */
package dzy.sylatec.utils;

import android.content.Context;

public class CommonUtil {
	public static int dip2px(Context context, int dp) {
		return SizeUtils.dip2px(context, dp);
	}
}
