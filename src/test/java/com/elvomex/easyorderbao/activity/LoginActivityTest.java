/*
 * Drives the login screen against the stub backend, with no saved login in setUp. A good login
 * shows a WaitDialog, then finishes the screen, opens MainActivity and saves the login flag and
 * member id. A saved login skips straight to MainActivity, and a wrong password shows the message
 * the server sends. Bad phone input or a missing network is refused by a toast before anything is
 * sent.
 */
package com.elvomex.easyorderbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.view.dialog.WaitDialog;
import com.elvomex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	private StubServer stub;
	private LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		stub = Backend.start();
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	/**
	 * Fills both fields and presses login, as a user would.
	 */
	private void login(String phone, String password) {
		((EditText) activity.findViewById(R.id.login_phone_edit)).setText(phone);
		((EditText) activity.findViewById(R.id.login_password_edit)).setText(password);
		activity.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void memberLogsInAndMainScreenOpens() throws Exception {
		login("13800138000", "123456");
		Dialog progress = ShadowDialog.getLatestDialog();
		// The wait dialog is already showing right after the click, before any reply.
		assertTrue(progress instanceof WaitDialog && progress.isShowing());
		// The screen finishing marks that the reply has been handled.
		Backend.await(() -> activity.isFinishing());
		assertFalse(progress.isShowing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(EasyOrderBaoApplication.preferences.getBoolean("isLogin", false));
		assertEquals("M0001", EasyOrderBaoApplication.preferences.getString("member_id", ""));
	}

	@Test
	public void savedLoginSkipsToMainScreen() {
		// Stores the flag before the screen is built, so the new instance forwards as soon as it
		// is set up.
		Backend.login();
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		login("13800138000", "000000");
		// The text comes from the server's reply, so it is awaited rather than read at once.
		Backend.await(() -> "手机号码或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void badPhoneShowsItsToastAndSendsNothing() throws Exception {
		login("", "123456");
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		login("12345", "123456");
		// After settling, a request sent in error would have produced a further toast; exactly two
		// toasts shows that only the two format checks ran.
		Backend.settle();
		assertEquals("手机号码格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void noNetworkShowsItsToast() {
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the check fails before any request is made, and its toast can be
		// read at once.
		shadowOf(manager).setActiveNetworkInfo(null);
		login("13800138000", "123456");
		assertEquals("请打开网络连接", ShadowToast.getTextOfLatestToast());
	}
}
