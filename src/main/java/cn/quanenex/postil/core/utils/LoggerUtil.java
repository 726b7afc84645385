package cn.quanenex.postil.core.utils;

import android.util.Log;

/**
 * 日志工具类; nothing is logged while DEBUG is false.
 */
public class LoggerUtil {

	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (DEBUG) Log.e(tag, String.valueOf(msg));
	}
}
