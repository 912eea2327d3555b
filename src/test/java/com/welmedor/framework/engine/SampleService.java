package com.welmedor.framework.engine;

import com.welmedor.framework.exp.JException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** Test services: each method is a service of its name. */
public class SampleService extends Service {
	public void greet(String service) throws SQLException {
		PreparedStatement stmt = oConn.prepareStatement("select name from item where id=?");
		stmt.setString(1, ivo.getString("ID"));
		ResultSet rs = stmt.executeQuery();
		// If no row matches, the name is "nobody".
		ovo.set("NAME", rs.next() ? "hello " + rs.getString(1) : "nobody");
		stmt.close();
		// The test reads iCode 1 as success.
		ovo.iCode = 1;
	}

	/** Writes on an inner connection; refuses afterwards when asked to. */
	public void record(String service) throws SQLException {
		Connection inner = getConnection("main");
		PreparedStatement stmt = inner.prepareStatement("insert into item values (?, ?)");
		stmt.setString(1, ivo.getString("ID"));
		stmt.setString(2, "recorded");
		stmt.executeUpdate();
		stmt.close();
		// The test sets "refuse" in lower case; key folding makes it match here.
		if (ivo.exist("REFUSE")) {
			throw new JException(-7, "refused");
		}
	}
}
