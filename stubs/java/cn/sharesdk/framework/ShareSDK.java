// Stand-in for ShareSDK: nothing to set up, as the stand-in share shares nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
