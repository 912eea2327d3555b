package com.elvomex.easyorderbao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvomex.easyorderbao.activity.MainActivity;
import com.elvomex.easyorderbao.goods.cache.GoodsCache;
import com.elvomex.stub.StubServer;
import com.welmedor.framework.data.DBConn;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Test helper: the stub backend on a fresh database, reached as the JVM's HTTP proxy, and reads and
 * writes of that database.
 */
public final class Backend {
	public static StubServer start() throws Exception {
		// The file is deleted at once, so only the unique name is kept and StubServer starts on a
		// new database.
		File db = File.createTempFile("stub", ".db");
		db.delete();
		db.deleteOnExit();
		StubServer stub = StubServer.start(0, db);
		// These are JVM-wide settings, so every HTTP URL the app opens is sent through the stub.
		// They stay set for later tests until the next start overwrites them.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
		return stub;
	}

	/** Runs the main looper, its clock in step, until the condition holds; fails after ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// The deadline uses wall time. Each pass advances the looper clock by 20 ms, firing
		// delayed messages, then sleeps so background request threads can progress.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			Thread.sleep(20);
		}
	}

	/** Lets pending work finish: a request that was sent would have come back by then. */
	public static void settle() throws InterruptedException {
		// 25 passes give about 0.5 s of looper time plus 0.5 s of real sleep.
		for (int i = 0; i < 25; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... args) throws Exception {
		PreparedStatement stmt = conn.prepareStatement(sql);
		for (int i = 0; i < args.length; i++) {
			// JDBC parameters are numbered from 1.
			stmt.setObject(i + 1, args[i]);
		}
		return stmt;
	}

	/** The first column of the first row, or null. */
	public static String value(String sql, Object... args) throws Exception {
		// Each call uses its own connection, closed in finally even when the SQL fails.
		Connection conn = DBConn.getConnection();
		try {
			ResultSet rs = prepare(conn, sql, args).executeQuery();
			// Null both for no rows and for a SQL NULL in the first column.
			return rs.next() ? rs.getString(1) : null;
		} finally {
			DBConn.close(conn);
		}
	}

	public static void update(String sql, Object... args) throws Exception {
		Connection conn = DBConn.getConnection();
		try {
			prepare(conn, sql, args).executeUpdate();
		} finally {
			DBConn.close(conn);
		}
	}

	/** The home screen, once it has loaded the store's goods. */
	public static void home() throws InterruptedException {
		// Logs in first, so MainActivity is built already seeing a member.
		login();
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> GoodsCache.goods.size() > 0);
	}

	/** The seed's member, logged in as LoginActivity leaves it. */
	public static void login() {
		// Both the static member id and the preferences are set. commit writes synchronously, so
		// an activity built right after reads them. The values must match the seeded member.
		EasyOrderBaoApplication.memberId = "M0001";
		EasyOrderBaoApplication.preferences.edit().putBoolean("isLogin", true).putString("member_id", "M0001")
				.putString("member_phone", "13800138000").commit();
	}
}
