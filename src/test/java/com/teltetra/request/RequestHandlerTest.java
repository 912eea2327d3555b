/*
 * Tests RequestHandler, which takes a Request from a message with what 1, sends it over HTTP and
 * reports to a ResponseListener. It also covers the loading dialog that WWBaseFragmentActivity and
 * FGBaseFragment show while requests are pending. A loopback HttpServer echoes the method, the
 * body and the X-Token header, separated by spaces, so each response shows how its request went
 * out. The send helper posts one request and waits for onComplete, counting from the completions
 * already recorded.
 */
package com.teltetra.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.elvomex.easyorderbao.Backend;
import com.sun.net.httpserver.HttpServer;
import com.teltetra.WWBaseFragmentActivity;
import com.teltetra.fg.FGBaseFragment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RequestHandlerTest {
	private HttpServer server;
	private String url;

	/** Records what reaches the listener. */
	static class Listener implements ResponseListener {
		/**
		 * events records loading, response and error calls in order, and completed holds each
		 * request passed to onComplete.
		 */
		final ArrayList<String> events = new ArrayList<String>();
		final ArrayList<Request> completed = new ArrayList<Request>();

		public void showLoading() {
			events.add("loading");
		}

		public void onResponse(Request request) {
			events.add("response");
		}

		public void onError(String tag) {
			events.add("error:" + tag);
		}

		public void onComplete(Request request) {
			completed.add(request);
		}
	}

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Every path is served by the root context, so /echo and /slow reach the same code,
			// and only /slow waits.
			if (exchange.getRequestURI().getPath().equals("/slow")) {
				sleep();
			}
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			// An empty body produces two spaces in a row, and a missing header prints as null.
			byte[] reply = (exchange.getRequestMethod() + " " + body + " " + exchange.getRequestHeaders().getFirst("X-Token")).getBytes();
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.start();
		// The port is read back after start because the server was bound to port 0.
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
	}

	/** Answers after a while, so that a pending request can be seen. */
	private static void sleep() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private Request send(RequestHandler handler, Listener listener, String to, String body) throws Exception {
		Request request = new Request();
		request.url = to;
		request.postParams = body;
		int before = listener.completed.size();
		handler.sendMessage(handler.obtainMessage(1, request));
		Backend.await(() -> listener.completed.size() > before);
		return request;
	}

	@Test
	public void requestsGoByTheirModeAndRefusalSetsMinusOne() throws Exception {
		Listener listener = new Listener();
		RequestHandler handler = new RequestHandler();
		handler.listener = listener;
		// The default mode sends a GET with no body.
		assertEquals("GET  null", send(handler, listener, url, null).response);
		// Mode 2 posts postParams as the body, and entries in params are sent as request headers,
		// as X-Token shows.
		handler.requestMode = "2";
		assertEquals("POST a=1 null", send(handler, listener, url, "a=1").response);
		java.util.HashMap params = new java.util.HashMap();
		params.put("X-Token", "t1");
		handler.params = params;
		assertEquals("POST b=2 t1", send(handler, listener, url, "b=2").response);
		// Mode 3 also posts the body; params is cleared here, so no header is sent.
		handler.requestMode = "3";
		handler.params = null;
		assertEquals("POST c=3 null", send(handler, listener, url, "c=3").response);

		// Binding to port 0 and then closing the socket leaves a port with nothing listening. The
		// connection is refused, status becomes -1, and the pending count returns to 0.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Request refused = send(handler, listener, "http://127.0.0.1:" + closed.getLocalPort() + "/", "x");
		assertEquals("-1", refused.status);
		assertEquals(0, handler.getPendingCount());
		assertTrue(listener.events.contains("loading") && listener.events.contains("response"));
	}

	@Test
	public void loadingDialogFollowsPendingRequests() throws Exception {
		WWBaseFragmentActivity activity = Robolectric.buildActivity(WWBaseFragmentActivity.class).setup().get();
		url = url.replace("/echo", "/slow");
		Request request = new Request();
		request.url = url;
		activity.requestHandler.sendMessage(activity.requestHandler.obtainMessage(1, request));
		// Idling the main looper runs the handler, which shows the loading dialog before the
		// one-second /slow reply arrives.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// The dialog must close once the response is stored.
		Backend.await(() -> request.response != null && !loading.isShowing());

		// A fragment has its own requestHandler and shows a dialog separate from the activity's.
		FGBaseFragment fragment = new FGBaseFragment();
		activity.getSupportFragmentManager().beginTransaction().add(fragment, "fg").commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		Request second = new Request();
		second.url = url;
		fragment.requestHandler.sendMessage(fragment.requestHandler.obtainMessage(1, second));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog fragmentLoading = ShadowDialog.getLatestDialog();
		assertTrue(fragmentLoading != loading && fragmentLoading.isShowing());
		Backend.await(() -> second.response != null && !fragmentLoading.isShowing());

		// After onPause, a what-2 message must leave the request unanswered and keep the dialog
		// hidden.
		activity.onPause();
		Request late = new Request();
		late.url = url;
		activity.requestHandler.sendMessage(activity.requestHandler.obtainMessage(2, late));
		Backend.settle();
		assertEquals(null, late.response);
		assertFalse(loading.isShowing());
	}
}
