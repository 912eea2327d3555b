/*
 * Tests BaseVO and Row in four areas. These are paging and counting when a DataSet or ResultSet is
 * set, defaults for missing or empty keys, and errors on required or existing keys. The fourth is
 * JSON output of null values. setUp turns the key case flag off because one test turns it on.
 */
package com.welmedor.framework.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmedor.framework.exp.JException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Before;
import org.junit.Test;

public class BaseVOTest {
	@Before
	public void setUp() {
		BaseVO._ITEM_DEFINE_CASE = false;
	}

	/**
	 * Rows carry N from 1 to count, so page contents read as the digits that numbers returns.
	 */
	private static DataSet rows(int count) {
		DataSet rows = new DataSet();
		for (int i = 1; i <= count; i++) {
			Row row = new Row();
			row.put("N", i);
			rows.add(row);
		}
		return rows;
	}

	private static String numbers(DataSet rows) {
		StringBuilder text = new StringBuilder();
		for (Object row : rows) {
			text.append(((Row) row).getString("N"));
		}
		return text.toString();
	}

	@Test
	public void setPagesDataSetsAndResultSetsAndRecordsTheSum() throws Exception {
		BaseVO vo = new BaseVO();
		vo.set("LIST", rows(5));
		assertEquals("12345", numbers(vo.getDataSet("LIST")));
		// Setting a list records its row count under the list name with .SUM appended.
		assertEquals(5, vo.getInt("LIST.SUM"));

		BaseVO paged = new BaseVO();
		paged.set("LIST.CURRENTPAGE", "2");
		paged.set("LIST.PAGESIZE", "2");
		// Page 2 of size 2 keeps rows 3 and 4, while SUM stays the full count of 5.
		paged.set("LIST", rows(5));
		assertEquals("34", numbers(paged.getDataSet("LIST")));
		assertEquals("5", paged.getString("LIST.SUM"));

		Connection conn = DriverManager.getConnection("jdbc:sqlite::memory:");
		Statement stmt = conn.createStatement();
		stmt.executeUpdate("create table t (n integer)");
		for (int i = 1; i <= 5; i++) {
			stmt.executeUpdate("insert into t values (" + i + ")");
		}
		BaseVO fromRs = new BaseVO();
		fromRs.set("CURRENTPAGE", "3");
		fromRs.set("PAGESIZE", "2");
		ResultSet rs = stmt.executeQuery("select n as N from t order by n");
		// Paging keys without the list prefix also apply: page 3 of size 2 leaves only row 5, and
		// the count is kept under both LIST.SUM and SUM.
		fromRs.set("LIST", rs);
		assertEquals("5", numbers(fromRs.getDataSet("LIST")));
		assertEquals("5", fromRs.getString("LIST.SUM"));
		assertEquals("5", fromRs.getString("SUM"));
		conn.close();
	}

	@Test
	public void rowNullValuesReadAsDefaultAndWriteAsJsonNull() {
		Row row = new Row();
		row.put("NOTE", (Object) null);
		row.put("NAME", "say \"hi\" \\ bye");
		// A stored null reads as the given default, yet toJson writes it as JSON null. The quotes
		// and backslash in NAME survive the round trip through Gson.
		assertEquals("d", row.get("NOTE", "d"));
		JsonObject json = JsonParser.parseString(row.toJson()).getAsJsonObject();
		assertTrue(json.get("NOTE").isJsonNull());
		assertEquals("say \"hi\" \\ bye", json.get("NAME").getAsString());
	}

	@Test
	public void getsFollowDefaultsAndTheMissingKeyFlag() {
		BaseVO vo = new BaseVO();
		vo.set("EMPTY", "");
		vo.set("NUM", 7);
		// A missing key reads as an empty string, and a string default applies to both missing and
		// empty values.
		assertEquals("", vo.get("MISSING"));
		assertEquals("d", vo.getString("MISSING", "d"));
		assertEquals("d", vo.getString("EMPTY", "d"));
		assertEquals(7, vo.getInt("NUM"));
		assertEquals(9, vo.getInt("MISSING", "9"));
		// With both flags false a missing key gives null; with the first flag true it throws with
		// code -1.
		assertNull(vo.get("MISSING", false, false));
		try {
			vo.get("MISSING", true);
			fail();
		} catch (JException e) {
			assertEquals(-1, e.getCode());
		}
		try {
			// Setting an existing key with the flag true throws -800024 instead of replacing the
			// value.
			vo.set("NUM", "8", true);
			fail();
		} catch (JException e) {
			assertEquals(-800024, e.getCode());
		}

		vo.set("lower", "x");
		vo.removeByName("lower");
		assertNull(vo.get("lower", false, false));

		BaseVO._ITEM_DEFINE_CASE = true;
		BaseVO folded = new BaseVO();
		folded.set("mem_no", "M1");
		// With the case flag on, a key set in lower case is found in upper case.
		assertEquals("M1", folded.getString("MEM_NO"));
	}
}
