/*
 * Fixed names for the app's storage layout and content kinds: a root folder under external
 * storage, sub-folder names for cache, database and crash logs, plugin apk folders, a config
 * suffix, and keys for text, voice, video, photo and thumbnail content.
 */
package cn.quanenex.postil.option.constants;

import android.os.Environment;

import java.io.File;

/**
 * 约定常量
 *
 */
public class Constants {

	/**
	 * Resolved once when the class is initialized, and QUANENEX_DIR joins it with bcc. CACHE_DIR
	 * and DB_DIR are not final, so they can be reassigned.
	 */
	public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getPath();
	/* 应用目录 */
	public static final String QUANENEX_DIR = SDCARD_DIR+ File.separator+"bcc";
	/* cache目录 */
	public static String CACHE_DIR = "cache";
	/* db目录 */
	public static String DB_DIR = "db";
	/* 配置文件后缀 */
	public static final String CONFIG = ".config";


	/* 项目信息 */
	public static final String PRO_DIR = "bcc";
	/* 崩溃dir */
	public static final String CRASH_DIR = "crash";
	/* 内置应用apk */
	public static final String PLUGINS_APK = "pluginsApk";
	/* 外部联网apk */
	public static final String PROVIDER_APK = "providerApk";

	/* 文本 */
	public static final String TEXT = "text";
	/* 语音 */
	public static final String VOICE = "voice";
	/* 录像 */
	public static final String VIDEO = "video";
	/* 图片 */
	public static final String PHOTO = "photo";
	/* 缩略图 */
	public static final String THUMBNAIL = "thumbnail";
}
