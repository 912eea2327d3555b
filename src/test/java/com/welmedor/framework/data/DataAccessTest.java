/*
 * Exercises DataAccess and the caches on a SQLite file made fresh for each test. The goods table
 * is used as a tree through goods_id and parent, and fm_sequence holds named counters. setUp
 * points the static DBConf at that file, so the DataAccess overloads that take no connection reach
 * the same database as conn. Tests cover row writes, tree walks, numbering, sequences, driver
 * registration and the cache classes.
 */
package com.welmedor.framework.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welmedor.framework.cache.DataCache;
import com.welmedor.framework.cache.ServiceCache;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.BaseVO;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Final;
import com.welmedor.framework.vo.Row;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Data access on a SQLite file that the test makes. */
public class DataAccessTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Connection conn;

	@Before
	public void setUp() throws Exception {
		// These settings are static and outlive a test, so setUp sets each one these tests rely on
		// before opening the connection.
		BaseVO._ITEM_DEFINE_CASE = false;
		DBConf._DATABASE_CONN_TYPE = Final._SQLITE;
		DBConf._JDBC_URL = "jdbc:sqlite:" + folder.newFile("data.db").getPath();
		conn = DBConn.getConnection();
		DataAccess.modify("create table goods (goods_id text, goods_name text, parent text)", conn);
		DataAccess.modify("create table fm_sequence (serial_type text primary key, cur_num_no integer)", conn);
	}

	@After
	public void tearDown() {
		DBConn.close(conn);
		// The cache test switches to online mode; putting develop back keeps that from reaching
		// other tests.
		SystemInfo._RUN_MODE = "develop";
	}

	private String value(String sql) throws Exception {
		ResultSet rs = DataAccess.query(sql, conn);
		String value = rs.next() ? rs.getString(1) : null;
		DBConn.closeRs(rs);
		return value;
	}

	@Test
	public void rowsAreAddedEditedQueriedAndModified() throws Exception {
		Row row = new Row();
		row.put("GOODS_ID", "01");
		row.put("goods_name", "tea");
		row.put("NOT_A_COLUMN", "x");
		// Only table columns are written, matched whatever their case, so NOT_A_COLUMN is dropped
		// and one row is added.
		assertEquals(1, DataAccess.add("goods", row, conn));
		Row none = new Row();
		none.put("NOT_A_COLUMN", "x");
		// A row with no known column adds nothing and returns 0 rather than failing.
		assertEquals(0, DataAccess.add("goods", none, conn));
		Row second = new Row();
		second.put("goods_id", "02");
		second.put("parent", "01");
		// This overload works without the test connection, yet row 02 is counted through conn at
		// the end.
		assertEquals(1, DataAccess.add("goods", second));
		Row change = new Row();
		change.put("goods_name", "green tea");
		assertEquals(1, DataAccess.edit("goods", "goods_id='01'", change, conn));
		assertEquals("green tea", value("select goods_name from goods where goods_id='01'"));
		// Row 01 has a null parent and row 02 has parent 01, so both match and the count is 2.
		assertEquals(2, DataAccess.modify("update goods set parent='0' where parent is null or parent='01'", conn));

		DataSet batch = new DataSet();
		batch.add("insert into goods (goods_id, parent) values ('03', '0')");
		batch.add("insert into goods (goods_id, parent) values ('0101', '01')");
		DataAccess.updateBatch(batch, conn);
		// Rows 01 and 02 plus the two batch inserts make 4.
		assertEquals("4", value("select count(*) from goods"));
	}

	@Test
	public void subNodesAreTheDescendantsOfANode() throws Exception {
		// Node 0 is its own parent; the walk from it must neither return it nor loop back into it.
		DataAccess.modify("insert into goods (goods_id, parent) values ('0', '0')", conn);
		DataAccess.modify("insert into goods (goods_id, parent) values ('01', '0')", conn);
		DataAccess.modify("insert into goods (goods_id, parent) values ('0101', '01')", conn);
		DataAccess.modify("insert into goods (goods_id, parent) values ('02', '0')", conn);
		DataSet nodes = new DataSet();
		DataAccess.getSubNodes(nodes, "goods", "goods_id", "parent", "0", 0, conn);
		// The walk is depth first: each child is followed by its descendants before the next
		// sibling.
		assertEquals("[01, 0101, 02]", nodes.toString());
		DataSet nos = new DataSet();
		DataAccess.getSubNos("goods", "goods_id", "parent", "0", nos, conn);
		assertEquals("[01, 0101, 02]", nos.toString());
	}

	@Test
	public void jdbcConnectionsLeaveTheDriverRegisteredOnce() {
		DBConf._DATABASE_CONN_TYPE = Final._JDBC;
		DBConn.close(DBConn.getConnection());
		// Counted after one connection has been made, so a driver registered on the first call is
		// already included and only a repeat registration would change the total.
		int drivers = Collections.list(DriverManager.getDrivers()).size();
		DBConn.close(DBConn.getConnection());
		assertEquals(drivers, Collections.list(DriverManager.getDrivers()).size());
		DBConf._DATABASE_CONN_TYPE = Final._SQLITE;
	}

	@Test
	public void numbersAreMadeFromTheTableAndSequences() throws Exception {
		// With no children under 0, the first two-digit number is 01. Under 01, the child number
		// is the parent's id followed by 01.
		assertEquals("01", DataAccess.getNewNo("goods", "goods_id", "parent", "0", 2, conn));
		assertEquals("0101", DataAccess.getNewNo("goods", "goods_id", "parent", "01", 2, conn));
		DataAccess.modify("insert into goods (goods_id, parent) values ('07', '0')", conn);
		// Once 07 exists under 0, the next child is 08.
		assertEquals("08", DataAccess.getNewNo("goods", "goods_id", "parent", "0", 2, conn));
		// getNextNo gives the highest goods_id plus one without padding, 7 + 1 = 8, and returns
		// the given 1 once the table is empty.
		assertEquals("8", DataAccess.getNextNo("goods", "goods_id", "1", conn));
		DataAccess.modify("delete from goods", conn);
		assertEquals("1", DataAccess.getNextNo("goods", "goods_id", "1", conn));

		// The first read of a new sequence returns the given 5. The next read, under the name in
		// upper case, returns 6, so names match regardless of case.
		assertEquals("5", DataAccess.getSequence("order_no", conn, 5));
		assertEquals("6", DataAccess.getSequence("ORDER_NO", conn));
		// setSequence and updateSequence each set the value the next read returns; the last read
		// uses the overload without a connection.
		DataAccess.setSequence("ORDER_NO", "20", conn);
		assertEquals("20", DataAccess.getSequence("order_no", conn));
		DataAccess.updateSequence("ORDER_NO", conn, 40L);
		assertEquals("40", DataAccess.getSequence("order_no"));
	}

	@Test
	public void cachesKeepWhatTheyAreGiven() throws Exception {
		DataCache.setProjectParam("shop", "S001");
		DataCache.setProjectParam("empty", null);
		// Names are matched regardless of case, and a null value is stored and read back as null.
		assertEquals("S001", DataCache.getProjectParam("SHOP"));
		assertNull(DataCache.getProjectParam("empty"));
		DataSet fields = new DataSet();
		fields.add("GOODS_ID");
		DataCache.setTableFields("goods", fields);
		assertEquals(fields, DataCache.getTableFields("GOODS"));
		DataCache.setSystemDictory("units", fields);
		// In develop mode the system dictionary is not kept, so the read gives null; only after
		// switching to online does it return what was set.
		assertNull(DataCache.getSystemDictory("units"));
		SystemInfo._RUN_MODE = "online";
		DataCache.setSystemDictory("units", fields);
		assertEquals(fields, DataCache.getSystemDictory("UNITS"));
		DataCache.setLanguageRes("zh", "hello", "你好");
		assertEquals("你好", DataCache.getlanguageRes("zh", "HELLO"));
		// A missing resource reads as the key followed by " not config", and creating the resource
		// table does not change that for another language.
		assertEquals("bye not config", DataCache.getlanguageRes("zh", "bye"));
		DataAccess.modify("create table fm_international_res (lan_no text, res_item text, res text)", conn);
		assertEquals("bye not config", DataCache.getlanguageRes("en", "bye"));

		ServiceCache.setService("svc", "a.B");
		assertEquals("a.B", ServiceCache.getService("svc"));
		assertEquals(String.class, ServiceCache.getServiceClass("java.lang.String"));
		assertEquals(String.class, ServiceCache.getServiceClass("java.lang.String"));
		assertEquals("length", ServiceCache.getServiceClassMethod("x", "length").getName());
		// The method is found on the class of the object passed, then invoked on a different
		// StringBuilder whose length is 2.
		assertEquals(2, ServiceCache.getServiceClassMethod(new StringBuilder(), "length").invoke(new StringBuilder("ab")));
		ArrayList actions = new ArrayList();
		ServiceCache.setSqlAction("itemName", actions);
		assertEquals(actions, ServiceCache.getSqlAction("itemName"));
	}
}
