/*
 * Shows one placed order's details and lets the user cancel it within a short window. onCreate
 * reads the order number, state and time from the launching intent, binds the views, and calls
 * loadOrder, which sends a queryOrderByOrderNo request through RequestHelper. Replies arrive in
 * callbackByExchange, which picks a branch by service name. The order query fills the header texts
 * and the goods list. A dropOrder reply closes the waiting dialog and then either finishes the
 * screen or reports failure. The cancel button is shown only for state "1", and it sends dropOrder
 * only while the order time plus eight minutes is still in the future.
 */
package com.elvomex.easyorderbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solsalio.android.engine.Uoi;
import com.solsalio.android.engine.Uoo;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.teltetra.common.utils.ToastUtils;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.adapter.SummaryAdapter;
import com.elvomex.easyorderbao.feedback.RequestHelper;
import com.elvomex.easyorderbao.order.PriceLabel;
import com.elvomex.easyorderbao.util.AppManager;
import com.elvomex.easyorderbao.util.DateUtil;
import com.elvomex.easyorderbao.view.dialog.LoadingDialog;
import com.elvomex.easyorderbao.view.utils.MyListView;

import java.util.ArrayList;

public class OrderDetailActivity extends ManagedActivity implements View.OnClickListener
{
	private Button backButton;

	private TextView customerName, phoneText, addressText, orderTimeText, sendTimeText, noteText;

	private ScrollView scrollView;
	private MyListView goodsListView;
	private SummaryAdapter goodsAdapter;

	/**
	 * orderNo, orderTime and orderState come from the intent in onCreate, while totalNum and
	 * closeMoney are filled from the query reply.
	 */
	private String orderNo;
	private String orderTime;
	private String orderState;
	private String totalNum;
	private String closeMoney;
	private ArrayList<PriceLabel> goodsList;

	private TextView totalNumText, moneyText, cancelTipText;
	private Button cancelButton;

	/**
	 * Created on each allowed cancel click and dismissed when the dropOrder reply reaches
	 * callbackByExchange.
	 */
	private LoadingDialog cancelDialog;

	/**
	 * The response is not returned here; it is delivered later to callbackByExchange under the
	 * service name queryOrderByOrderNo. If setting the parameter or sending throws a JException,
	 * it is only printed, no request goes out, and the screen keeps its empty views.
	 */
	private void loadOrder(String orderNo)
	{
		Uoi uoi = new Uoi("queryOrderByOrderNo");
		try
		{
			uoi.set("OrderNo", orderNo);
			RequestHelper.sendRequest(this, uoi, true);
		}
		catch (JException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Handles the replies to both requests this screen sends, choosing a branch by the request's
	 * service name; replies for any other service are ignored.
	 */
	@Override
	public void callbackByExchange(Uoi uoi, Uoo uoo)
	{
		if (uoi.sService.equals("queryOrderByOrderNo"))
		{
			// A negative iCode marks a failed query: its message is shown as a toast and no field
			// is filled.
			if (uoo.iCode < 0)
			{
				ToastUtils.showTextToast(this, uoo.sMsg);
			}
			else
			{
				try
				{
					// The order header arrives as a single row named RORDER; totalNum and
					// closeMoney are also stored in fields rather than only shown.
					Row row = uoo.getRow("RORDER");
					String customerNameStr = row.getString("CUSTOM_NAME");
					String phoneStr = row.getString("PHONE_ID");
					String addressStr = row.getString("ADDRESS");
					totalNum = row.getString("TOTALNUM");
					String noteStr = row.getString("NOTE");
					closeMoney = row.getString("CLOSE_MONEY");
					String sendTimeStr = row.getString("SENDTIME");

					customerName.setText(customerNameStr);
					phoneText.setText(phoneStr);
					addressText.setText(addressStr);
					sendTimeText.setText(sendTimeStr);
					// Order time is taken from the launching intent, not from the reply.
					orderTimeText.setText(orderTime);
					noteText.setText(noteStr);
					// The count is suffixed with 份 and the amount with a dollar sign, so TOTALNUM
					// "3" shows as 3份 and CLOSE_MONEY "25" as 25$.
					totalNumText.setText(totalNum + "份");
					moneyText.setText(closeMoney + "$");

					// Each row of RORDERGOODS becomes one PriceLabel with the goods name as full
					// name, the parsed unit price and the quantity string as label; a row with
					// UNIT_PRICE "12.5" and NUM "2" gives price 12.5 and label "2".
					DataSet detailGoodsSet = uoo.getDataSet("RORDERGOODS");
					for (int i = 0; i < detailGoodsSet.size(); i++)
					{
						Row goodsRow = (Row) detailGoodsSet.get(i);
						String price = goodsRow.getString("UNIT_PRICE");
						String name = goodsRow.getString("GOODS_NAME");
						String number = goodsRow.getString("NUM");
						PriceLabel pl = new PriceLabel();
						pl.setFullName(name);
						pl.setPrice(Double.parseDouble(price));
						pl.setLabel(number);

						// goodsList is created once in onCreate and only appended to here, and the
						// adapter is then handed the whole list and told to redraw.
						goodsList.add(pl);
					}
					goodsAdapter.setItems(goodsList);
					goodsAdapter.notifyDataSetChanged();
				}
				catch (JException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (uoi.sService.equals("dropOrder"))
		{
			// The waiting dialog opened by the cancel click is dismissed on every dropOrder reply,
			// whether it succeeded or not.
			cancelDialog.dismiss();
			// Only a positive iCode counts as a successful cancel; zero or negative shows the
			// failure toast and keeps the screen open.
			if (uoo.iCode > 0)
			{
				ToastUtils.showTextToast(this, "订单取消成功");
				finish();
			}
			else
			{
				ToastUtils.showTextToast(this, "订单取消失败");
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.order_detail_back:
				finish();
				break;
			case R.id.order_detail_cancel_button:
				// The cancel window is eight minutes after the order time, which is handled with
				// the yyyy-MM-dd HH:mm pattern, so an order placed at 12:00 can be cancelled until
				// 12:08; after that only a toast is shown and no request is sent.
				String cancelDeadline = DateUtil.addMinutes("yyyy-MM-dd HH:mm", orderTime, 8);
				if (DateUtil.isFuture(cancelDeadline))
				{
					try
					{
						Uoi uoi = new Uoi("dropOrder");
						uoi.set("OrderNo", orderNo);
						RequestHelper.sendRequest(this, uoi, true);
					}
					catch (JException e)
					{
						e.printStackTrace();
					}
					// The dialog cannot be closed by touching outside it, so it stays up until
					// callbackByExchange dismisses it.
					cancelDialog = LoadingDialog.create(this, R.drawable.wait_anim);
					cancelDialog.setCanceledOnTouchOutside(false);
					cancelDialog.show();
				}
				else
				{
					ToastUtils.showTextToast(this, "取消订单时间已过");
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.order_detail);

		backButton = (Button) findViewById(R.id.order_detail_back);

		customerName = (TextView) findViewById(R.id.order_detail_user_name);
		// Making the name view focusable in touch mode and requesting focus gives it the initial
		// focus when the screen opens.
		customerName.setFocusable(true);
		customerName.setFocusableInTouchMode(true);
		customerName.requestFocus();

		phoneText = (TextView) findViewById(R.id.order_detail_user_phone);
		addressText = (TextView) findViewById(R.id.order_detail_user_address);
		orderTimeText = (TextView) findViewById(R.id.order_detail_ordertime_text);
		sendTimeText = (TextView) findViewById(R.id.order_detail_sendtime_text);
		noteText = (TextView) findViewById(R.id.order_detail_user_note);
		totalNumText = (TextView) findViewById(R.id.order_detail_number_text);
		moneyText = (TextView) findViewById(R.id.order_detail_money_text);
		cancelTipText = (TextView) findViewById(R.id.order_detail_tip_text);
		cancelButton = (Button) findViewById(R.id.order_detail_cancel_button);
		scrollView = (ScrollView) findViewById(R.id.order_detail_scrollview);

		goodsListView = (MyListView) findViewById(R.id.order_detail_goods_list);
		goodsAdapter = new SummaryAdapter(this);
		goodsListView.setAdapter(goodsAdapter);

		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		goodsList = new ArrayList<PriceLabel>();

		// The caller must supply the order_no, order_state and order_time extras: orderState is
		// compared with "1" directly, and orderTime is later used to compute the cancel deadline.
		orderNo = getIntent().getStringExtra("order_no");
		orderState = getIntent().getStringExtra("order_state");
		orderTime = getIntent().getStringExtra("order_time");
		// State "1" is the only case that shows the cancel tip and button. For it, the scroll view
		// gets a top margin of the back button's height and a bottom margin of the tip's height
		// plus the button's height, which leaves room for those views.
		if (orderState.equals("1"))
		{
			cancelTipText.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, backButton.getLayoutParams().height, 0, cancelTipText.getLayoutParams().height + cancelButton.getLayoutParams().height);

			scrollView.setLayoutParams(lp);
		}
		else
		{
			cancelTipText.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
		}
		// The query is sent last, after the views, the adapter and goodsList exist, because the
		// reply writes into all of them.
		loadOrder(orderNo);
	}
}
