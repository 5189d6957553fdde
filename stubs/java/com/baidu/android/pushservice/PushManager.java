// Stand-in for Baidu push's PushManager: there is no push service, so resuming or stopping it does nothing.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void resumeWork(Context context) {
	}

	public static void stopWork(Context context) {
	}
}
