/*
 * Holds app-wide mutable values in static fields that any screen can read or overwrite; they start
 * as empty strings, false or null.
 */
package dzy.sylatec.base;

import dzy.airhome.view.search.Search_ConditionsParameter;

public class ActivityHolder {

	public static String wo_SecretLetterFlag = "";
	public static String send_to_userid = "";
	public static boolean isinitUserName = false;// 是否初始化名字
	public static Search_ConditionsParameter mesObj = null;

}
