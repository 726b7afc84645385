/*
 * Reports whether the device has any connected network by scanning every network the
 * ConnectivityManager knows.
 */
package cn.quanenex.postil.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetWorkUtil {

	public enum NetType {
		WIFI, MOBILE, NONE
	}

	/**
	 * True when any network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no connectivity service or no network list the answer is false; the first CONNECTED
		// entry ends the scan.
		if (connectivity == null) {
			return false;
		}
		NetworkInfo[] info = connectivity.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
}
