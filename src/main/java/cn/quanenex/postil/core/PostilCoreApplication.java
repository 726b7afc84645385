/*
 * Android application entry point; on process start it applies the screen scaling setup for all
 * devices.
 */
package cn.quanenex.postil.core;

import android.app.Application;

import cn.quanenex.postil.core.utils.ScalParamUtils;

/**
 * 应用程序
 */
public class PostilCoreApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Runs after super.onCreate() so the base Application is initialized first.
		ScalParamUtils.supportAllDeviceScreen(this);
	}
}
