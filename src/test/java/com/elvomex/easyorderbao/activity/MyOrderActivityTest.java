/*
 * Drives the order form screen against a backend started by Backend.start for each test, with two
 * goods already placed in the application's shared goodsList: G01 with count 2 and G02 with count
 * 1. Each test uses Backend.await to wait for asynchronous work to appear in views, static
 * application fields or database rows, which it reads with Backend.value. placeOrder walks the
 * form to a confirmed order and returns the number the app stores in
 * EasyOrderBaoApplication.orderNo. The order-state tests then follow that number through
 * OrderStateActivity.
 */
package com.elvomex.easyorderbao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.goods.cache.GoodsCache;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.stub.StubServer;
import com.welmedor.utility.DateUtil;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalTime;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
	private StubServer stub;
	private ActivityController<MyOrderActivity> controller;
	private MyOrderActivity activity;

	@Before
	public void setUp() throws Exception {
		stub = Backend.start();
		Backend.home();
		// The goods come from GoodsCache after Backend.home, and the counts set here make up the
		// order total checked later: 2 + 1 = 3.
		Goods beef = GoodsCache.findGoods("G01");
		beef.count = 2;
		Goods chicken = GoodsCache.findGoods("G02");
		chicken.count = 1;
		EasyOrderBaoApplication.goodsList.add(beef);
		EasyOrderBaoApplication.goodsList.add(chicken);
		// setup() runs create, start and resume, so the screen starts loading member data at once.
		controller = Robolectric.buildActivity(MyOrderActivity.class).setup();
		activity = controller.get();
		// Waiting for the member's name means the form is filled before any test reads or edits
		// it.
		Backend.await(() -> text(R.id.customerNameEdit).equals("张三"));
	}

	@After
	public void tearDown() {
		controller.pause();
		stub.stop();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void type(int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Reserves for tomorrow in the second time slot with a remark, then confirms the form; the
	 * confirm layout must be visible before the final button is pressed.
	 */
	private String placeOrder() throws Exception {
		click(R.id.radioReserveLater);
		click(R.id.radioTimeSlot2);
		type(R.id.customerRemarkEdit, "不要香菜");
		click(R.id.customerConfirmButton);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.customerConfirmLayout).getVisibility());
		// Clearing the number first makes the await below wait for this order's number rather than
		// a value left from an earlier step.
		EasyOrderBaoApplication.orderNo = null;
		click(R.id.confirmPlaceOrderButton);
		Backend.await(() -> EasyOrderBaoApplication.orderNo != null);
		return EasyOrderBaoApplication.orderNo;
	}

	@Test
	public void memberDataFillsFormAndClearButtonsEmptyIt() {
		assertEquals("13800138000", text(R.id.customerPhoneEdit));
		assertEquals("深圳市南山区科技园2号", text(R.id.customerAddressEdit));
		click(R.id.clearAddressView);
		click(R.id.clearPhoneView);
		assertEquals("", text(R.id.customerAddressEdit));
		assertEquals("", text(R.id.customerPhoneEdit));
	}

	@Test
	public void choicesSurviveLeavingTheScreenAndReservingKeepsTheChosenAddress() throws Exception {
		click(R.id.radioReserveLater);
		click(R.id.radioTimeSlot1);
		type(R.id.customerPhoneEdit, "13900139000");
		// A full pause-to-resume cycle checks that the reserve choice and the edited phone
		// survive; the time field joins a fixed prefix, two spaces and the slot label.
		controller.pause().stop().restart().start().resume();
		assertEquals("预约明天  " + text(R.id.radioTimeSlot1), text(R.id.customerTimeEdit));
		assertEquals("13900139000", text(R.id.customerPhoneEdit));

		// A second address row for the same member makes a fresh screen show the second-address
		// choice once its data loads.
		Backend.update("insert into member_address values ('A02', 'M0001', '深圳市福田区中心路8号')");
		MyOrderActivity other = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		Backend.await(() -> other.findViewById(R.id.radioSecondAddress).getVisibility() == View.VISIBLE);
		other.findViewById(R.id.radioSecondAddress).performClick();
		// Choosing reserve later after the second address must leave that address in the field.
		other.findViewById(R.id.radioReserveLater).performClick();
		assertEquals("深圳市福田区中心路8号", ((TextView) other.findViewById(R.id.customerAddressEdit)).getText().toString());
	}

	@Test
	public void formErrorsShowTheirToastAndSendNothing() throws Exception {
		// Each row holds a name, a phone, an address and the toast expected for that input; every
		// row breaks exactly one rule, including the phone "12ab" with letters in it.
		String[][] cases = { { "", "13800138000", "某地", "姓名不能为空" }, { "李四", "", "某地", "电话不能为空" },
				{ "李四", "12ab", "某地", "电话格式不正确" }, { "李四", "13800138000", "", "送餐地址不能为空" } };
		for (String[] c : cases) {
			type(R.id.customerNameEdit, c[0]);
			type(R.id.customerPhoneEdit, c[1]);
			type(R.id.customerAddressEdit, c[2]);
			click(R.id.customerConfirmButton);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
			// The confirm layout stays hidden after every rejected submit.
			assertEquals(View.GONE, activity.findViewById(R.id.customerConfirmLayout).getVisibility());
		}
		Backend.settle();
		// No order row may exist after all four rejections.
		assertEquals("0", Backend.value("select count(*) from order_info"));
	}

	@Test
	public void placedOrderIsStoredAndFollowedUntilTaken() throws Exception {
		String orderNo = placeOrder();
		// totalnum is the sum of the counts, 2 + 1 = 3, and order_goods holds one row per distinct
		// good.
		assertEquals("3", Backend.value("select totalnum from order_info where order_no=?", orderNo));
		assertEquals("51.50", Backend.value("select close_money from order_info where order_no=?", orderNo));
		assertEquals("预约明天  " + text(R.id.radioTimeSlot2), Backend.value("select sendtime from order_info where order_no=?", orderNo));
		assertEquals("2", Backend.value("select count(*) from order_goods where order_no=?", orderNo));
		assertEquals("不要香菜", Backend.value("select note from order_info where order_no=?", orderNo));
		// Opening the take URL for this order is the event the screen follows; once it sees it,
		// the screen finishes with result code 6.
		InputStream taken = new URL("http://cloud.orderhost.example/ezpos/store/take?orderNo=" + orderNo).openStream();
		taken.close();
		Backend.await(() -> activity.isFinishing());
		assertEquals(6, shadowOf(activity).getResultCode());

		OrderStateActivity state = Robolectric.buildActivity(OrderStateActivity.class).setup().get();
		assertEquals(orderNo, ((TextView) state.findViewById(R.id.order_state_orderNo)).getText().toString());
		// The state screen drops trailing zeros from the money, so 51.50 becomes 51.5, and shows
		// an arrival time 30 minutes after the slot, so a slot of 11:30 reads 12:00.
		assertEquals("51.5$", ((TextView) state.findViewById(R.id.order_state_money_text)).getText().toString());
		assertEquals(LocalTime.parse(text(R.id.radioTimeSlot2)).plusMinutes(30) + "送达", ((TextView) state.findViewById(R.id.order_state_arrive_time)).getText().toString());
		state.findViewById(R.id.order_state_cancel).performClick();
		Backend.await(() -> "订单已取消".equals(((TextView) state.findViewById(R.id.order_state_status_desc)).getText().toString()));
		// Cancelling inside the window sets order_status to 3.
		assertEquals("3", Backend.value("select order_status from order_info where order_no=?", orderNo));
	}

	@Test
	public void cancelAfterTheWindowIsRefused() throws Exception {
		String orderNo = placeOrder();
		// Moving the stored order time ten minutes back (10 × 60000 ms) puts the cancel outside
		// the allowed window, so the toast appears and the status stays 1.
		EasyOrderBaoApplication.orderTime = DateUtil.toString(new Date(System.currentTimeMillis() - 10 * 60000), DateUtil._DATETIME);
		OrderStateActivity state = Robolectric.buildActivity(OrderStateActivity.class).setup().get();
		state.findViewById(R.id.order_state_cancel).performClick();
		assertEquals("取消订单时间已过", ShadowToast.getTextOfLatestToast());
		Backend.settle();
		assertEquals("1", Backend.value("select order_status from order_info where order_no=?", orderNo));
	}
}
