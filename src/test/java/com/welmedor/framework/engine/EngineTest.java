/*
 * Tests ServiceAction and SqlAction on a SQLite file plus a config file that names it as the main
 * database. fm_services maps service names to SampleService, whose method of the same name runs.
 * fm_dyna_action and fm_dyna_action_args hold SQL actions with their arguments, auth levels and
 * compare codes. Each test reaches the engine through an IVO carrying the test connection, except
 * where a service or action opens its own through the config. Static settings are reset in setUp
 * and tearDown because tests change the run mode and the key case flag.
 */
package com.welmedor.framework.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.welmedor.framework.cache.ServiceCache;
import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.init.SystemInit;
import com.welmedor.framework.license.SystemInfo;
import com.welmedor.framework.vo.BaseVO;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Final;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;
import com.welmedor.framework.vo.Row;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The server engine on a SQLite file that the test makes. */
public class EngineTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Connection conn;

	@Before
	public void setUp() throws Exception {
		BaseVO._ITEM_DEFINE_CASE = true;
		SystemInfo._RUN_MODE = "develop";
		File db = folder.newFile("engine.db");
		DBConf._DATABASE_CONN_TYPE = Final._SQLITE;
		DBConf._JDBC_URL = "jdbc:sqlite:" + db.getPath();
		File config = folder.newFile("config.xml");
		// The main entry uses the same URL as DBConf, so a connection opened by that name sees the
		// same tables as conn.
		Files.write(config.toPath(), ("<config><database><main><driver>org.sqlite.JDBC</driver><url>" + DBConf._JDBC_URL
				+ "</url><properties></properties></main></database></config>").getBytes());
		SystemInit._CONFIG_FILE = config.getPath();
		conn = DBConn.getConnection();
		Statement stmt = conn.createStatement();
		stmt.executeUpdate("create table fm_services (service_name text, class_name text, maintain_date text)");
		stmt.executeUpdate("insert into fm_services values ('greet', 'com.welmedor.framework.engine.SampleService', '2026-01-01')");
		stmt.executeUpdate("insert into fm_services values ('record', 'com.welmedor.framework.engine.SampleService', '2026-01-01')");
		stmt.executeUpdate("create table item (id text, name text)");
		stmt.executeUpdate("insert into item values ('1', 'tea')");
		stmt.executeUpdate("create table fm_dyna_action (action_id text, seq integer, action_desc text, action_type text,"
				+ " rsname text, action_sql text, compare text, auth_level text, db_type text)");
		stmt.executeUpdate("create table fm_dyna_action_args (action_id text, seq integer, arg_seq integer, arg_name text,"
				+ " arg_data_type text, arg_length text, arg_desc text, \"isnull\" text, default_value text, isasc text, asc_field text)");
		// Inside the SQL literal each '''' is stored as '', so the stored text reads id=''{0}''.
		// The query result goes to the data set named ITEMS.
		stmt.executeUpdate("insert into fm_dyna_action values ('itemName', 1, 'name', '1', 'ITEMS', 'select name as NAME from item where id=''''{0}''''', '0', '0', null)");
		stmt.executeUpdate("insert into fm_dyna_action_args values ('itemName', 1, 1, 'id', 'string', '10', 'id', '1', null, null, null)");
		// rename has compare 1 and auth level 5, and its name argument defaults to coffee when
		// none is given.
		stmt.executeUpdate("insert into fm_dyna_action values ('rename', 1, 'rename', '2', null, 'update item set name=''''{0}''''', '1', '5', null)");
		stmt.executeUpdate("insert into fm_dyna_action_args values ('rename', 1, 1, 'name', 'string', '10', 'name', '0', 'coffee', null, null)");
		// ranged has two steps, at auth levels 5 and 3, both with compare 2; at level 2 the item
		// ends up named three.
		stmt.executeUpdate("insert into fm_dyna_action values ('ranged', 1, 'five', '2', null, 'update item set name=''five''', '2', '5', null)");
		stmt.executeUpdate("insert into fm_dyna_action values ('ranged', 1, 'three', '2', null, 'update item set name=''three''', '2', '3', null)");
		stmt.executeUpdate("insert into fm_dyna_action values ('stamp', 1, 'stamp', '2', null, 'update item set name=''''{0}''''', '0', '0', null)");
		// stamp's argument defaults to sysdate, and the test expects a new value on each run.
		stmt.executeUpdate("insert into fm_dyna_action_args values ('stamp', 1, 1, 'at', 'string', '20', 'at', '0', 'sysdate', null, null)");
		stmt.close();
	}

	@After
	public void tearDown() {
		DBConn.close(conn);
		SystemInfo._RUN_MODE = "develop";
	}

	/**
	 * Arguments come as name, value pairs. The connection is set on the IVO so the service works
	 * on the test database.
	 */
	private OVO run(String service, String... pairs) {
		IVO ivo = new IVO(service);
		for (int i = 0; i < pairs.length; i += 2) {
			ivo.set(pairs[i], pairs[i + 1]);
		}
		ivo.setConnection(conn);
		return ServiceAction.execute(ivo);
	}

	private String value(String sql) throws Exception {
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
		String value = rs.next() ? rs.getString(1) : null;
		stmt.close();
		return value;
	}

	@Test
	public void serviceActionRunsTheConfiguredServiceOrRefuses() throws Exception {
		OVO ovo = run("greet", "id", "1");
		assertEquals(1, ovo.iCode);
		assertEquals("hello tea", ovo.getString("NAME"));
		// The input ID comes back in the output next to the service's own NAME.
		assertEquals("1", ovo.getString("ID"));
		try {
			run("unknown");
			fail();
		} catch (JException e) {
			assertEquals("没有配置(unknown)对应的运行类,请与系统管理员联系", e.getMsg());
		}

		// record writes on the inner connection named main, and the row is seen here through conn.
		run("record", "id", "2");
		assertEquals("recorded", value("select name from item where id='2'"));
		try {
			run("record", "id", "3", "refuse", "y");
			fail();
		} catch (JException e) {
			assertEquals(-7, e.getCode());
		}
		// When the service throws after writing, the inner write is not kept.
		assertNull(value("select name from item where id='3'"));
	}

	@Test
	public void onlineModeKeepsServiceClassesInCache() throws Exception {
		SystemInfo._RUN_MODE = "online";
		assertEquals("hello tea", run("greet", "id", "1").getString("NAME"));
		// With fm_services emptied, the second greet can only be served from ServiceCache, which
		// the first call filled in online mode.
		conn.createStatement().executeUpdate("delete from fm_services");
		assertEquals("com.welmedor.framework.engine.SampleService", ServiceCache.getService("greet"));
		assertEquals("hello tea", run("greet", "id", "1").getString("NAME"));
		SystemInfo._RUN_MODE = "develop";
		// Back in develop mode the cache is not used, and the emptied table gives code -1.
		try {
			run("greet", "id", "1");
			fail();
		} catch (JException e) {
			assertEquals(-1, e.getCode());
		}
	}

	@Test
	public void sqlActionRunsOnItsOwnConnectionAndDatesEachRun() throws Exception {
		BaseVO._ITEM_DEFINE_CASE = false;
		IVO own = new IVO("rename");
		// No connection is set, so _self_conn makes SqlAction open its own. With no name given,
		// the rename uses the default coffee at level 5.
		own.set("_self_conn", "1");
		own.set("auth-level", "5");
		new SqlAction().execute(own);
		assertEquals("coffee", value("select name from item where id='1'"));

		SystemInfo._RUN_MODE = "online";
		dynamic("stamp");
		String first = value("select name from item where id='1'");
		// The runs are just over a second apart, so the two sysdate values differ even if time is
		// kept only to the second.
		Thread.sleep(1100);
		dynamic("stamp");
		assertNotEquals(first, value("select name from item where id='1'"));
	}

	private OVO dynamic(String action, String... pairs) {
		IVO ivo = new IVO(action);
		for (int i = 0; i < pairs.length; i += 2) {
			ivo.set(pairs[i], pairs[i + 1]);
		}
		ivo.setConnection(conn);
		return new SqlAction().execute(ivo);
	}

	@Test
	public void sqlActionRunsConfiguredSqlByAuthLevel() throws Exception {
		DataSet items = dynamic("itemName", "id", "1").getDataSet("ITEMS");
		assertEquals("tea", ((Row) items.get(0)).getString("NAME"));
		try {
			// id has isnull 1 and no default, so leaving it out fails with -900505.
			dynamic("itemName");
			fail();
		} catch (JException e) {
			assertEquals(-900505, e.getCode());
		}

		BaseVO._ITEM_DEFINE_CASE = false;
		// At level 4 rename does not run and the name stays tea; at level 5 it runs.
		dynamic("rename", "auth-level", "4");
		assertEquals("tea", value("select name from item where id='1'"));
		dynamic("rename", "auth-level", "5");
		assertEquals("coffee", value("select name from item where id='1'"));
		dynamic("ranged", "auth-level", "2");
		assertEquals("three", value("select name from item where id='1'"));
		try {
			dynamic("nothing");
			fail();
		} catch (JException e) {
			assertEquals("没有指定服务(服务编号:nothing)", e.getMsg());
		}
	}
}
