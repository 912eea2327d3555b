/*
 * Treats null and text of whitespace only alike as empty.
 */
package com.teltetra.common.utils;

/**
 * 字符串工具
 */
public class StringUtil {
	/**
	 * 为null或去掉首尾空白后为空串
	 */
	public static boolean isNull(String value) {
		return value == null || value.trim().length() == 0;
	}
}
