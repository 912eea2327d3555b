/*
 * Tests the home screen with the seed member logged in. setUp empties app_version, opens
 * MainActivity and waits until the goods cache has loaded; tearDown runs the screen through pause,
 * stop and destroy before the stub stops. The tests read the store's details, open each side menu
 * entry, check the order button against trading hours and weekday, and show the failure toast for
 * a missing reply. They also follow an available upgrade to UpdateSoftActivity and finish every
 * open screen on two back presses. started() drains Robolectric's queue of started intents, so
 * each call sees only the intents started since the previous call.
 */
package com.elvomex.easyorderbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.goods.cache.GoodsCache;
import com.elvomex.easyorderbao.util.DateUtil;
import com.elvomex.stub.StubServer;
import com.solsalio.android.engine.Uoi;
import com.teltetra.view.base.BidirSlidingLayout;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private StubServer stub;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		stub = Backend.start();
		// With no version rows, the update check made at start finds nothing to offer; the upgrade
		// test inserts its own row.
		Backend.update("delete from app_version");
		Backend.login();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		Backend.await(() -> GoodsCache.goods.size() > 0);
	}

	@After
	public void tearDown() {
		// Ends the activity's lifecycle while the stub is still running.
		controller.pause().stop().destroy();
		stub.stop();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ArrayList<String> started() {
		ArrayList<String> names = new ArrayList<String>();
		Intent intent;
		while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
			// Explicit intents are named by their short class name, such as
			// ".activity.MenuActivity"; implicit ones by their action.
			names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName());
		}
		return names;
	}

	@Test
	public void homeShowsStoreGoodsAndAds() throws Exception {
		assertEquals("易点小馆", text(R.id.main_store_name_text));
		assertEquals("午餐 晚餐", text(R.id.main_store_supply));
		assertEquals("10:00-21:00", text(R.id.main_store_time_text));
		assertEquals("可开发票", text(R.id.main_store_bill));
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.conner_indicator_layout)).getChildCount());
		assertEquals(5, GoodsCache.findCategory("1").goods.size() + GoodsCache.findCategory("2").goods.size()
				+ GoodsCache.findCategory("-200").goods.size());
		assertEquals(2, GoodsCache.findCategory("-100").goods.size());
		ImageView first = (ImageView) activity.findViewById(R.id.main_ad_image_one);
		ImageView second = (ImageView) activity.findViewById(R.id.main_ad_image_two);
		// The two ad images load over the network, so their drawables are awaited.
		Backend.await(() -> first.getDrawable() != null && second.getDrawable() != null);
	}

	@Test
	public void sideMenuOpensEachScreenOnlyWhileOpen() throws Exception {
		BidirSlidingLayout menu = (BidirSlidingLayout) activity.findViewById(R.id.bidir_sliding_layout);
		// An entry pressed while the menu is closed starts nothing.
		activity.findViewById(R.id.history_layout).performClick();
		assertTrue(started().isEmpty());
		int[] entries = { R.id.history_layout, R.id.account_layout, R.id.introduce_layout, R.id.feedback_layout,
				R.id.setting_layout, R.id.menu_layout };
		String[] screens = { ".activity.HistoryOrderActivity", ".activity.MyAccountActivity", ".activity.StoreIntroduceActivity",
				".activity.FeedBackActivity", ".activity.SoftSettingActivity", ".activity.MenuActivity" };
		// Each round opens the menu, picks one entry and checks the screen it started, then waits
		// for the menu to close so that the next round starts from a closed menu.
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(R.id.main_toggle_button).performClick();
			Backend.await(() -> menu.isRightOpened());
			activity.findViewById(entries[i]).performClick();
			assertEquals(screens[i], started().get(0));
			Backend.await(() -> !menu.isRightOpened());
		}
	}

	@Test
	public void orderStartsOnlyOutsideTheClosedHours() throws Exception {
		// The two trading-time columns bound the hours when ordering is refused, as the toast
		// below names them; a one-second window leaves the button free to open MenuActivity.
		Backend.update("update company set start_trade_time='00:00:00', end_trade_time='00:00:01'");
		activity.findViewById(R.id.main_order_button).performClick();
		ArrayList<String> opened = new ArrayList<String>();
		// opened keeps what each poll drains; the contains check runs only on polls where addAll
		// found something new.
		Backend.await(() -> opened.addAll(started()) && opened.contains(".activity.MenuActivity"));

		Backend.update("update company set start_trade_time='00:00:00', end_trade_time='23:59:59'");
		activity.findViewById(R.id.main_order_button).performClick();
		// The window applies only on weekdays, as the toast says, so at weekends the menu opens,
		// and on other days the toast appears and nothing starts.
		if (DateUtil.getWeekdayName(null).equals("星期六") || DateUtil.getWeekdayName(null).equals("星期日")) {
			Backend.await(() -> started().contains(".activity.MenuActivity"));
		} else {
			Backend.await(() -> "周一到周五00:00-23:59不提供订餐服务".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(started().isEmpty());
		}
	}

	@Test
	public void missingReplyShowsAMessage() {
		// Passes a null reply straight to the callback for each request name, without going
		// through the network.
		activity.callbackByExchange(new Uoi("queryAndroidInfo"), null);
		assertEquals("获取数据失败，请检查网络是否正常", ShadowToast.getTextOfLatestToast());
		// Clears the first toast so that the second assertion sees a toast shown by the second
		// call.
		ShadowToast.reset();
		activity.callbackByExchange(new Uoi("queryTradeTime"), null);
		assertEquals("获取数据失败，请检查网络是否正常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void upgradeAnswerOpensUpdateScreen() throws Exception {
		// A version row makes the update check find version 2.0, which is passed on below as the
		// code extra.
		Backend.update("insert into app_version values ('k5500', '2.0', '20', 'new', 'http://update.example/a.apk')");
		activity.checkUpdate();
		// updateInfo is set once the check's reply has been handled.
		Backend.await(() -> activity.updateInfo != null);
		Intent update;
		// The update screen starts some time after updateInfo is set, so settle rounds repeat
		// until its intent appears.
		do {
			Backend.settle();
			update = shadowOf(activity).getNextStartedActivity();
		} while (update == null);
		assertEquals(UpdateSoftActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("2.0", update.getStringExtra("code"));
	}

	@Test
	public void twoBackPressesWithinTwoSecondsFinishEveryScreen() {
		// A second screen, to show that the double press also finishes screens other than this
		// one.
		LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Pressed straight after the first, well within two seconds.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing() && other.isFinishing());
	}
}
