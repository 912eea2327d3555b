/*
 * Stand-in for the ordering backend that the app talks to, which cannot be had: a JDK HTTP server on
 * loopback. The app's hosts reach it as the JVM's HTTP proxy (http.proxyHost=127.0.0.1,
 * http.proxyPort=<port>), so the URLs in the code stay as they are.
 *   /ezpos/Json              the exchange: a request as GSon.ivoToJSON writes it runs through the
 *                            project's ServiceAction on the SQLite database; the reply is written
 *                            as GSon.ovoToJSON writes it, with a negative CODE and MSG for a refusal
 *                            (EXP is then text too, as GSon.jsonToOVO reads both as strings)
 *   /ezpos/apk/Upgrade.jsp   "filesize%%%%code%%%%introduce%%%%apkurl" when app_version holds a
 *                            newer version than ver, empty otherwise
 *   /ezpos/store/take        the store's desk (a stand-in for its order terminal) takes the order
 *                            orderNo: its state becomes 4
 *   anything else            the files under stub/files (placeholder images and APK)
 * Run: StubServer [port] [database file]; the database is made from stub/schema.sql and
 * stub/seed.sql when the file does not exist.
 */
package com.elvomex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welmedor.framework.data.DBConf;
import com.welmedor.framework.data.DBConn;
import com.welmedor.framework.engine.ServiceAction;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.BaseVO;
import com.welmedor.framework.vo.Final;
import com.welmedor.framework.vo.GSon;
import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class StubServer {
	private final HttpServer server;

	private StubServer(HttpServer server) {
		this.server = server;
	}

	public static void main(String[] args) throws Exception {
		StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8087,
				new File(args.length > 1 ? args[1] : "target/stub.db"));
		System.out.println("stub server on 127.0.0.1:" + stub.getPort());
	}

	/** Starts the server on loopback; port 0 takes a free port. */
	public static StubServer start(int port, File database) throws IOException, SQLException {
		BaseVO._ITEM_DEFINE_CASE = true;
		DBConf._DATABASE_TYPE = Final._TYPE_SQLITE;
		DBConf._DATABASE_CONN_TYPE = Final._SQLITE;
		DBConf._JDBC_DRIVER = "org.sqlite.JDBC";
		DBConf._JDBC_URL = "jdbc:sqlite:" + database.getPath();
		if (!database.exists()) {
			database.getAbsoluteFile().getParentFile().mkdirs();
			Connection conn = DBConn.getConnection();
			try {
				Statement stmt = conn.createStatement();
				for (String sql : (resource("schema.sql") + resource("seed.sql")).split(";\\s*\n")) {
					if (sql.replaceAll("--[^\n]*", "").trim().length() > 0) {
						stmt.executeUpdate(sql);
					}
				}
				stmt.close();
			} finally {
				DBConn.close(conn);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					route(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
		return new StubServer(server);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private static void route(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath();
		if (path.equals("/ezpos/Json")) {
			reply(exchange, 200, exchange(read(exchange.getRequestBody())));
		} else if (path.equals("/ezpos/apk/Upgrade.jsp")) {
			reply(exchange, 200, upgrade(query(uri)));
		} else if (path.equals("/ezpos/store/take")) {
			reply(exchange, take(query(uri).get("orderNo")) ? 200 : 404, "");
		} else {
			InputStream file = StubServer.class.getResourceAsStream("/stub/files" + path);
			if (file == null) {
				reply(exchange, 404, "");
				return;
			}
			byte[] data = readBytes(file);
			exchange.sendResponseHeaders(200, data.length);
			exchange.getResponseBody().write(data);
		}
	}

	/** Runs one exchange request on its own connection, committed when the service succeeds. */
	static String exchange(String json) {
		IVO ivo = GSon.jsonToIVO(json);
		OVO ovo;
		Connection conn = DBConn.getConnection();
		try {
			conn.setAutoCommit(false);
			ivo.setConnection(conn);
			ovo = ServiceAction.execute(ivo);
			conn.commit();
		} catch (Exception e) {
			rollback(conn);
			ovo = new OVO();
			ovo.sService = ivo.sService;
			ovo.iCode = e instanceof JException && ((JException) e).getCode() < 0 ? ((JException) e).getCode() : -1;
			ovo.sMsg = e instanceof JException ? ((JException) e).getMsg() : String.valueOf(e);
			ovo.sExp = e.getCause() == null ? "" : e.getCause().toString();
		} finally {
			DBConn.close(conn);
		}
		return GSon.ovoToJSON(ovo);
	}

	private static void rollback(Connection conn) {
		try {
			conn.rollback();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** The newest version of the asked APK type when it is newer than ver, else empty. */
	static String upgrade(HashMap<String, String> params) {
		Connection conn = DBConn.getConnection();
		try {
			PreparedStatement stmt = conn.prepareStatement("select version, file_size, introduce, apk_url from app_version where apk_type=?");
			stmt.setString(1, params.get("APK_TYPE"));
			ResultSet rs = stmt.executeQuery();
			String answer = "";
			String newest = params.get("ver");
			while (rs.next()) {
				if (newer(rs.getString(1), newest)) {
					newest = rs.getString(1);
					answer = rs.getString(2) + "%%%%" + newest + "%%%%" + rs.getString(3) + "%%%%" + rs.getString(4);
				}
			}
			rs.close();
			stmt.close();
			return answer;
		} catch (SQLException e) {
			throw new JException(-1, "读取版本信息出错", e);
		} finally {
			DBConn.close(conn);
		}
	}

	/** Compares dotted version numbers part by part; a missing version is older than any. */
	static boolean newer(String version, String than) {
		if (than == null || than.length() == 0) {
			return true;
		}
		String[] a = version.split("\\.");
		String[] b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static boolean take(String orderNo) {
		Connection conn = DBConn.getConnection();
		try {
			PreparedStatement stmt = conn.prepareStatement("update order_info set order_status='4' where order_no=? and order_status='1'");
			stmt.setString(1, orderNo);
			int taken = stmt.executeUpdate();
			stmt.close();
			return taken == 1;
		} catch (SQLException e) {
			throw new JException(-1, "接单出错", e);
		} finally {
			DBConn.close(conn);
		}
	}

	private static HashMap<String, String> query(URI uri) {
		HashMap<String, String> params = new HashMap<String, String>();
		if (uri.getQuery() != null) {
			for (String pair : uri.getQuery().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return params;
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] data = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
	}

	private static String resource(String name) throws IOException {
		return read(StubServer.class.getResourceAsStream("/stub/" + name));
	}

	private static String read(InputStream in) throws IOException {
		return new String(readBytes(in), StandardCharsets.UTF_8);
	}

	private static byte[] readBytes(InputStream in) throws IOException {
		try (InputStream stream = in) {
			return stream.readAllBytes();
		}
	}
}
