/*
 * String helpers: reinterpreting text between the ISO-8859-1 and GBK charsets, MessageFormat
 * substitution, literal replacement, and a split on a separator that keeps empty parts. XmlUtil
 * uses toArray to split item paths.
 */
package com.welmedor.utility;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * ISO-8859-1编码读入的字符串还原为GBK
	 * @param bNullToEmpty - true,空值返回空串
	 */
	public static String isoToGBK(String sValue, boolean bNullToEmpty) {
		return convert(sValue, "ISO-8859-1", "GBK", bNullToEmpty);
	}

	/**
	 * GBK字符串转为ISO-8859-1编码
	 * @param bNullToEmpty - true,空值返回空串
	 */
	public static String gbkToISO(String sValue, boolean bNullToEmpty) {
		return convert(sValue, "GBK", "ISO-8859-1", bNullToEmpty);
	}

	private static String convert(String sValue, String sFrom, String sTo, boolean bNullToEmpty) {
		if (sValue == null) {
			return bNullToEmpty ? "" : null;
		}
		try {
			// Encodes to the source charset's bytes and decodes them as the target charset, so GBK
			// text that was read as ISO-8859-1 gets its original bytes back and decodes correctly.
			return new String(sValue.getBytes(sFrom), sTo);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name returns the input unchanged.
			return sValue;
		}
	}

	/**
	 * 用参数依次替换{0}、{1}……，写法同MessageFormat（''表示一个单引号）
	 */
	public static String getFormatString(String sPattern, String[] aArgs) {
		// A lone apostrophe starts quoted text, so "it's {0}" loses the substitution; write "it''s
		// {0}" instead.
		return MessageFormat.format(sPattern, (Object[]) aArgs);
	}

	/**
	 * 替换全部sFrom为sTo
	 */
	public static String replace(String sValue, String sFrom, String sTo) {
		// Replaces literally, not by regex, so "." replaces only dots.
		return sValue == null ? null : sValue.replace(sFrom, sTo);
	}

	/**
	 * 按分隔串拆分，保留空段，如"a,,b"按","拆分得到"a"、""、"b"
	 */
	public static String[] toArray(String sValue, String sSeparator) {
		ArrayList oParts = new ArrayList();
		int iStart = 0;
		int iPos;
		while ((iPos = sValue.indexOf(sSeparator, iStart)) != -1) {
			oParts.add(sValue.substring(iStart, iPos));
			iStart = iPos + sSeparator.length();
		}
		// The tail after the last separator is always added, so "a," gives "a" and "", and text
		// with no separator gives one element.
		oParts.add(sValue.substring(iStart));
		return (String[]) oParts.toArray(new String[oParts.size()]);
	}
}
