/*
 * Converts sizes laid out for a 480-pixel-wide screen to the device width, using display metrics
 * shared statically.
 */
package cn.quanenex.postil.option.utils;

import android.content.Context;

import cn.quanenex.postil.core.utils.AppUtil;

public class ScreenTools {
	private static AppUtil.ADisplayMetrics mADisplayMetrics;
	private static final String TAG = ScreenTools.class.getSimpleName();

	private ScreenTools() {
	}

	private static ScreenTools mScreenTools = new ScreenTools();

	public static ScreenTools getInstance(Context context) {
		if (mScreenTools == null) {
			mScreenTools = new ScreenTools();
		}
		// Metrics come from the first Context passed in; later calls reuse them, and the getters
		// need getInstance to have been called first.
		if (mADisplayMetrics == null) {
			mADisplayMetrics = AppUtil.getDisplayMetrics(context);
		}
		return mScreenTools;
	}

	public int getScal() {
		// Width as a percentage of 480: 720 px gives 150; integer division truncates, so 1000 px
		// gives 208.
		return ((mADisplayMetrics.displayWidth * 100) / 480);
	}

	public int get480Height(int height480) {
		return ((mADisplayMetrics.displayWidth * height480) / 480);
	}

	public int getScreenWidth() {
		return mADisplayMetrics.displayWidth;
	}

	public int getScreenHeight() {
		return mADisplayMetrics.displayHeight;
	}
}
