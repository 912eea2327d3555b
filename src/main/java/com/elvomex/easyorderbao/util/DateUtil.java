/*
 * String-based date helpers over SimpleDateFormat; a parse failure prints the stack trace and
 * yields a fallback: an empty string, true for isFuture, false for isPast.
 */
package com.elvomex.easyorderbao.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	public static String addMinutes(String format, String time, int minutes) {

		String ret = "";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			Date date = sdf.parse(time);
			// minutes * 60 * 1000 is int arithmetic, exact only while the absolute value of
			// minutes is at most 35791; e.g. format "HH:mm", time "09:50" and 15 minutes give
			// "10:05".
			ret = sdf.format(new Date(date.getTime() + minutes * 60 * 1000));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static String getWeekdayName(Date date) {
		String dayNames[] = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes dayNames; a null date
		// means now.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return dayNames[day < 0 ? 0 : day];
	}

	public static boolean isFuture(String time) {
		boolean result = true;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date dest = sdf.parse(time);
			// Formatting then parsing truncates now to the minute, so a time in the current minute
			// counts as future here and as not past in isPast.
			Date now = sdf.parse(sdf.format(new Date()));
			if (now.getTime() > dest.getTime()) {
				result = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isPast(String time) {
		boolean result = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date dest = sdf.parse(time);
			Date now = sdf.parse(sdf.format(new Date()));
			if (now.getTime() > dest.getTime()) {
				result = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String formatNow(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}
}
