/*
 * Checks the JSON forms of IVO, OVO and the remote exchange, and the HTML table that Uoo produces.
 * IVO and OVO round trips go through GSon. RemoteActionJSonObjectExchange builds request text from
 * an IVO and turns reply text into an OVO. Keys come back in upper case.
 */
package com.welmedor.framework.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solsalio.android.engine.Uoo;
import com.solsalio.android.engine.data.RemoteActionJSonObjectExchange;

import org.junit.Before;
import org.junit.Test;

public class WireFormatTest {
	@Before
	public void setUp() {
		BaseVO._ITEM_DEFINE_CASE = false;
	}

	private static Row row(String city, String zip) {
		Row row = new Row();
		row.put("CITY", city);
		row.put("ZIP", zip);
		return row;
	}

	@Test
	public void ivoGoesToJsonAndBack() {
		IVO ivo = new IVO("queryTradeTime");
		ivo.set("name", "testuser");
		ivo.set("city", row("深圳", "518000"));
		DataSet list = new DataSet();
		list.add(row("深圳", "518000"));
		list.add(row("广州", "510000"));
		ivo.set("list", list);
		// A key containing a hyphen is not carried over, under either case.
		ivo.set("in-ternal", "never sent");

		IVO back = GSon.jsonToIVO(GSon.ivoToJSON(ivo));
		assertEquals("queryTradeTime", back.sService);
		assertEquals("testuser", back.getString("NAME"));
		assertEquals("518000", back.getRow("CITY").getString("ZIP"));
		assertEquals("广州", ((Row) back.getDataSet("LIST").get(1)).getString("CITY"));
		assertTrue(!back.exist("IN-TERNAL") && !back.exist("in-ternal"));
	}

	@Test
	public void ovoCarriesCodeAndMessageOnlyForRefusals() {
		OVO ovo = new OVO();
		ovo.sService = "memberLogin";
		ovo.iCode = -3;
		ovo.sMsg = "手机号码或密码错误";
		// With code -3 the message is carried; with code 1 both the message and the exception text
		// come back null.
		ovo.sExp = "";
		ovo.set("mem_no", "M0001");
		OVO back = GSon.jsonToOVO(GSon.ovoToJSON(ovo));
		assertEquals(-3, back.iCode);
		assertEquals("手机号码或密码错误", back.sMsg);
		assertEquals("M0001", back.getString("MEM_NO"));

		ovo.iCode = 1;
		back = GSon.jsonToOVO(GSon.ovoToJSON(ovo));
		assertEquals(1, back.iCode);
		assertNull(back.sMsg);
		assertNull(back.sExp);
	}

	@Test
	public void remoteActionTurnsRequestsAndRepliesAround() {
		RemoteActionJSonObjectExchange exchange = new RemoteActionJSonObjectExchange();
		IVO ivo = new IVO("addUserTrace");
		ivo.set("note1", "很好吃");
		ivo.set("city", row("深圳", "518000"));
		DataSet list = new DataSet();
		list.add(row("广州", "510000"));
		ivo.set("list", list);
		// The request names the service under SERVICE and writes keys in upper case, a Row as a
		// JSON object and a DataSet as an array.
		JsonObject json = JsonParser.parseString(exchange.toSTRING(ivo, null)).getAsJsonObject();
		assertEquals("addUserTrace", json.get("SERVICE").getAsString());
		assertEquals("很好吃", json.get("NOTE1").getAsString());
		assertEquals("518000", json.getAsJsonObject("CITY").get("ZIP").getAsString());
		assertEquals("广州", json.getAsJsonArray("LIST").get(0).getAsJsonObject().get("CITY").getAsString());

		// Nested objects become Rows and arrays become DataSets. A bare string element is wrapped
		// in a Row under the array's key, here GOODS.
		OVO ovo = exchange.toOVO("{\"code\":\"1\",\"store\":{\"name\":\"易点\",\"phone\":\"1\"},\"goods\":[{\"id\":\"G1\"},\"x\"]}");
		assertEquals("1", ovo.getString("CODE"));
		assertEquals("易点", ((Row) ovo.get("STORE")).getString("NAME"));
		DataSet goods = ovo.getDataSet("GOODS");
		assertEquals("G1", ((Row) goods.get(0)).getString("ID"));
		assertEquals("x", ((Row) goods.get(1)).getString("GOODS"));
	}

	@Test
	public void uooIsLaidOutAsATable() {
		Uoo uoo = new Uoo();
		uoo.iCode = 1;
		uoo.set("NAME", "易点");
		DataSet goods = new DataSet();
		goods.add(row("深圳", "518000"));
		uoo.set("GOODS", goods);
		String html = uoo.toHtml();
		// The table opens with a row for the code, then a row for each plain value.
		assertTrue(html.startsWith("<table border=1><tr><td><b>提示号：</b>1</td></tr>"));
		assertTrue(html.contains("<tr><td><b>NAME</b>：易点</td></tr>"));
		// Cells of a DataSet row may come in either order, so both orders are accepted.
		assertTrue(html.contains("<tr><td>518000</td><td>深圳</td></tr>") || html.contains("<tr><td>深圳</td><td>518000</td></tr>"));
	}
}
