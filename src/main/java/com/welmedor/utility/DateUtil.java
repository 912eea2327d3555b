/*
 * Formats and parses dates with SimpleDateFormat patterns, creating a new formatter on each call.
 */
package com.welmedor.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {
	public static final String _DATE = "yyyy-MM-dd";
	public static final String _DATETIME = "yyyy-MM-dd HH:mm:ss";

	public static String getCurrentDateTime() {
		return getCurrentDateTime(_DATETIME);
	}

	public static String getCurrentDateTime(String sFormat) {
		return toString(new Date(), sFormat);
	}

	/**
	 * 按格式解析日期，不合格式时返回null
	 */
	public static Date toDate(String sDate, String sFormat) {
		if (sDate == null) {
			return null;
		}
		SimpleDateFormat oFormat = new SimpleDateFormat(sFormat);
		// Strict parsing rejects out-of-range fields, so a month of 13 gives null instead of
		// rolling into the next year.
		oFormat.setLenient(false);
		try {
			return oFormat.parse(sDate);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String toString(Date oDate, String sFormat) {
		// A null date yields null rather than an exception.
		return oDate == null ? null : new SimpleDateFormat(sFormat).format(oDate);
	}
}
