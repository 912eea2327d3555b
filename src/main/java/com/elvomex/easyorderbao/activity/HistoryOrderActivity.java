/*
 * Lists the signed-in member's past orders, which it fetches with a queryOrderInfo request, and
 * lets the user filter them by order number or open one order's details. onCreate requests all
 * orders. The search and clear buttons send the query again, with or without the typed text.
 * callbackByExchange rebuilds the orders list from the returned OrderList rows and hands it to
 * OrderAdapter. The orders list is shared state: the callback fills it, and onItemClick reads the
 * entry at the tapped position.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalio.android.engine.Uoi;
import com.solsalio.android.engine.Uoo;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.teltetra.common.utils.ToastUtils;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.adapter.OrderAdapter;
import com.elvomex.easyorderbao.feedback.RequestHelper;
import com.elvomex.easyorderbao.order.BillingInfo;

import java.util.ArrayList;

public class HistoryOrderActivity extends ManagedActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 标题栏
	private Button backButton;
	private TextView titleView;

	private RelativeLayout listContainer;
	private RelativeLayout emptyLayout;

	private EditText searchEdit;

	LinearLayout clearButton;

	ImageView clearIcon;

	private Button searchButton;

	/**
	 * Raw list of BillingInfo objects filled in the callback. Each entry is cast back to
	 * BillingInfo when an item is tapped.
	 */
	private ArrayList orders;
	private OrderAdapter adapter;

	private ListView orderListView;

	/**
	 * After a callback, this holds the order number of the last row parsed.
	 */
	private String orderNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_order_layout);

		backButton = (Button) findViewById(R.id.common_title_back_btn);
		titleView = (TextView) findViewById(R.id.common_title_name_text);
		listContainer = (RelativeLayout) findViewById(R.id.order_list_container);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		orderListView = (ListView) findViewById(R.id.order_list);
		searchEdit = (EditText) findViewById(R.id.order_search_edit);
		clearIcon = (ImageView) findViewById(R.id.ad_productsearch_gototop_icon);
		clearButton = (LinearLayout) findViewById(R.id.ad_productsearch_clear_btn);
		searchButton = (Button) findViewById(R.id.history_order_search_btn);

		adapter = new OrderAdapter(HistoryOrderActivity.this);
		orders = new ArrayList();
		orderListView.setAdapter(adapter);

		titleView.setText("历史订单");
		orderListView.setOnItemClickListener(this);
		searchEdit.addTextChangedListener(new OrderSearchWatcher(this));
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setEnabled(false);

		// Passing a null order number asks the service for every order of the member.
		queryOrders(EasyOrderBaoApplication.memberId, null);// 默认查询所有订单
	}

	/**
	* 
	* 查询订单
	* @param memberId 会员编号
	* @param orderNo  订单编号
	*/

	private void queryOrders(String memberId, String orderNo) {

		Uoi uoi = new Uoi("queryOrderInfo");
		try {
			// The null orderNo for an unfiltered query is set on the request as is.
			uoi.set("menberId", memberId);
			uoi.set("orderNo", orderNo);
			RequestHelper.sendRequest(HistoryOrderActivity.this, uoi, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
       
		Intent intent = new Intent();
		// BillingInfo fields carry other data here: time holds the order number, bill holds the
		// status and remark holds the order time, matching the setters used in the callback.
		intent.putExtra("order_no", ((BillingInfo) orders.get(position)).getTime());// 订单编号
		intent.putExtra("order_state", ((BillingInfo) orders.get(position)).getBill());// 订单状态
		String orderTime = ((BillingInfo) orders.get(position)).getRemark();
		// Cuts the time at its last colon, so 12:30:45 becomes 12:30. If the text has no colon,
		// lastIndexOf returns -1 and substring throws.
		intent.putExtra("order_time", orderTime.substring(0, orderTime.lastIndexOf(":")));// 下单时间
		intent.setClass(HistoryOrderActivity.this, OrderDetailActivity.class);
		startActivity(intent);
	}

	/**
	[说明] 重写 按钮点击监听方法 
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.ad_productsearch_clear_btn:
			// Acts only when there is text: it empties the field, resets the icon and reloads all
			// orders. An already empty field does nothing.
			if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
				searchEdit.setText("");
				clearIcon.setImageResource(R.drawable.goto_top_btn);
				// 查询所有订单
				queryOrders(EasyOrderBaoApplication.memberId, null);
			}
			break;

		case R.id.common_title_back_btn:
			finish();
		
			break;

		case R.id.history_order_search_btn:

			// Blank or whitespace-only input becomes an unfiltered query instead of a search for
			// an empty order number.
			String searchText = searchEdit.getText().toString().trim();
			if (TextUtils.isEmpty(searchText)) {
				queryOrders(EasyOrderBaoApplication.memberId, null);// 默认查询所有订单
			} else {
				queryOrders(EasyOrderBaoApplication.memberId, searchText);// 按订单编号搜索订单
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	[说明] 接口服务回调方法
	 */
	@Override
	public void callbackByExchange(Uoi uoi, Uoo uoo) {
		if (uoi.sService.equals("queryOrderInfo")) {
			
			// A negative iCode is an error, and its server message is shown. Zero or a positive
			// value is handled as a result.
			if (uoo.iCode < 0) {
				ToastUtils.showTextToast(HistoryOrderActivity.this, uoo.sMsg);
			} else {

				try {
					// 返回的订单信息
					DataSet orderSet = (DataSet) uoo.get("OrderList");
					
					// On an empty result the adapter is emptied, but the orders list keeps its
					// earlier rows. If rows were loaded before, for example when a search finds
					// nothing, only a toast is shown. Otherwise the list area is swapped for the
					// empty layout.
					if (orderSet == null || orderSet.size() == 0) {

						adapter.setOrders(null);
						adapter.notifyDataSetChanged();

						if (orders != null && orders.size() > 0) {
							ToastUtils.showTextToast(HistoryOrderActivity.this, "没有任何订单");
						} else {
							listContainer.setVisibility(View.GONE);
							orderListView.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}

					} else {

						// These views are restored here because an earlier empty result may have
						// hidden them.
						listContainer.setVisibility(View.VISIBLE);
						orderListView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);

						// Cleared before refilling, so a new query replaces the earlier orders
						// instead of appending to them.
						orders.clear();
						for (int i = 0; i < orderSet.size(); i++) {

							Row orderRow = (Row) orderSet.get(i);
							String closeMoney = orderRow.getString("CLOSE_MONEY");

							String totalNum = orderRow.getString("TOTALNUM");
							orderNo = orderRow.getString("ORDER_NO");
							String orderTime = orderRow.getString("ORDER_TIME");
							String address = orderRow.getString("ADDRESS");
							String status = orderRow.getString("ORDER_STATUS");

							// The name field carries the total count and the phone field carries
							// the closing amount, as read by OrderAdapter.
							BillingInfo bill = new BillingInfo();
							bill.setAddress(address);
							bill.setTime(orderNo);
							bill.setName(totalNum);
							bill.setPhone(closeMoney);
							bill.setRemark(orderTime);
							bill.setBill(status);
							orders.add(bill);
						}

						adapter.setOrders(orders);
						adapter.notifyDataSetChanged();
					}
				} catch (JException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
