/*
 * Checks phone numbers and email addresses against precompiled anchored patterns. Each method
 * needs a non-null value.
 */
package com.elvomex.easyorderbao.util;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtils {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	/**
	 * Accepts "010-12345678", "01012345678" or "1234567". An area code must start with 0 and have
	 * 3 or 4 digits in total.
	 */
	private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/**
	 * 手机号码：1开头的11位数字
	 */
	public static boolean isPhoneNumber(String value) {
		return MOBILE.matcher(value).matches();
	}

	/**
	 * 固定电话：7到8位号码，可带区号
	 */
	public static boolean isTelephoneNumber(String value) {
		return TELEPHONE.matcher(value).matches();
	}

	public static boolean isEmail(String value) {
		return EMAIL.matcher(value).matches();
	}
}
