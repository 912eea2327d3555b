/*
 * Covers the settings, update, about and terms screens against a backend started for each test.
 * The update check compares the server's app_version with the installed version. A newer version
 * opens UpdateSoftActivity with the size, version and notes as extras, while an equal one shows a
 * toast. The download tests watch a fixed APK path, which is deleted before and after each test so
 * that its length reflects only the current run.
 */
package com.elvomex.easyorderbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.R;
import com.elvomex.stub.StubServer;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndUpdateTest {
	private static final File APK = new File("/mnt/sdcard/EasyOrderBao/apk/EasyOrderBao.apk");
	private StubServer stub;

	@Before
	public void setUp() throws Exception {
		stub = Backend.start();
		APK.delete();
	}

	@After
	public void tearDown() {
		stub.stop();
		APK.delete();
	}

	@Test
	public void newerVersionOpensUpdateScreenElseSaysCurrent() throws Exception {
		SoftSettingActivity settings = Robolectric.buildActivity(SoftSettingActivity.class).setup().get();
		Backend.await(() -> settings.hasUpdate);
		settings.findViewById(R.id.softset_update).performClick();
		Intent update = shadowOf(settings).getNextStartedActivity();
		assertEquals(UpdateSoftActivity.class.getName(), update.getComponent().getClassName());
		// These extras come from the server's version row, and the notes still hold their %%
		// separators at this point.
		assertEquals("20", update.getStringExtra("filesize"));
		assertEquals("1.1", update.getStringExtra("code"));
		assertEquals("修复已知问题%%优化下单流程", update.getStringExtra("introduce"));

		// Setting the server version to 1.0, the same version the about screen shows, turns the
		// check into the already-current case.
		Backend.update("update app_version set version='1.0'");
		SoftSettingActivity current = Robolectric.buildActivity(SoftSettingActivity.class).setup().get();
		Backend.settle();
		current.findViewById(R.id.softset_update).performClick();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Builds the update screen directly from an intent carrying the same extras the settings
	 * screen sends, which skips the version check.
	 */
	private UpdateSoftActivity updateScreen() {
		Intent intent = new Intent().putExtra("apkurl", "http://update.example/ezpos/apk/EasyOrderBao.apk")
				.putExtra("filesize", "20").putExtra("code", "1.1").putExtra("introduce", "a%%b");
		return Robolectric.buildActivity(UpdateSoftActivity.class, intent).setup().get();
	}

	@Test
	public void updateDownloadsTheWholeApk() throws Exception {
		// cancelled is static, so it is reset before each download starts.
		UpdateSoftActivity.cancelled = false;
		UpdateSoftActivity update = updateScreen();
		// The %% separator in the notes is shown as a line break.
		assertEquals("a\nb", ((TextView) update.findViewById(R.id.download_introduce)).getText().toString());
		update.findViewById(R.id.update_app).performClick();
		Backend.await(() -> update.isFinishing());
		// 20608 bytes is the full file; after writing it, the screen reports 100% and starts a
		// view intent for result.
		assertEquals(20608, APK.length());
		assertEquals("当前下载进度为100%", update.progressText.getText().toString());
		assertEquals(Intent.ACTION_VIEW, shadowOf(update).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		UpdateSoftActivity update = updateScreen();
		// Dismissing finishes the screen; a later click on update then leaves only a partial file,
		// so the test waits for the first bytes and asserts the length stays below 20608.
		update.findViewById(R.id.download_dismiss).performClick();
		assertTrue(update.isFinishing());
		update.findViewById(R.id.update_app).performClick();
		Backend.await(() -> APK.length() > 0);
		Backend.settle();
		assertTrue(APK.length() < 20608);
	}

	@Test
	public void aboutShowsVersionAndTermsCloseOnBack() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("版  本  号：1.0", ((TextView) about.findViewById(R.id.about_us_version_text)).getText().toString());
		ServiceTermsActivity terms = Robolectric.buildActivity(ServiceTermsActivity.class).setup().get();
		assertEquals("服务条款", ((TextView) terms.findViewById(R.id.title_text)).getText().toString());
		terms.findViewById(R.id.title_back).performClick();
		assertTrue(terms.isFinishing());
	}
}
