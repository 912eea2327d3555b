/*
 * Runs the app the way it starts on a device. It starts the stub server, points the JVM's HTTP
 * proxy at it, finds the launcher activity through the manifest's launch intent and builds it with
 * Robolectric. The screen is then laid out at a fixed 480 by 800 pixels and its visible text is
 * printed by a recursive walk. Its drawing is saved as a PNG, and native graphics mode is what
 * makes that drawing produce real pixels.
 */
package com.elvomex.easyorderbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvomex.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the stub server, then the manifest's launcher activity, Application
 * first. Prints what the screen shows and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		// Without the stub.port property the port is 0, so a free one is picked.
		StubServer stub = StubServer.start(Integer.getInteger("stub.port", 0), new File("target/stub.db"));
		// With the proxy set, the app's plain HTTP requests reach the stub whatever host their
		// URLs name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
		System.out.println("Stub server: 127.0.0.1:" + stub.getPort());
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class named by the manifest's launch component; asSubclass throws if it is not an
		// Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs the tasks that the launch posted to the main thread before the screen is measured.
		shadowOf(Looper.getMainLooper()).idle();

		View screen = activity.getWindow().getDecorView();
		// EXACTLY specs force the decor view to 480 by 800, whatever size the emulated display
		// has.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		System.out.println("Screen: " + activity.getClass().getSimpleName());
		print(screen);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: target/start.png");
		stub.stop();
	}

	private static void print(View view) {
		// Checks only this view's own flag, so INVISIBLE and GONE both cut off the whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText and Button are TextView subclasses and so are printed here as well.
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint in parentheses, so an empty input box reads as its
			// prompt.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
			System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
