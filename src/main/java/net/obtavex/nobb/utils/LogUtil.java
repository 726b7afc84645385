package net.obtavex.nobb.utils;

import cn.quanenex.postil.core.utils.LoggerUtil;

/**
 * App logging with a default tag, through the framework's LoggerUtil.
 */
public class LogUtil {

    private static final String TAG = "nobb";

    public static void d(String msg) {
        LoggerUtil.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        LoggerUtil.d(tag, msg);
    }

    public static void e(String msg) {
        LoggerUtil.e(TAG, msg);
    }
}
