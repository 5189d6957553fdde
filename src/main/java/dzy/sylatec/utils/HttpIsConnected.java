/*
 * Reports whether a mobile or Wi-Fi network is connected, using a connectivity service looked up
 * once in the constructor.
 */
package dzy.sylatec.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpIsConnected {
	private ConnectivityManager manager;
	
	public HttpIsConnected(Context context){
		manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	/**
	 * 检查网络连接是否可用
	 * @return 移动网络或WiFi已连接时为true
	 */
	public boolean isMobileConnected(){
		boolean isConnected = false;
		NetworkInfo activityNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Either network type alone is enough. A null NetworkInfo, returned when the device lacks
		// that network type, counts as not connected.
		if ((activityNetworkInfo != null && activityNetworkInfo.isConnected())
				|| (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()))
			isConnected = true;
		return isConnected;
	}

}
