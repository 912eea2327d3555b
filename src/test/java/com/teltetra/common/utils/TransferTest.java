package com.teltetra.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvomex.easyorderbao.Backend;
import com.sun.net.httpserver.HttpServer;
import com.teltetra.common.utils.download.DownloadBean;
import com.teltetra.common.utils.download.ResDownLoad;
import com.teltetra.common.utils.upload.ApacheFileUpLoad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Download and upload against a loopback server that the test starts. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	private String base;
	private final ArrayList<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Android recycles a message after handleMessage returns, so the test keeps a copy
			// instead of the original.
			Message copy = new Message();
			copy.copyFrom(msg);
			messages.add(copy);
		}
	};

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the OS pick a free port, and base is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/file.txt", exchange -> {
			byte[] data = "downloaded content".getBytes();
			exchange.sendResponseHeaders(200, data.length);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		// The upload endpoint replies with JSON whose codeDesc holds two booleans: whether the
		// request was multipart form data, and whether the body contained "hello part".
		server.createContext("/upload", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			boolean multipart = exchange.getRequestHeaders().getFirst("Content-Type").startsWith("multipart/form-data");
			byte[] data = ("{\"code\":\"0\",\"codeDesc\":\"" + multipart + " " + body.toString().contains("hello part") + "\"}").getBytes();
			exchange.sendResponseHeaders(200, data.length);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * count is 1-based, so awaitMessage(3) returns the what code of the third message received.
	 */
	private int awaitMessage(int count) throws InterruptedException {
		Backend.await(() -> messages.size() >= count);
		return messages.get(count - 1).what;
	}

	@Test
	public void downloadSavesFileOrReportsExistingOrFailure() throws Exception {
		File dir = folder.newFolder();
		DownloadBean bean = new DownloadBean();
		bean.url = base + "/file.txt";
		bean.savePath = dir.getPath();
		bean.name = "a.txt";
		ResDownLoad.startDownLoad(bean, handler);
		// A finished download reports 1, and the file then holds the served text.
		assertEquals(1, awaitMessage(1));
		assertEquals("downloaded content", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));

		// Downloading the same bean again also reports 1, because the file already exists.
		ResDownLoad.startDownLoad(bean, handler);
		assertEquals(1, awaitMessage(2));

		// A missing resource reports 0 and leaves no file behind, both the first time and on a
		// retry.
		ResDownLoad.startDownLoad(new File(dir, "b.txt").getPath(), base + "/missing", handler);
		assertEquals(0, awaitMessage(3));
		assertFalse(new File(dir, "b.txt").exists());
		ResDownLoad.startDownLoad(new File(dir, "b.txt").getPath(), base + "/missing", handler);
		assertEquals(0, awaitMessage(4));
	}

	@Test
	public void uploadPostsPartsAndReportsTheBody() throws Exception {
		// A successful upload sends 1 and then 2, with codeDesc as the obj, here "true true".
		new ApacheFileUpLoad().FileLoadImage(base + "/upload", new Part[] { new StringPart("note", "hello part") }, handler);
		assertEquals(1, awaitMessage(1));
		assertEquals(2, awaitMessage(2));
		assertEquals("true true", messages.get(1).obj);

		// With the server stopped, the upload still sends 1 first, followed by 3.
		server.stop(0);
		new ApacheFileUpLoad().FileLoadImage(base + "/upload", new Part[] { new StringPart("note", "x") }, handler);
		assertEquals(1, awaitMessage(3));
		assertEquals(3, awaitMessage(4));
	}
}
