package com.elvomex.easyorderbao.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil2 {
	public static String addMinutes(String format, String tmp, int minutes) {

		String ret = "";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			Date d = sdf.parse(tmp);
			// int arithmetic: minutes beyond about 35791 overflow. Example: 30 minutes adds
			// 1,800,000 ms.
			ret = sdf.format(new Date(d.getTime() + minutes * 60 * 1000));
		} catch (ParseException e) {
			// On a parse failure the result is "".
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
		// DAY_OF_WEEK runs 1 (Sunday) to 7, so day indexes dayNames 0..6. A null date uses the
		// current time.
		int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return dayNames[day < 0 ? 0 : day];
	}

	public static boolean isFuture(String tmp) {
		boolean rst = true;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date dest = sdf.parse(tmp);
			// Reformatting "now" truncates it to the minute, so a time equal to the current minute
			// counts as future.
			Date now = sdf.parse(sdf.format(new Date()));
			if (now.getTime() > dest.getTime()) {
				rst = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return rst;
	}

	public static boolean isPast(String tmp) {
		boolean rst = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date dest = sdf.parse(tmp);
			Date now = sdf.parse(sdf.format(new Date()));
			if (now.getTime() > dest.getTime()) {
				rst = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return rst;
	}

	public static String formatNow(String format) {
		Date dd = new Date();
		DateFormat df1 = new SimpleDateFormat(format);
		String tmp = df1.format(dd);
		return tmp;
	}
}
