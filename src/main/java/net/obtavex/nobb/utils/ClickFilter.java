/*
 * Debounces clicks by comparing the current time with the last accepted click. Both checks share
 * one timestamp, so a click accepted by one also blocks the other.
 */
package net.obtavex.nobb.utils;

public class ClickFilter {

    public static final long INTERVAL = 500L;
    public static final long INTERVAL_MENU = 1000L * 15;
    private static long lastClickTime = 0;


    /**
     * 快速点击拦截器
     * @return true:快速点击 false:第一次点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < ClickFilter.INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 快速点击拦截器
     * @return true:快速点击 false:第一次点击
     */
    public static boolean isFastClickMenu() {
        long time = System.currentTimeMillis();
        // Example: an accepted isFastClick at 0 ms makes this return true until 15000 ms; rejected
        // calls leave lastClickTime unchanged, so the window always counts from the last accepted
        // click.
        if (time - lastClickTime < ClickFilter.INTERVAL_MENU) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
