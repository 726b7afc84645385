/*
 * Holds app-wide constants: integer request codes, string keys for stored and passed values, and a
 * few mutable static fields shared across screens. Keys declared without final can be reassigned
 * at runtime, which changes the key seen by every later reader.
 */
package cn.quanenex.postil.option.constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppConst {

	/**
	 * Request codes run from 101 to 112 and are all distinct, so results for different fields
	 * cannot be confused.
	 */
	public static final int INTENT_BINGDING_PHONE = 111;
	public static final int INTENT_EMAIL_NUM = 110;
	public static final int INTENT_WEIXIN_NUM = 109;
	public static final int INTENT_QQ_NUM = 108;
	public static final int INTENT_REALNAME = 107;
	public static final int INTENT_POSITION = 106;
	public static final int INTENT_EMAIL = 105;
	public static final int INTENT_PHONE = 104;
	public static final int INTENT_SEX = 103;
	public static final int INTENT_USERNAME = 102;
	public static final int INTENT_SIGNA = 101;
	public static final int INTENT_REMARKS_NAME = 112;

	/**
	 * File actions use a separate 201–203 range, so they never clash with the request codes above.
	 */
	public static final int FILE_ADD_USER = 201;
	public static final int FILE_CHANGENAME_USER = 202;
	public static final int FILE_DELETE_USER = 203;
	public final static int ISBINDING = 0;

	/**
	 * These boxed flags live for the whole process and are shared by all screens; setting one to
	 * null would make unboxing throw.
	 */
	public static Boolean isBack = false;
	public static Boolean isUserFile = false;
	/**
	 * Shared mutable list of string-to-string maps with no synchronization; every reader sees the
	 * same instance.
	 */
	public static List<Map<String,String>> homePagelist = new ArrayList<Map<String, String>>();

	/** 当前登录状态 */
	public static final String SHARE_LOGIN_TAG = "MAP_SHARE_LOGIN_TAG";
	/**
	 * 登录的用户id
	 */
	public static String SHARE_LOGIN_USERID = "SHARE_LOGIN_USERID";
	/**
	 * 登录的用户名
	 */
	public static String SHARE_LOGIN_USERNAME = "MAP_LOGIN_USERNAME";

	public static String SESSIONID = "SESSIONID";
	/**
	 * 登录的密码
	 */
	public static String SHARE_LOGIN_PASSWORD = "MAP_LOGIN_PASSWORD";
	/**
	 * 登录状态
	 */
	public static String EVER_LOGIN = "MAP_LOGIN_ZHUANGTAI";

	public static String USER_ICOM_URL = "USER_ICOM_URL";

	public static String HEAD_PICCUT = "HEAD_PICCUT";
	/**
	 * 登录者的二维码扫描信息
	 */
	public static String USER_QRCODE = "USER_QRCODE";
	/**
	 * 其他用户的二维码信息
	 */
	public static String OTHERS_QRCODE = "OTHERS_QRCODE";
	/**
	 * 个性签名
	 */
	public static String SIGNATURE = "SIGNATURE";
	/**
	 * 用户名
	 */
	public static String USER = "USER";
	/**
	 * 真实姓名
	 */
	public static String REALNAME = "REALNAME";
	/**
	 * 备注名
	 */
	public static String REMARKS_NAME = "REMARKS_NAME";
	/**
	 * 用户等级
	 */
	public static String GRADE = "GRADE";
	/**
	 * 性别
	 */
	public static String SEX = "SEX";
	/**
	 * 职位id
	 */
	public static String POSITION_ID = "POSITION_ID";
	/**
	 * 职位
	 */
	public static String POSITION_LIST = "POSITION_LIST";
	/**
	 * 绑定的手机号
	 */
	public static String BIND_PHONE = "BIND_PHONE";
	/**
	 * 绑定的邮箱号
	 */
	public static String BIND_YOUXIANGHAO = "BIND_YOUXIANGHAO";
	/**
	 * 绑定的微信号
	 */
	public static String BIND_WEIXINHAO = "BIND_WEIXINHAO";
	/**
	 * 绑定的QQ号
	 */
	public static String BIND_QQHAO = "BIND_QQHAO";
	/**
	 * 绑定的新浪微博号
	 */
	public static String BIND_WEIBOHAO = "BIND_WEIBOHAO";

	/**
	 * 个人信息
	 */
	public static final String PERSONINFO = "personinfo";
	/**
	 * 用户配置
	 */
	public static final String PERSONINFO_CONFIG = "personinfo_config";

	/**
	 * 上传头像的路径标识
	 */
	public static final String PICTURE_FILE = "1";
}
