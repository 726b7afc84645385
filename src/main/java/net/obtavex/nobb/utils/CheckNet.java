/*
 * Classifies the device's current connectivity into one of three int codes and also offers a plain
 * yes/no availability check. checkNet queries ConnectivityManager directly and tests the mobile
 * network before Wi-Fi, while CheckNet hands the question to NetWorkUtil.isNetworkAvailable.
 */
package net.obtavex.nobb.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.quanenex.postil.core.net.NetWorkUtil;

public class CheckNet {

    /**
     * Return codes of checkNet; NO_NETWORK is also the result for a null context, a missing
     * service or no available active network.
     */
    public static final int NO_NETWORK = 0;
    public static final int GPRS_CONNECTION = 1;
    public static final int WIFI_CONNECTION = 2;

    /**
     * 检查网络
     * */
    public static int checkNet(Context context) {
        int result = NO_NETWORK;
        if(context == null) {
            return result;
            }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(null == cm) return result;
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            if(activeNetInfo == null || !activeNetInfo.isAvailable()) return result ;
            // Mobile is tested first, so with both mobile and Wi-Fi connected the result is
            // GPRS_CONNECTION. If either getNetworkInfo lookup returns null, the
            // NullPointerException is caught below and the result becomes WIFI_CONNECTION.
            NetworkInfo cellular = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(NetworkInfo.State.CONNECTED == cellular.getState()) result = GPRS_CONNECTION ;
            else if(NetworkInfo.State.CONNECTED == cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()) result = WIFI_CONNECTION ;
            } catch(NullPointerException e) {
                e.printStackTrace() ;
                result = WIFI_CONNECTION ;
            }
        return result ;
        }

    public static boolean CheckNet(Activity mactivity) {
        return NetWorkUtil.isNetworkAvailable(mactivity);
    }
}
