/*
 * Shows the member's account screen. On creation it sends a queryAppMember request with the stored
 * member id. The reply fills the mobile and address views, or shows the server message on failure.
 * Its buttons open order history, the menu or the login screen; the balance and mailbox rows only
 * show a toast.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
import com.elvomex.easyorderbao.util.AppManager;

public class MyAccountActivity extends ManagedActivity implements OnClickListener {

	private Button backButton, menuButton;
	private TextView titleView, mobileView, addressView;
	private RelativeLayout orderHistoryLayout, balanceLayout, mailboxLayout;
	private Button logoutButton;

	/**
	 * Builds a queryAppMember request carrying menNo and sends it through RequestHelper. If
	 * setting the parameter throws JException, the trace is printed and nothing is sent.
	 */
	private void queryMember(String menNo) {
		Uoi uoi = new Uoi("queryAppMember");
		try {
			uoi.set("menNo", menNo);
			RequestHelper.sendRequest(this, uoi, true);
		} catch (JException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void callbackByExchange(Uoi uoi, Uoo uoo) {
		// Only replies for queryAppMember are handled. A positive iCode fills the views, and any
		// other value shows sMsg as a toast.
		if (uoi.sService.equals("queryAppMember")) {
			if (uoo.iCode > 0) {
				try {
					// A JException from either read skips both setText calls, leaving both views
					// unchanged.
					String mobile = uoo.getString("mobile");
					String address = uoo.getString("address");
					System.out.println("===============moblie==============" + mobile);
					mobileView.setText(mobile);
					addressView.setText(address);
				} catch (JException je) {
					je.printStackTrace();
				}
			} else {
				ToastUtils.showTextToast(MyAccountActivity.this, uoo.sMsg);
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_order_history:// 我的订单
				Intent intent1 = new Intent(MyAccountActivity.this, HistoryOrderActivity.class);
				startActivity(intent1);
				break;

			case R.id.layout_balance:// 储存余额
				ToastUtils.showTextToast(MyAccountActivity.this, "储存余额");
				break;

			case R.id.layout_mailbox:// 我的信箱
				ToastUtils.showTextToast(MyAccountActivity.this, "我的信箱");
				break;

			case R.id.btn_back:
				finish();
				break;

			case R.id.btn_menu:
				// Finishing here removes the account screen from the back stack, so leaving the
				// menu does not return to it.
				Intent intent = new Intent(MyAccountActivity.this, MenuActivity.class);
				startActivity(intent);
				finish();
				break;

			case R.id.btn_log_out:
				// Logout clears the login flag and the member id in two separate commits, then
				// opens the login screen and finishes this one.
				EasyOrderBaoApplication.preferences.edit().putBoolean("isLogin", false).commit();
				EasyOrderBaoApplication.preferences.edit().putString("member_id", "").commit();
				Intent intent2 = new Intent(MyAccountActivity.this, LoginActivity.class);
				startActivity(intent2);
				finish();
				break;

			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);

		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的账户");
		menuButton = (Button) findViewById(R.id.btn_menu);
		logoutButton = (Button) findViewById(R.id.btn_log_out);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		addressView = (TextView) findViewById(R.id.tv_address);

		orderHistoryLayout = (RelativeLayout) findViewById(R.id.layout_order_history);
		balanceLayout = (RelativeLayout) findViewById(R.id.layout_balance);
		mailboxLayout = (RelativeLayout) findViewById(R.id.layout_mailbox);

		// Button registration.
		backButton.setOnClickListener(this);
		orderHistoryLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		mailboxLayout.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		// The views are looked up before the request is sent, so the reply has views to fill; the
		// member id comes from EasyOrderBaoApplication.memberId.
		queryMember(EasyOrderBaoApplication.memberId);

		AppManager.getInstance().addActivity(this);
	}

}
