/*
 * Holds mutable static database settings. They default to SQLite through the SQLite JDBC driver,
 * with no URL set.
 */
package com.welmedor.framework.data;

import com.welmedor.framework.vo.Final;

import java.util.Properties;

/**
 * 数据库配置：数据库类型、连接方式、JDBC驱动、地址和属性，以及批量执行方式。
 */
public class DBConf {
	/** 数据库类型，取Final._TYPE_*之一 */
	public static String _DATABASE_TYPE = Final._TYPE_SQLITE;
	/** 连接方式，取Final._JDBC、_POOL、_PROXOOL、_SQLITE之一 */
	public static String _DATABASE_CONN_TYPE = Final._SQLITE;
	public static String _JDBC_DRIVER = "org.sqlite.JDBC";
	/**
	 * Null until something assigns it; there is no default address.
	 */
	public static String _JDBC_URL = null;
	public static Properties _JDBC_PROPERTIES = new Properties();
	/** 批量更新时是否逐条执行 */
	public static boolean _EXECUTE_BATCH_SQLS_ONEBYONE = true;
}
