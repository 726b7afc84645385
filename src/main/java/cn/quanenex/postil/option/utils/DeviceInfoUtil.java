/*
 * Reads the Wi-Fi MAC address and the telephony device and subscriber IDs from system services
 * obtained from a Context.
 */
package cn.quanenex.postil.option.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceInfoUtil {

	private TelephonyManager tm;
	private WifiManager wifi;

	private DeviceInfoUtil(Context context) {
		// Both managers are looked up once per instance, and the getters query them directly on
		// each call.
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	private static DeviceInfoUtil mInstance;

	public static DeviceInfoUtil getInstance(Context context) {
		if (mInstance == null) {
			return new DeviceInfoUtil(context);
		}
		return mInstance;
	}

	public String getMacAddress() {
		return wifi.getConnectionInfo().getMacAddress();
	}
	
	public String getIMEI() {
		return tm.getDeviceId();
	}
	public String getIMSI(){
		return tm.getSubscriberId();
	}
}
