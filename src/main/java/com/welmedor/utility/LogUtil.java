/*
 * Prints plain messages and messages prefixed with INFO: or ERROR:, sending errors to standard
 * error.
 */
package com.welmedor.utility;

/**
 * 日志输出
 */
public class LogUtil {
	public static void println(Object oMsg) {
		System.out.println(oMsg);
	}

	public static void info(String sMsg) {
		System.out.println("INFO:" + sMsg);
	}

	public static void error(String sMsg) {
		System.err.println("ERROR:" + sMsg);
	}
}
