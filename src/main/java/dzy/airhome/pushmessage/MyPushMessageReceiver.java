package dzy.airhome.pushmessage;

/** Push messages; holds the channel id the push service binds this device to (sent with the login). */
public class MyPushMessageReceiver {
	public static String channelid;
}
