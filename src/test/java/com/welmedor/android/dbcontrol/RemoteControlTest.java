/*
 * Runs SocketServer on a local port against a temporary file named by DBConf._JDBC_URL. DBControl
 * acts as the client: it downloads that file, replaces it by upload, and downloads it again.
 * Between the two downloads the test sends a serialized Date, which is neither request. It expects
 * the file to stay unchanged and the server to keep answering.
 */
package com.welmedor.android.dbcontrol;

import static org.junit.Assert.assertEquals;

import com.welmedor.framework.data.DBConf;

import java.io.File;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RemoteControlTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test(timeout = 30000)
	public void downloadsAndUploadsTheDatabaseAndServesOnAfterOtherObjects() throws Exception {
		File db = folder.newFile("main.db");
		Files.write(db.toPath(), "database v1".getBytes());
		String url = DBConf._JDBC_URL;
		DBConf._JDBC_URL = "jdbc.adj:" + db.getPath();
		// Binding port 0 makes the system pick a free port, which is closed again so the server
		// can take it.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		SocketServer server = new SocketServer("127.0.0.1", port);
		server.setDaemon(true);
		server.start();
		// Gives the server thread time to start listening before the first client connects.
		Thread.sleep(300);

		File downloads = folder.newFolder("downloads");
		DBControl.setDownloadPath(downloads.getPath());
		DBControl.control(new String[] { "127.0.0.1", String.valueOf(port), "download" });
		assertEquals("database v1", read(downloads.listFiles()[0]));

		File upload = folder.newFile("new.db");
		Files.write(upload.toPath(), "database v2".getBytes());
		DBControl.control(new String[] { "127.0.0.1", String.valueOf(port), "upload", upload.getPath() });
		assertEquals("database v2", read(db));

		try (Socket socket = new Socket("127.0.0.1", port)) {
			socket.setSoTimeout(2000);
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(new Date());
			out.flush();
			// Blocks until the server writes, closes or resets, or until the two-second timeout
			// passes. Any of these ends the block, and the IOException is ignored.
			socket.getInputStream().read();
		} catch (java.io.IOException refusedAndLeftOpenOrReset) {
		}
		assertEquals("database v2", read(db));
		File later = folder.newFolder("later");
		DBControl.setDownloadPath(later.getPath());
		DBControl.control(new String[] { "127.0.0.1", String.valueOf(port), "download" });
		assertEquals("database v2", read(later.listFiles()[0]));
		DBConf._JDBC_URL = url;
	}
}
