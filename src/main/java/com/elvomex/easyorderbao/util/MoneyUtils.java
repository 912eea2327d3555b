/*
 * Rounds money values half up through BigDecimal.
 */
package com.elvomex.easyorderbao.util;

import java.math.BigDecimal;

/**
 * 金额格式化（四舍五入）
 */
public class MoneyUtils {
	/**
	 * 保留两位小数的文本，如12.5得到"12.50"
	 */
	public static String format(double value) {
		// BigDecimal.valueOf works from the double's shortest decimal text, so 2.675 becomes 2.68
		// rather than following the binary value.
		return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 保留scale位小数
	 */
	public static double format(double value, int scale) {
		return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
