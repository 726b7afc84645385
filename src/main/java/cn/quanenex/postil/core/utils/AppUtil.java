/*
 * Copies the display's pixel width and height from the context's resources into a plain
 * ADisplayMetrics holder.
 */
package cn.quanenex.postil.core.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 应用工具类
 */
public class AppUtil {

	public static class ADisplayMetrics {
		public int displayWidth;
		public int displayHeight;
	}

	/**
	 * Screen size in pixels, from the context's resources.
	 */
	public static ADisplayMetrics getDisplayMetrics(Context context) {
		// The values follow the current orientation, so width and height swap when the screen
		// rotates.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		ADisplayMetrics metrics = new ADisplayMetrics();
		metrics.displayWidth = dm.widthPixels;
		metrics.displayHeight = dm.heightPixels;
		return metrics;
	}
}
