/*
 * Tests the order history and order detail screens against the stub backend. setUp logs the seed
 * member in and inserts two of its orders. One is completed (status 4) with three items and no
 * goods lines; the other is open (status 1), stamped with the current time, with a single goods
 * line and a note. The tests read the list rows, search by order number and show the empty state
 * for a member with no orders. They also cancel the open order from its detail screen, which the
 * database then records as status 3.
 */
package com.elvomex.easyorderbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.stub.StubServer;
import com.welmedor.utility.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryOrderActivityTest {
	private StubServer stub;

	@Before
	public void setUp() throws Exception {
		stub = Backend.start();
		Backend.login();
		// The current time as the app's date utility formats it, bound into the second insert as
		// its order_time.
		String now = DateUtil.getCurrentDateTime();
		Backend.update("insert into order_info (order_no, mem_no, address, totalnum, close_money, order_time, order_status, custom_name,"
				+ " phone_id, sendtime, note) values ('202612010001', 'M0001', '地址一', 3, '51.50', '2026-12-01 12:00:00', '4', '张三',"
				+ " '13800138000', '立即送达', '')");
		Backend.update("insert into order_info (order_no, mem_no, address, totalnum, close_money, order_time, order_status, custom_name,"
				+ " phone_id, sendtime, note) values ('202612020001', 'M0001', '地址二', 1, '18.00', ?, '1', '张三', '13800138000',"
				+ " '立即送达', '不要辣')", now);
		// A positional insert that gives the open order one goods line, the only row the detail
		// screen's goods list should show.
		Backend.update("insert into order_goods values ('202612020001', 'G01', '牛肉饭', 1, '18.0', '1')");
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	private HistoryOrderActivity open() throws Exception {
		HistoryOrderActivity activity = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
		// Lets the requests made at start come back before the test reads or waits.
		Backend.settle();
		return activity;
	}

	private int rows(HistoryOrderActivity activity) {
		// Uses the adapter count rather than the visible children, so rows off screen are counted
		// too.
		return ((ListView) activity.findViewById(R.id.order_list)).getAdapter().getCount();
	}

	@Test
	public void listsSearchesAndClears() throws Exception {
		HistoryOrderActivity activity = open();
		Backend.await(() -> rows(activity) == 2);
		ListView list = (ListView) activity.findViewById(R.id.order_list);
		// Row 1 is the completed order; getView builds a fresh row, independent of what is laid
		// out.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("3份", ((TextView) row.findViewById(R.id.order_count)).getText().toString());
		// The stored close_money string is shown as it is, followed by " $"; status 4 is shown as
		// the completed label.
		assertEquals("51.50 $", ((TextView) row.findViewById(R.id.order_total)).getText().toString());
		assertEquals("2026-12-01 12:00:00", ((TextView) row.findViewById(R.id.date_text)).getText().toString());
		assertEquals("已完成", ((TextView) row.findViewById(R.id.order_status)).getText().toString());

		((EditText) activity.findViewById(R.id.order_search_edit)).setText("202612010001");
		activity.findViewById(R.id.history_order_search_btn).performClick();
		// Searching by the completed order's number leaves only that order.
		Backend.await(() -> rows(activity) == 1);
		activity.findViewById(R.id.ad_productsearch_clear_btn).performClick();
		// The clear button empties the field, and the full list of two comes back.
		assertEquals("", ((EditText) activity.findViewById(R.id.order_search_edit)).getText().toString());
		Backend.await(() -> rows(activity) == 2);
	}

	@Test
	public void memberWithoutOrdersSeesEmptyState() throws Exception {
		// Set after login() and before the screen opens, so its query asks for a member with no
		// seeded orders.
		EasyOrderBaoApplication.memberId = "M0002";
		HistoryOrderActivity activity = open();
		Backend.await(() -> activity.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void detailShowsLinesAndCancelsOpenOrder() throws Exception {
		HistoryOrderActivity history = open();
		Backend.await(() -> rows(history) == 2);
		ListView list = (ListView) history.findViewById(R.id.order_list);
		// Row 0 is the open order; the click only records the detail intent, which is then used to
		// build the detail screen.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent intent = shadowOf(history).getNextStartedActivity();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
		ListView goods = (ListView) detail.findViewById(R.id.order_detail_goods_list);
		Backend.await(() -> goods.getAdapter().getCount() == 1);
		// The detail shows money with "$" directly after it, unlike the list's " $".
		assertEquals("18.00$", ((TextView) detail.findViewById(R.id.order_detail_money_text)).getText().toString());
		assertEquals("不要辣", ((TextView) detail.findViewById(R.id.order_detail_user_note)).getText().toString());
		// Cancelling is offered because this order is still at status 1.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_cancel_button).getVisibility());
		detail.findViewById(R.id.order_detail_cancel_button).performClick();
		Backend.await(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
		// The dialog shown most recently must be closed once cancelling has succeeded.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("3", Backend.value("select order_status from order_info where order_no='202612020001'"));
	}
}
