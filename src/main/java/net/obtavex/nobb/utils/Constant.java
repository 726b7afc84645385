/*
 * Holds shared string constants: the base address for uploaded images and two key names used
 * elsewhere.
 */
package net.obtavex.nobb.utils;

/**
 * 全局基础设置常量类
 */
public class Constant {

    // -------------------------图片地址基础url-------------------------------------------------
    public static final String imgFrontUrl = "http://203.0.113.10:8090/Uploads/";
    public static final String KEY_SPLASH_NAME = "key_splash_name";
    public static final String KEY_ARTICLE_Y = "key_article_y_";
}
