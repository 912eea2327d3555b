/*
 * Offers one shared instance that adjusts SQL text for the configured database type.
 */
package com.welmedor.framework.data.db;

import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.vo.Final;

/**
 * 数据库方言：执行前按当前数据库类型校正SQL。
 */
public class Database {
	private static final Database _INSTANCE = new Database();

	public static Database getInstance() {
		return _INSTANCE;
	}

	/**
	 * SQLite把isnull读作运算符，列表中名为isnull的列加引号；其他数据库按原样执行。
	 */
	public String validateSQL(String sql) {
		if (DBConf._DATABASE_TYPE.equalsIgnoreCase(Final._TYPE_SQLITE)) {
			// Only an isnull between commas is quoted, so "a, ISNULL ,b" becomes a,"isnull",b. A
			// first or last column is left as written.
			return sql.replaceAll("(?i),\\s*isnull\\s*,", ",\"isnull\",");
		}
		return sql;
	}
}
