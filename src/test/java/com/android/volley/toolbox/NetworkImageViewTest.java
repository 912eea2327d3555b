/*
 * Serves one PNG test resource from a local HTTP server and checks that Volley's NetworkImageView
 * shows its default drawable at once, then the downloaded bitmap, and that a request answered with
 * 404 ends on the error drawable. Backend.await runs the Robolectric main looper so that Volley
 * can deliver each response.
 */
package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.util.BitmapCache;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkImageViewTest {
	@Test
	public void showsDefaultWhileLoadingThenImageOrError() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below to build the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			InputStream png = getClass().getResourceAsStream("/stub/files/ad/ad1.png");
			// Only the path /ad1.png gets the resource bytes; every other path gets an empty body
			// and so a 404.
			byte[] data = exchange.getRequestURI().getPath().equals("/ad1.png") ? png.readAllBytes() : new byte[0];
			// A length of -1 tells the server that no body follows, so the empty write after it
			// sends nothing.
			exchange.sendResponseHeaders(data.length > 0 ? 200 : 404, data.length > 0 ? data.length : -1);
			exchange.getResponseBody().write(data);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader loader = new ImageLoader(Volley.newRequestQueue(activity), new BitmapCache());

		NetworkImageView image = new NetworkImageView(activity);
		image.setDefaultImageResId(R.drawable.lanch_logo);
		image.setImageUrl(base + "/ad1.png", loader);
		assertEquals(R.drawable.lanch_logo, shadowOf(image.getDrawable()).getCreatedFromResId());
		// Waits until the default drawable is replaced by a bitmap 64 pixels wide, the width the
		// test expects of the served image.
		Backend.await(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);

		NetworkImageView broken = new NetworkImageView(activity);
		ColorDrawable error = new ColorDrawable(Color.RED);
		broken.setErrorImageDrawable(error);
		broken.setImageUrl(base + "/missing.png", loader);
		// Compared by identity: the view must show the very drawable that was set as its error
		// image.
		Backend.await(() -> broken.getDrawable() == error);
		server.stop(0);
	}
}
