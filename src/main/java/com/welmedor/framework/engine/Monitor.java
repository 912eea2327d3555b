/*
 * Logs each SQL statement with its type and elapsed time in milliseconds; a begin at 1000 and an
 * end at 1250 logs "(250ms)". The overload that takes a connection ignores it.
 */
package com.welmedor.framework.engine;

import com.welmedor.utility.LogUtil;

import java.sql.Connection;
import java.util.Date;

/**
 * SQL执行监控：记录每条SQL及其耗时
 */
public class Monitor {
	public static void sql(String sType, String sSql, Date oBegin, Date oEnd) {
		LogUtil.info(sType + "(" + (oEnd.getTime() - oBegin.getTime()) + "ms):" + sSql);
	}

	public static void sql(String sType, String sSql, Date oBegin, Date oEnd, Connection oConn) {
		sql(sType, sSql, oBegin, oEnd);
	}
}
