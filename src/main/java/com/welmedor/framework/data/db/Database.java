package com.welmedor.framework.data.db;

/**
 * 数据库方言：执行前校正SQL中的日期和字符串写法。
 * 当前支持的数据库都按原样执行SQL。
 */
public class Database {
	private static final Database _INSTANCE = new Database();

	public static Database getInstance() {
		return _INSTANCE;
	}

	public String validateSQL(String sql) {
		return sql;
	}
}
