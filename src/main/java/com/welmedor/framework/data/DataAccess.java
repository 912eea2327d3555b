/*
 * Static JDBC helpers used in four groups. The first builds INSERT and UPDATE statements from a
 * Row, keeping only keys that match one of the table's columns, ignoring case; the column list
 * comes from DataCache when SystemInfo.isOnline(), and otherwise from the metadata of an empty
 * query. The second keeps per-name counters in fm_sequence, and the third collects descendant ids
 * of a parent/child table by recursion. The last wraps query, modify and batch calls, most of
 * which pass SQL through Database.validateSQL first. Overloads without a Connection borrow one
 * from DBConn and close it in finally; add and edit also commit it when auto-commit is off, while
 * overloads given a Connection or Statement leave commit and closing to the caller.
 */
package com.welmedor.framework.data;

import com.welmedor.framework.cache.DataCache;
import com.welmedor.framework.data.db.Database;
import com.welmedor.framework.engine.Monitor;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.welmedor.utility.LogUtil;

import java.io.StringReader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

public class DataAccess {

	/**
	 * Returns 0 for a null or empty row before any connection is taken. There is no rollback here:
	 * on an exception the connection is only closed.
	 */
	public static int add(String tblName, Row info) throws JException, SQLException {
		int e_Flag;
		Connection conn = null;
		
		if (info == null || info.size() == 0)
			return 0;
		
		try {
			conn = DBConn.getConnection();
			e_Flag = DataAccess.add(tblName, info, conn);

			// With auto-commit on, the insert is already committed, so commit is called only for a
			// manual-commit connection.
			if (!conn.getAutoCommit()) {
				conn.commit();
			}
			return e_Flag;
		} finally {
			DBConn.close(conn);
		}
	}
	/**
	 * 插入一行数据
	 * 
	 * @param tblName
	 * @param info
	 * @param conn
	 * @return
	 * @throws JException
	 * @throws SQLException
	 */
	public static int add(String tblName, Row info, Connection conn)
			throws JException, SQLException {
		// The check is repeated because this overload is public and is also called directly with a
		// caller's connection.
		if (info == null || info.size() == 0)
			return 0;
		
		int count = 0;
		DataSet objDataSet = null;
		// When offline the cache is not read, so every call re-reads the metadata, but the result
		// is still written to the cache below.
		if(SystemInfo.isOnline()){
			objDataSet =DataCache.getTableFields(tblName);
		}
		if ( objDataSet == null) {
			// The condition 1>2 matches no rows, so the result set only supplies column metadata;
			// names are uppercased before caching.
			String query = "select * from " + tblName + " where 1>2";
			ResultSet ds = DataAccess.query(query, conn);
			
			objDataSet = new DataSet();
			for (int i = 1; i <= ds.getMetaData().getColumnCount(); i++) {
				objDataSet.add(ds.getMetaData().getColumnName(i).toUpperCase());
			}
			DataCache.setTableFields(tblName, objDataSet);
			DBConn.closeRs(ds);
		}

		StringBuffer sb = new StringBuffer();
		sb.append("insert into " + tblName + " (");
		Object objColumn[] = info.keySet().toArray();

		// Keeps each Row key that equals some column name ignoring case, in its original spelling,
		// which is used both as the SQL column name and as the lookup key into info. Keys with no
		// matching column are dropped without error.
		DataSet objTo_Set = new DataSet();
		for (int j = 0; j < objColumn.length; j++) {
			String Column_Value = (String) objColumn[j];
			for (int i = 0; i < objDataSet.size(); i++) {
				String value = objDataSet.get(i).toString();
				if (value.equalsIgnoreCase(Column_Value)) {
					objTo_Set.add(Column_Value);
				}
			}
		}
		// A BLOB or CLOB key alone still produces an insert, because those keys are handled
		// separately below.
		if (objTo_Set.size() == 0 && !info.containsKey("BLOB") && !info.containsKey("CLOB")) {
			return 0;
		}
		// i stays declared outside the loop so that, after it, it indexes the last column, which
		// is appended without a comma; for columns A, B, C this gives "A,B," then "C".
		int i = 0;
		for (i = 0; i < objTo_Set.size() - 1; i++) {
			sb.append((String) objTo_Set.get(i) + ",");
		}
		if (objTo_Set.size() > 0) {
			sb.append((String) objTo_Set.get(i));
		}
		// 把大字段放在最后
		if (info.containsKey("BLOB")) {
			// The value stored under "BLOB" or "CLOB" is a column name, not data: it is appended
			// after the ordinary columns, matched with EMPTY_BLOB() or EMPTY_CLOB() in the values
			// list, and gets no bound parameter.
			if (objTo_Set.size() > 0) {
				sb.append("," + info.get("BLOB").toString());
			} else {
				sb.append(info.get("BLOB").toString());
			}
		}
		if (info.containsKey("CLOB")) {
			if (objTo_Set.size() > 0) {
				sb.append("," + info.get("CLOB").toString());
			} else {
				sb.append(info.get("CLOB").toString());
			}
		}
		sb.append(") values(");
		// One placeholder per matched column, so three columns give "?,?,?"; with only a BLOB key
		// the list becomes "values(EMPTY_BLOB())".
		for (count = 0; count < objTo_Set.size() - 1; count++) {
			sb.append("?,");
		}
		if (objTo_Set.size() > 0) {
			sb.append("?");
		}

		if (info.containsKey("BLOB")) {
			if (objTo_Set.size() > 0) {
				sb.append(",EMPTY_BLOB()");
			} else {
				sb.append("EMPTY_BLOB()");
			}
		}
		if (info.containsKey("CLOB")) {
			if (objTo_Set.size() > 0) {
				sb.append(",EMPTY_CLOB()");
			} else {
				sb.append("EMPTY_CLOB()");
			}
		}
		sb.append(")");
		PreparedStatement pstmt = conn.prepareStatement(sb.toString());
		// Parameters are 1-based and follow the column order above; each value is fetched by the
		// key's original spelling and bound through setObject, which handles null and the "Long-"
		// prefix.
		for (i = 1; i <= objTo_Set.size(); i++) {
			DataAccess.setObject(pstmt, i,
					info.get(objTo_Set.get(i - 1).toString()));
		}
		int rec = pstmt.executeUpdate();
		pstmt.close();
		objTo_Set.clear();
		return rec;

	}

	/**
	 * 更新一行数据
	 * 
	 * @param tblName
	 * @param condition
	 * @param info
	 * @return
	 * @throws JException
	 * @throws SQLException
	 */
	public static int edit(String tblName, String condition, Row info)
			throws JException, SQLException {
		// Same connection handling as the add wrapper: an empty row returns 0, a manual-commit
		// connection is committed, and the connection is always closed.
		Connection conn = null;
		int e_Flag;
		if (info == null || info.size() == 0)
			return 0;
		try {
			conn = DBConn.getConnection();
			e_Flag = DataAccess.edit(tblName, condition, info, conn);

			if (!conn.getAutoCommit()) {
				conn.commit();
			}
			return e_Flag;
		} finally {
			DBConn.close(conn);
		}
	}

	/**
	 * Builds "update T set c1 = ? ,c2 = ? where condition". The condition is inserted verbatim, so
	 * the caller supplies the whole predicate. There is no BLOB or CLOB handling here.
	 */
	public static int edit(String tblName, String condition, Row info,
			Connection conn) throws JException, SQLException {
		if (info == null || info.size() == 0)
			return 0;

		DataSet objDataSet = null;
		if(SystemInfo.isOnline()){
			objDataSet =DataCache.getTableFields(tblName);
		}
		if ( objDataSet == null) {
			String query = "select * from " + tblName + " where 1>2";
			ResultSet ds = DataAccess.query(query, conn);
			
			objDataSet = new DataSet();
			for (int i = 1; i <= ds.getMetaData().getColumnCount(); i++) {
				objDataSet.add(ds.getMetaData().getColumnName(i).toUpperCase());
			}

			DataCache.setTableFields(tblName, objDataSet);

			DBConn.closeRs(ds);
		}

		StringBuffer sb = new StringBuffer();
		sb.append("update ");
		sb.append(tblName);
		sb.append(" set ");
		Object objColumn[] = info.keySet().toArray();

		DataSet objTo_Set = new DataSet();
		for (int j = 0; j < objColumn.length; j++) {
			String Column_Value = (String) objColumn[j];
			for (int i = 0; i < objDataSet.size(); i++) {
				String value = objDataSet.get(i).toString();
				if (value.equalsIgnoreCase(Column_Value)) {
					objTo_Set.add(Column_Value);
				}
			}
		}
		// Unlike add, a row with no matching column returns 0 without executing anything.
		if (objTo_Set.size() == 0) {
			return 0;
		}
		int i = 0;
		for (i = 0; i < objTo_Set.size() - 1; i++) {
			sb.append((String) objTo_Set.get(i));
			sb.append(" = ? ,");
		}

		// After the loop i equals size-1, so the last column is written without the trailing
		// comma; two columns A and B give "A = ? ,B = ?  where ...".
		sb.append((String) objTo_Set.get(i));

		sb.append(" = ?  ").append(" where ").append(condition);
		PreparedStatement pstmt = conn.prepareStatement(sb.toString());

		{
			// Binds values in the same order as the SET list, so placeholder n gets the value of
			// the n-th matched key.
			for (i = 1; i <= objTo_Set.size(); i++) {
				DataAccess.setObject(pstmt, i, info.get(objTo_Set.get(i - 1)
						.toString()));
			}
		}

		int rec = pstmt.executeUpdate();
		pstmt.close();
		objTo_Set.clear();
		return rec;

	}

	/**
	 * 把rs当作字符串来取出
	 * 
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	public static String getClob(ResultSet rs) throws SQLException {
		Clob clob;
		String true_data = "";
		// Advances the result set by one row and reads only column 1 of that row. It returns ""
		// when there is no row, the CLOB is null or its length is 0; the length is cast to int and
		// getSubString counts from position 1. The result set is not closed here.
		if (rs.next()) {
			clob = rs.getClob(1);
			if (clob != null && clob.length() != 0) {

				true_data = clob.getSubString(1, (int) clob.length());

			}
		}
		return true_data;
	}

	/**
	 * 生成下级节点的新编号，按层级长度左补0
	 * 
	 * @param TN
	 * @param field
	 * @param parentNodeField
	 * @param parentNo
	 * @param wlev
	 * @param objConnection
	 * @return
	 * @throws JException
	 * @throws SQLException
	 */
	public static String getNewNo(String TN, String field,
			String parentNodeField, String parentNo, int wlev,
			Connection objConnection) throws JException, SQLException {
		// Takes the largest existing child number under parentNo; "0" is treated as the root,
		// whose numbers carry no parent prefix.
		String sql = "select max(" + field + ") " + field + " from " + TN
				+ " where " + parentNodeField + "=?";
		PreparedStatement pstmt = objConnection.prepareStatement(sql);
		pstmt.setString(1, parentNo);
		ResultSet objResultSet = pstmt.executeQuery();

		int newvalue;
		String newid;
		// When there are no children, the id is built as prefix + (wlev-1) zeros + "1": the root
		// with wlev 3 gives "001", and parent "01" with wlev 2 gives "0101".
		if (!objResultSet.next() || objResultSet.getString(1) == null) {
			if (parentNo.equals("0"))
				newid = "";
			else
				newid = parentNo;
			for (int i = 0; i < wlev - 1; i++) {
				newid += "0";
			}
			newid += "1";
		} else {
			// The maximum is read as an int, which drops leading zeros, so the padding below
			// restores them to wlev plus the parent's length. For parent "01", wlev 2 and max
			// "0103": 103+1 gives "104", padded to length 4 as "0104". A longer result is never
			// truncated.
			newvalue = objResultSet.getInt(1) + 1;
			newid = String.valueOf(newvalue);
			// 如果父的字段不是根，则需加上父的长度
			if (!parentNo.equals("0"))
				wlev += parentNo.length();
			if (newid.length() < wlev) {
				int id_length = newid.length();
				for (int i = 0; i < wlev - id_length; i++) {
					newid = "0" + newid;
				}
			}
		}
		DBConn.closeRs(objResultSet);
		DBConn.close(pstmt);
		return newid;
	}

	/**
	 * 取字段最大值+1，无记录时返回初始值
	 * 
	 * @param TN
	 * @param field
	 * @param initval
	 * @param objConnection
	 * @return
	 * @throws JException
	 * @throws SQLException
	 */
	public static String getNextNo(String TN, String field, String initval,
			Connection objConnection) throws JException, SQLException {
		// The database computes max+1 over the whole table, with no parent filter. The value is
		// returned as the driver renders it as a string, and initval is used when the table is
		// empty and max is null.
		String sql = "select max(" + field + ")+1 from " + TN;
		ResultSet objResultSet = DataAccess.query(sql, objConnection);

		String newid;
		if (objResultSet.next() && objResultSet.getString(1) != null) {
			newid = objResultSet.getString(1);

		} else {
			newid = initval;
		}

		DBConn.close(objResultSet);
		return newid;
	}

	/**
	 * 获取数字
	 * 
	 * @param serialType
	 * @return
	 * @throws JException
	 */
	public static String getSequence(String serialType) throws JException {
		Connection conn = null;
		try {
			// No commit is issued in either wrapper, so whether the counter update persists
			// depends on the connection's own commit behaviour.
			conn = DBConn.getConnection();
			return DataAccess.getSequence(serialType, conn);
		} finally {
			DBConn.close(conn);
		}
	}

	public static String getSequence(String serialType, int initValue)
			throws JException {
		Connection conn = null;
		try {
			conn = DBConn.getConnection();
			return DataAccess.getSequence(serialType, conn, initValue);
		} finally {
			DBConn.close(conn);
		}
	}

	/**
	 * 获取数字
	 * 
	 * @param serialType
	 * @return
	 * @throws JException
	 */
	public static synchronized String getSequence(String serialType,
			Connection conn) throws JException {
		return getSequence(serialType, conn, 1);
	}

	/**
	 * Returns the stored value, then increments it. For a missing name with initValue 1, the
	 * method inserts 1, stores 2 and returns "1"; the next call reads 2, stores 3 and returns "2".
	 * The lock is on the class, so it serializes callers within one JVM.
	 */
	public static synchronized String getSequence(String serialType,
			Connection conn, int initValue) throws JException {
		long curVal;
		ResultSet objResultSet = null;
		PreparedStatement stmt = null;
		try {
			// Names are uppercased here, while setSequence and updateSequence bind the name as
			// given.
			serialType = serialType.toUpperCase();
			stmt = conn.prepareStatement("select cur_num_no from fm_sequence where serial_type=?");
			stmt.setString(1, serialType);
			objResultSet = stmt.executeQuery();
			if (objResultSet.next()) {
				// The counter is read with getInt, so its range is that of int even though curVal
				// is a long.
				curVal = objResultSet.getInt(1);
			} else {
				int rec;
				PreparedStatement insStmt = conn.prepareStatement("insert into fm_sequence(serial_type, cur_num_no) values (?, ?)");
				try {
					insStmt.setString(1, serialType);
					insStmt.setInt(2, initValue);
					rec = insStmt.executeUpdate();
				} finally {
					DBConn.close(insStmt);
				}
				// An insert that does not report exactly one row aborts before the counter is
				// incremented.
				if (rec != 1) {
					throw new JException(-1, "插入序列号(" + serialType + ")的初始值出错时出错");
				}
				curVal = initValue;
			}

			int rec;
			PreparedStatement updStmt = conn.prepareStatement("update fm_sequence set cur_num_no=cur_num_no+1 where serial_type=?");
			try {
				updStmt.setString(1, serialType);
				rec = updStmt.executeUpdate();
			} finally {
				DBConn.close(updStmt);
			}
			if (rec != 1) {
				throw new JException(-1, "修改序列号(" + serialType + ")的初始值出错时出错");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new JException(-1, "取序列号(" + serialType + ")时出现SQL异常", e);
		} finally {
			DBConn.close(objResultSet);
			DBConn.close(stmt);
		}

		return String.valueOf(curVal);

	}

	/**
	 * 获取子块中的所有列值
	 * 
	 * @param hashTagExpression
	 * @param tableName
	 * @param idField
	 *            ID
	 * @param parentField
	 *            PID
	 * @param parentValue
	 * @param valueType
	 *            1 数值型
	 * @throws JException
	 * @throws SQLException
	 */
	public static void getSubNodes(DataSet hashTagExpression, String tableName,
			String idField, String parentField, String parentValue, int valueType,
			Connection conn) throws JException, SQLException {
		// Depth-first walk that appends each descendant id in preorder. Each level keeps its
		// statement and result set open until all of its children have been visited, so the number
		// of open cursors grows with tree depth.
		ResultSet rs = null;

		String sql = "select " + idField + "," + parentField + " from " + tableName
				+ " where " + parentField + "=?";
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement(sql);
			// valueType 1 binds the parent as NUMERIC, using an SQL null when parentValue is null;
			// any other value binds it as a string.
			if (valueType == 1) {
				if (parentValue == null) {
					stmt.setNull(1, Types.NUMERIC);
				} else {
					stmt.setObject(1, parentValue, Types.NUMERIC);
				}
			} else {
				stmt.setString(1, parentValue);
			}
			rs = stmt.executeQuery();
			while (rs.next()) {
				String fa_value = rs.getString(2);
				String my_value = rs.getString(1);
				// 根节点以自身为上级时不再向下递归
				if (fa_value.equals(my_value)) {
					continue;
				}
				hashTagExpression.add(my_value);
				getSubNodes(hashTagExpression, tableName, idField, parentField, my_value, valueType, conn);
			}
		} finally {
			DBConn.close(rs);
			DBConn.close(stmt);
		}
	}

	/**
	 * 获取子块中的所有列值
	 * @param TN
	 * @param field
	 * @param parentNodeField
	 * @param parentNo
	 * @param as
	 * @param objConnection
	 * @throws JException
	 * @throws SQLException
	 */
	public static void getSubNos(String TN, String field,
			String parentNodeField, String parentNo, DataSet as,
			Connection objConnection) throws JException, SQLException {
		// Same walk as getSubNodes, but over a single column: ids are bound as strings, and a
		// child equal to parentNo is skipped.
		String sql = "select " + field + " from " + TN + " where "
				+ parentNodeField + "=?";
		PreparedStatement pstmt = objConnection.prepareStatement(sql);
		pstmt.setString(1, parentNo);
		ResultSet objResultSet = pstmt.executeQuery();

		while (objResultSet.next()) {
			String newid = objResultSet.getString(1);
			// 根节点以自身为上级时不再向下递归
			if (parentNo.equals(newid)) {
				continue;
			}
			as.add(newid);
			getSubNos(TN, field, parentNodeField, newid, as, objConnection);

		}
		DBConn.close(objResultSet);
		DBConn.close(pstmt);
	}

	/**
	 * 更新表，返回更新的条数
	 * 
	 * @param sql
	 * @return
	 * @throws JException
	 */
	public static int modify(String sql) throws JException {
		Statement stmt = null;
		Connection objConnection = null;
		try {
			// This overload does not call validateSQL. Monitor.sql runs before executeUpdate, so
			// the interval it gets covers only statement creation. No commit is issued.
			objConnection = DBConn.getConnection();
			java.util.Date beginTime = new java.util.Date();
			stmt = DBConn.createStatement(objConnection);
			Monitor.sql("modify", sql, beginTime,
					new java.util.Date(), objConnection);
			return stmt.executeUpdate(sql);
		} catch (SQLException e) {
			throw new JException(-1, "执行数据修改时出现错误，错误SQL=" + sql, e);
		} finally {
			DBConn.close(stmt);
			DBConn.close(objConnection);
		}
	}

	/**
	 * 更新表，返回更新的条数
	 * 
	 * @param sql
	 * @param objConnection
	 * @return
	 * @throws JException
	 */
	public static int modify(String sql, Connection objConnection)
			throws JException {
		Statement stmt = null;
		try {
			
			java.util.Date beginTime = new java.util.Date();
			stmt = DBConn.createStatement(objConnection);
			Monitor.sql("modify", sql, beginTime,
					new java.util.Date(), objConnection);
			//将列带日期及字符串的转换
			sql = Database.getInstance().validateSQL(sql);
			return stmt.executeUpdate(sql);
		} catch (SQLException e) {
			LogUtil.println(sql);
			throw new JException(-1, "执行数据修改时出现错误，错误SQL=" + sql, e);
		} finally {
			DBConn.close(stmt);
		}
	}

	/**
	 * 更新表，返回更新的条数
	 * @param sql
	 * @param stmt
	 * @return
	 * @throws SQLException
	 */
	public static int modify(String sql, Statement stmt) throws SQLException {
		//将列带日期及字符串的转换
		sql = Database.getInstance().validateSQL(sql);
		// The caller's statement is neither closed nor monitored, and SQLException propagates
		// unwrapped.
		return stmt.executeUpdate(sql);
	}

	/**
	 * 更新表，参数值按?的顺序以字符串绑定，返回更新的条数
	 */
	public static int modify(String sql, ArrayList params, Connection objConnection)
			throws SQLException {
		// The statement is closed in finally; commit is left to the caller.
		PreparedStatement pstmt = prepare(sql, params, objConnection);
		try {
			return pstmt.executeUpdate();
		} finally {
			DBConn.close(pstmt);
		}
	}

	/**
	 * 准备语句，参数值按?的顺序以字符串绑定
	 */
	public static PreparedStatement prepare(String sql, ArrayList params, Connection objConnection)
			throws SQLException {
		//将列带日期及字符串的转换
		PreparedStatement pstmt = objConnection.prepareStatement(Database.getInstance().validateSQL(sql));
		// Every element must be a String because of the cast. Parameter positions are 1-based, so
		// ["a","b"] binds to ?1 and ?2; the caller owns and must close the returned statement.
		for (int i = 0; i < params.size(); i++) {
			pstmt.setString(i + 1, (String) params.get(i));
		}
		return pstmt;
	}

	/**
	 * 执行一访问，并返回一 游标
	 * @param sql
	 * @param objConnection
	 * @return
	 * @throws JException
	 */
	public static ResultSet query(String sql, Connection objConnection)
			throws JException {
		// Uses the non-updatable form.
		return query(sql, objConnection, false);
	}

	/**
	 * 执行一访问，并返回一 游标
	 * 
	 * @param sql
	 * @param objConnection
	 * @return
	 * @throws JException
	 */
	public static ResultSet query(String sql, Connection objConnection,
			boolean updateable) throws JException {
		try {

			java.util.Date beginTime = new java.util.Date();
			Statement stmt = null;
			// An updatable, scroll-sensitive statement is created directly instead of through
			// DBConn.createStatement. In both cases the statement stays open behind the returned
			// ResultSet and is not closed here.
			if (updateable)
				stmt = objConnection
						.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE,
								ResultSet.CONCUR_UPDATABLE);
			else
				stmt = DBConn.createStatement(objConnection);
			//将列带日期及字符串的转换
			sql = Database.getInstance().validateSQL(sql);
			ResultSet rs = stmt.executeQuery(sql);

			// Unlike modify, the monitored interval here includes execution, because the end time
			// is taken after executeQuery.
			Monitor.sql("query", sql, beginTime, new java.util.Date());
			return rs;
		} catch (SQLException e) {
			// Error code -800011 puts the converted SQL into the message; the Statement overload
			// below uses -800010 and omits it.
			LogUtil.println(sql);
			throw new JException(-800011, "数据库执行SQL出错." + "(SQL="
					+ sql + ")", e);
		}
	}

	/**
	 * 执行一访问，并返回一 游标
	 * @param sql
	 * @param stmt
	 * @return
	 * @throws JException
	 */
	public static ResultSet query(String sql, Statement stmt)
			throws JException {
		// Runs on the caller's statement, so that statement stays open and is not closed here.
		try {

			java.util.Date beginTime = new java.util.Date();
			//将列带日期及字符串的转换
			sql = Database.getInstance().validateSQL(sql);
			ResultSet rs = stmt.executeQuery(sql);

			Monitor.sql("query", sql, beginTime, new java.util.Date());
			return rs;
		} catch (SQLException e) {
			LogUtil.println(sql);
			throw new JException(-800010, "数据库执行SQL出错.", e);
		}
	}

	/**
	 * 设置参数值，以"Long-"开头的值去掉前缀后作为字符流写入
	 * @param objPreparedStatement
	 * @param index
	 * @param value
	 * @throws SQLException
	 */
	private static void setObject(PreparedStatement objPreparedStatement,
			int index, Object value) throws SQLException {
	
		// A null is bound as a VARCHAR null whatever the column type. Any value whose toString
		// starts with "Long-" loses those 5 characters and is sent as a character stream, so
		// "Long-abc" becomes "abc" with length 3. Other values go to the driver's setObject type
		// mapping.
		if (value == null) {
			objPreparedStatement.setNull(index, Types.VARCHAR);

		} else if (value.toString().startsWith("Long-")) {
			String actualValue = value.toString().substring(5);
			objPreparedStatement.setCharacterStream(index, new StringReader(
					actualValue.toString()), actualValue.toString().length());
		} else {
			objPreparedStatement.setObject(index, value);
		}
	}

	/**
	 * 设置当前流水号
	 * @param serialType
	 * @param curNo
	 * @throws JException
	 */
	public static void setSequence(String serialType, String curNo)
			throws JException {
		Connection conn = null;
		try {
			// Takes its own connection and closes it, with no commit here.
			conn = DBConn.getConnection();
			DataAccess.setSequence(serialType, curNo, conn);
		} finally {
			DBConn.close(conn);
		}

	}

	/**
	 * 设置数字
	 * 
	 * @param serialType
	 * @param curNo
	 * @param objConnection
	 * @throws JException
	 */
	public static synchronized void setSequence(String serialType,
			String curNo, Connection objConnection) throws JException {
		// curNo is bound as a string and the update count is not checked, so an unknown serial
		// type changes nothing and raises no error.
		String sql = "update fm_sequence set cur_num_no=? where serial_type=?";
		PreparedStatement pstmt = null;
		try {
			pstmt = objConnection.prepareStatement(sql);
			pstmt.setString(1, curNo);
			pstmt.setString(2, serialType);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			LogUtil.println(sql);
			throw new JException(-1, "执行数据修改时出现错误，错误SQL=" + sql, e);
		} finally {
			DBConn.close(pstmt);
		}
	}

	/**
	 * 批量更新
	 * 
	 * @param sqls
	 * @param objConnection
	 * @throws JException
	 * @throws SQLException
	 */
	public static void updateBatch(DataSet sqls, Connection objConnection)
			throws JException, SQLException {
		Statement stmt = null;
		try {
			// Uses a plain createStatement rather than DBConn.createStatement; the statement is
			// closed in finally.
			stmt = objConnection.createStatement();
			updateBatch(sqls, stmt);
		} finally {
			DBConn.close(stmt);
		}
	}

	/**
	 * 批量更新
	 * 
	 * @param sqls
	 * @param stmt
	 * @throws SQLException
	 */
	public static void updateBatch(DataSet sqls, Statement stmt)
			throws SQLException {

		String sql;
		// The DBConf flag chooses between executing each statement in turn, where a failure leaves
		// the earlier ones already executed on the connection, and a single JDBC batch whose
		// per-statement counts are ignored. Each SQL is converted by validateSQL in both paths.
		if (DBConf._EXECUTE_BATCH_SQLS_ONEBYONE) {
			for (int i = 0; i < sqls.size(); i++) {
				sql = (String) sqls.get(i);
				//将列带日期及字符串的转换
				sql = Database.getInstance().validateSQL(sql);
				stmt.execute(sql);
			}
		} else {
			for (int i = 0; i < sqls.size(); i++) {
				sql = (String) sqls.get(i);
				//将列带日期及字符串的转换
				sql = Database.getInstance().validateSQL(sql);
				stmt.addBatch(sql);
			}
			stmt.executeBatch();
		}
		
	}

	/**
	 * 设置当前流水号
	 * @param serialType
	 * @param conn
	 * @param curNo
	 * @throws JException
	 * @throws SQLException
	 */
	public static void updateSequence(String serialType, Connection conn,
			long curNo) throws JException, SQLException {
		// Same update as setSequence, but the value is bound as a long and SQLException is not
		// wrapped; the update count is not checked.
		PreparedStatement stmt = null;
		try {
			stmt = conn.prepareStatement("update fm_sequence set cur_num_no=?"
					+ " where serial_type=?");
			stmt.setLong(1, curNo);
			stmt.setString(2, serialType);
			stmt.executeUpdate();
		} finally {
			DBConn.close(stmt);
		}
	}

}
