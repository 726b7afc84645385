/*
 * Stores login-related values in one private SharedPreferences file named "MAP_SHARE_LOGIN_TAG".
 * These are the user name, password, session id, a login flag, user info, bound email, traffic
 * figures, plan name, a percent value and an activation value. Every accessor reads the static
 * activity field, so init must run before any other call; until then each method throws a
 * NullPointerException. Setters write with commit(), and getters return a default for missing
 * keys: "" for strings, 0 for numbers, and "免费用户" for the plan. getPlan, getPresent and
 * getActivate are instance methods, so callers reach them through the object that init returns.
 */
package net.obtavex.nobb.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import cn.quanenex.postil.option.constants.AppConst;

/***
 * 用于记录一些登录状态，Preference 辅助类，主要记录一些本地化数据
 */
public class LoginDataStorageUtils {
	
	/**
	 * Created lazily by the first init call and returned by every later call; needed only to reach
	 * the instance getters.
	 */
	private static LoginDataStorageUtils instance ;
	public static final int STATE_LOGIN = 1;
	public static final int STATE_NOT_LOGIN = 0;
	/**
	 * Context for every preference access. Each init call replaces it, so the most recent Activity
	 * passed in is the one used.
	 */
	private static Activity activity ;
	
	public static boolean AUTOLOGGIN = false;
	
	/**
	 * Stores the activity on every call, even when the instance already exists, then returns the
	 * single shared instance.
	 */
	public static LoginDataStorageUtils init(Activity activity){
		LoginDataStorageUtils.activity = activity ;
		return instance == null ? instance = new LoginDataStorageUtils() : instance ;
	}
	
	
	
	/**
	 * 设置用户名
	 * @param userName
	 */
	public static void setUserName(String userName) {
		// MODE_PRIVATE keeps the file to this app; every accessor below opens the same file name,
		// so all keys share one store.
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// commit() writes synchronously on the calling thread before returning, so a following
		// getUesrName sees the new value.
		share.edit()
				.putString(AppConst.SHARE_LOGIN_USERNAME, userName).commit();
	};

	/**
	 * 获取用户名，无新设值则为空
	 * @return
	 */
	public static String getUesrName() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// Returns "" when no user name has been saved yet.
		return share.getString(AppConst.SHARE_LOGIN_USERNAME, "");
	};

	
	/**
	 * 设置用户登录密码
	 * @param passWord
	 */
	public static void setPassWord(String passWord) {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		share.edit()
				.putString(AppConst.SHARE_LOGIN_PASSWORD, passWord).commit();
	};

	/**
	 * 获取用户登录密码，无新设值则为空
	 * @return
	 */
	public static String getPassWord() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// Returns "" when no password has been saved yet.
		return share.getString(AppConst.SHARE_LOGIN_PASSWORD, "");
	};

	
	
	
	
	/**
	 * 设置用户的登录凭证
	 * @param sessionid
	 */
	public static void setUserCertificate(String sessionid) {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		share.edit().putString(AppConst.SESSIONID, sessionid).commit();
	}

	/**
	 * 获取用户登录凭证
	 * @return
	 */
	public static String getUserCertificate() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// Returns "" when no session id has been saved, so callers can treat an empty string as
		// having no session.
		return share.getString(AppConst.SESSIONID, "");
	}
	
	
	
	/**
	 *  获取用户登录状态，1 为已登陆，0 为未登陆
	 * @return
	 */
	public static int getEverCompleteLogin(){
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// The default of 0 equals STATE_NOT_LOGIN, so a user who was never marked reads as not
		// logged in.
		return share.getInt(AppConst.EVER_LOGIN, 0);
	}
	/**
	 * 设置用户登录状态方法
	 * @param ever 登录状态，如果已登陆设置为1 ，未登陆设置为0
	 */
	public static void setEverCompleteLogin(int ever){
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// Any int is accepted. Only STATE_LOGIN (1) counts as logged in for checkLogined, so a
		// stored 2 reads as not logged in.
		share.edit().putInt(AppConst.EVER_LOGIN, ever).commit();
	}
	
	/**
	 * 用于判断是否已登陆
	 * @return boolean值   true 代表登陆  false 代表否
	 */
	public static boolean checkLogined(){
		// Compares the stored flag with 1: stored 1 gives true, while 0, a missing key or any
		// other value gives false.
		return getEverCompleteLogin() == STATE_LOGIN ? true : false ;
	}
	
	
	
	
	
	
	/**
	 * 设置用户信息
	 * @param user
	 */
	
	public static void setUser(String user) {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// The user info is kept as one opaque string under AppConst.USER; callers handle its
		// format.
		share.edit().putString(AppConst.USER, user).commit();
	}
	/**
	 * 获取用户信息
	 * @return
	 */
	public static String getUser() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		return share.getString(AppConst.USER, "");
	}

	
	
	
	
	/**
	 * 设置用户绑定的邮箱号
	 * @param emailnum
	 */
	
	public static void setEmailNum(String emailnum) {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		share.edit().putString(AppConst.BIND_YOUXIANGHAO, emailnum).commit();
	}
	/**
	 * 获取用户绑定的邮箱号
	 * @return
	 */
	public static String getEmailNum() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		return share.getString(AppConst.BIND_YOUXIANGHAO, "");
	}
	
	
	
	
	/**
	 * 设置用户的剩余流量
	 * @param unused
	 */
	
	public static void setUnuseTransfer(float unused) {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// Stored under a literal key rather than an AppConst constant; getUnuseTransfer must use
		// the same spelling.
		share.edit().putFloat("unusetransfer", unused).commit();
	}
	/**
	 * 获取用户的剩余流量
	 * @return
	 */
	public static float getUnuseTransfer() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// Returns 0f when no remaining traffic has been saved.
		return share.getFloat("unusetransfer", 0);
	}
	
	
	
	/**
	 * 用于设置该账号所有的流量值
	 * @param allTransfer
	 */
	
	public static void setAllTransfer(int allTransfer) {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		share.edit().putInt("alltransfer", allTransfer).commit();
	}
	
	public static int getAllTransfer() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// Returns 0 when no total traffic has been saved.
		return share.getInt("alltransfer", 0);
	}
	
	
	/**
	 * 设置用户使用套餐的名字
	 * @param plan
	 */
	
	public static void setPlan(String plan) {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		share.edit().putString("plan", plan)
				.commit();
	};
	
	/**
	 * Instance method: call it on the object returned by init, not on the class.
	 */
	public  String getPlan() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// A user with no saved plan gets the default name "免费用户".
		return share.getString("plan", "免费用户");
	};

	
	
	/**
	 * 设置用户的流量百分比  用于设置等级的显示
	 * @param persent
	 */
	
	public static void setPersent(int persent) {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		// Key "persent" is shared with getPresent; both must keep this spelling to see the same
		// value.
		share.edit().putInt("persent", persent).commit();
	};
	
	/**
	 * Instance method; returns 0 when setPersent was never called.
	 */
	public int getPresent() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		return share.getInt("persent", 0);
	};
	
	
	
	/**
	 * 用于设置激活状态
	 * @param activate
	 */
	
	public static void setActivate(int activate) {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		share.edit().putInt("activate", activate).commit();
	};
	
	/**
	 * Instance method; returns 0 when setActivate was never called.
	 */
	public int getActivate() {
		SharedPreferences share = activity
				.getSharedPreferences("MAP_SHARE_LOGIN_TAG",
						Activity.MODE_PRIVATE);
		return share.getInt("activate", 0);
	};
	
	
	
	
	
	
	
	
	
	
}
