package dzy.airhome.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Push messages; holds the channel id the push service binds this device to (sent with the login). */
public class MyPushMessageReceiver extends BroadcastReceiver {
	public static String channelid;

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
