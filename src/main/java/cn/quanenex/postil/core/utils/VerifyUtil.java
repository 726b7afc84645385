/*
 * Checks email, mobile number and password strings against fixed patterns; each check goes through
 * verify, which rejects null or blank input before requiring a full match.
 */
package cn.quanenex.postil.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * email、手机、密码的正则验证
 */
public class VerifyUtil {

	/**
	 * 验证邮箱
	 * 
	 * @param emailString
	 */
	public static boolean isEmailAddress(String emailString) {
		// Each domain label may hold at most one hyphen, and the last label needs two or more
		// letters.
		String regex = "^[a-z0-9A-Z][-|\\.]?[a-z0-9A-Z]+([-|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		return verify(regex, emailString);
	}

	/**
	 * 验证手机号
	 * 
	 * @param phoneString
	 */
	public static boolean isPhoneNumber(String phoneString) {
		// Eleven digits in all: a leading 1, one of 3, 4, 5, 7 or 8, then nine more digits.
		String regex = "^1[34578][0-9]\\d{8}$";
		return verify(regex, phoneString);
	}

	/**
	 * 验证密码
	 * 
	 * @param pwdString
	 */
	public static boolean isPassword(String pwdString) {
		// Six to twelve letters, digits or underscores; any other character fails.
		String regex = "^[0-9a-zA-Z_]{6,12}$";
		return verify(regex, pwdString);
	}

	/***
	 * 验证输入信息
	 * 
	 * @param regex
	 *            正则表达式
	 * @param input
	 *            校验字符串
	 */
	private static boolean verify(String regex, String input) {
		// Whitespace-only input returns false without compiling a pattern. Because matches() needs
		// the whole string, surrounding spaces also fail later.
		if (input == null || input.trim().equals("")) {
			return false;
		}
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(input);
		return m.matches();
	}

}
