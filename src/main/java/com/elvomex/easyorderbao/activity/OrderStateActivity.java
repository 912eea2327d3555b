/*
 * Shows the status of the order that was just submitted. Every value is read from static state on
 * EasyOrderBaoApplication (orderNo, orderTime, order.delivery and the totals), not from the intent
 * or a server query. Leaving through back, history or menu first clears the shared goodsList.
 * Cancel sends dropOrder only while orderTime plus eight minutes lies in the future. A successful
 * reply in callbackByExchange clears goodsList, switches the status text to the cancelled string,
 * hides the time, tracking, info and tip views, and reveals the menu button.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalio.android.engine.Uoi;
import com.solsalio.android.engine.Uoo;
import com.welmedor.framework.exp.JException;
import com.teltetra.common.utils.ToastUtils;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.feedback.RequestHelper;
import com.elvomex.easyorderbao.util.DateUtil;
import com.elvomex.easyorderbao.view.dialog.LoadingDialog;

public class OrderStateActivity extends ManagedActivity implements View.OnClickListener
{
	private Button backButton;
	private TextView titleText;

	private RelativeLayout trackLayout;
	private LinearLayout infoLayout;
	private TextView orderNoText;
	private TextView orderTimeText;
	private TextView statusText;
	private TextView arriveText;
	private TextView countText;
	private TextView moneyText;
	private TextView customerText;
	private TextView addressText;
	private TextView noteText;

	private Button historyButton;
	private Button cancelButton;
	private Button menuButton;

	/**
	 * Created on each allowed cancel click and dismissed when the dropOrder reply arrives.
	 */
	private LoadingDialog cancelDialog;

	/**
	 * Only dropOrder replies are handled here, and every such reply closes the waiting dialog
	 * first.
	 */
	@Override
	public void callbackByExchange(Uoi uoi, Uoo uoo)
	{
		if (uoi.sService.equals("dropOrder"))
		{
			cancelDialog.dismiss();
			// A positive iCode means success, and the screen then stays open in its cancelled form
			// instead of finishing.
			if (uoo.iCode > 0)
			{
				// Clearing the shared goods list here means the next order starts from an empty
				// list.
				EasyOrderBaoApplication.goodsList.clear();
				statusText.setText(getResources().getString(R.string.submitstatu_cancel));
				orderTimeText.setVisibility(View.GONE);
				trackLayout.setVisibility(View.GONE);
				infoLayout.setVisibility(View.GONE);
				noteText.setVisibility(View.GONE);
				menuButton.setVisibility(View.VISIBLE);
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
			case R.id.title_back:
				// Back, history and menu all clear the shared goods list before leaving; history
				// and menu also finish this screen after starting the next one, so pressing back
				// there will not return here.
				EasyOrderBaoApplication.goodsList.clear();
				finish();
				break;
			case R.id.order_state_history:
				EasyOrderBaoApplication.goodsList.clear();
				startActivity(new Intent(this, HistoryOrderActivity.class));
				finish();
				break;
			case R.id.order_state_cancel:
				// Uses the same eight-minute window as the detail screen, but counts from the
				// order time stored on the application; an order at 09:30 can be cancelled until
				// 09:38.
				String cancelDeadline = DateUtil.addMinutes("yyyy-MM-dd HH:mm", EasyOrderBaoApplication.orderTime, 8);
				if (DateUtil.isFuture(cancelDeadline))
				{
					try
					{
						Uoi uoi = new Uoi("dropOrder");
						uoi.set("OrderNo", EasyOrderBaoApplication.orderNo);
						RequestHelper.sendRequest(this, uoi, true);
					}
					catch (JException e)
					{
						e.printStackTrace();
					}
					// The dialog cannot be closed by touching outside it, so it stays up until the
					// dropOrder reply dismisses it.
					cancelDialog = LoadingDialog.create(this, R.drawable.wait_anim);
					cancelDialog.setCanceledOnTouchOutside(false);
					cancelDialog.show();
				}
				else
				{
					ToastUtils.showTextToast(this, "取消订单时间已过");
				}
				break;
			case R.id.order_state_menu:
				EasyOrderBaoApplication.goodsList.clear();
				startActivity(new Intent(this, MenuActivity.class));
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_state);

		backButton = (Button) findViewById(R.id.title_back);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("订单状态");

		trackLayout = (RelativeLayout) findViewById(R.id.order_state_status_layout);
		infoLayout = (LinearLayout) findViewById(R.id.order_state_info_layout);

		orderNoText = (TextView) findViewById(R.id.order_state_orderNo);
		orderTimeText = (TextView) findViewById(R.id.order_state_time);
		statusText = (TextView) findViewById(R.id.order_state_status_desc);
		arriveText = (TextView) findViewById(R.id.order_state_arrive_time);
		countText = (TextView) findViewById(R.id.order_detail_number_text);
		moneyText = (TextView) findViewById(R.id.order_state_money_text);
		customerText = (TextView) findViewById(R.id.order_state_user_name);
		addressText = (TextView) findViewById(R.id.order_state_user_address);
		noteText = (TextView) findViewById(R.id.order_state_status_tip);

		// These reads need EasyOrderBaoApplication.order and its delivery to be set before this
		// screen opens.
		orderNoText.setText(EasyOrderBaoApplication.orderNo);
		orderTimeText.setText(EasyOrderBaoApplication.orderTime);
		// The arrival text is the delivery time plus 30 minutes in HH:mm form with 送达 appended, so
		// a delivery time of 11:45 shows as 12:15送达.
		arriveText.setText(DateUtil.addMinutes("HH:mm", EasyOrderBaoApplication.order.delivery.deliveryTime, 30) + "送达");
		countText.setText(EasyOrderBaoApplication.getTotalCount() + "份");
		moneyText.setText(EasyOrderBaoApplication.getTotalPrice() + "$");
		customerText.setText(EasyOrderBaoApplication.order.delivery.customerName);
		addressText.setText(EasyOrderBaoApplication.order.delivery.deliveryAddress);

		historyButton = (Button) findViewById(R.id.order_state_history);
		cancelButton = (Button) findViewById(R.id.order_state_cancel);
		menuButton = (Button) findViewById(R.id.order_state_menu);

		backButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
	}
}
