/*
 * Login screen. When preferences record an earlier login, it skips straight to MainActivity.
 * Otherwise it checks a phone number and sends a memberLogin request. On a successful reply it
 * stores the returned member number in EasyOrderBaoApplication.memberId and in preferences along
 * with the isLogin flag, then opens MainActivity and closes itself. The other screens read
 * memberId from the application when they send their requests.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solsalio.android.engine.Uoi;
import com.solsalio.android.engine.Uoo;
import com.welmedor.framework.exp.JException;
import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.common.utils.ToastUtils;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.feedback.RequestHelper;
import com.elvomex.easyorderbao.util.AppManager;
import com.elvomex.easyorderbao.util.ValidateUtils;

public class LoginActivity extends ManagedActivity implements View.OnClickListener {

	private Button loginButton;
	private EditText phoneEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);

		// 已经登录的
		if (EasyOrderBaoApplication.preferences.getBoolean("isLogin", false)) { 
			
			// Restores the member number saved by the login callback, or an empty string if none
			// was saved.
			EasyOrderBaoApplication.memberId = EasyOrderBaoApplication.preferences.getString("member_id", "");
			System.out.println("=============mebmer_id=============" + EasyOrderBaoApplication.memberId);
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			finish();
		} else {
			loginButton = (Button) findViewById(R.id.login_btn);
			phoneEdit = (EditText) findViewById(R.id.login_phone_edit);
			passwordEdit = (EditText) findViewById(R.id.login_password_edit);
			phoneEdit.setText("");
			loginButton.setOnClickListener(this);
			// ManagedActivity.onCreate has already called addActivity for this instance, so this
			// passes the same activity a second time.
			AppManager.getInstance().addActivity(this);
		}

	}
    
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.login_btn:
			String phone = phoneEdit.getText().toString().trim();
			// The password is only trimmed. It has no emptiness or format check and is sent as
			// typed.
			String password = passwordEdit.getText().toString().trim();

			if (TextUtils.isEmpty(phone)) {
				ToastUtils.showTextToast(LoginActivity.this, "手机号码不能为空");
				break;
			}

			if (!ValidateUtils.isPhoneNumber(phone)) {
				ToastUtils.showTextToast(LoginActivity.this, "手机号码格式不正确，请重新输入");
				break;
			}
			// The request is sent only when a network is connected. Otherwise the user gets a
			// prompt and nothing is stored.
			if (NetWorkUtils.isNetworkConnected(LoginActivity.this)) {
				login(phone, password);
				// The phone is saved as soon as the request is sent, before any reply, so it is
				// stored even when the login later fails.
				EasyOrderBaoApplication.preferences.edit().putString("member_phone", phone).commit();
				System.out.println("======缓存电话号码: "
						+ EasyOrderBaoApplication.preferences.getString("member_phone", ""));
			} else {
				ToastUtils.showTextToast(LoginActivity.this, "请打开网络连接");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * [说明] 登录服务回调方法
	 */
	@Override
	public void callbackByExchange(Uoi uoi, Uoo uoo) {
		if (uoi.sService.equals("memberLogin")) {

			// A negative iCode shows the server message and keeps the user on this screen.
			if (uoo.iCode < 0) {
				ToastUtils.showTextToast(LoginActivity.this, uoo.sMsg);
			} else {

				try {
					// If reading mem_no throws, memberId keeps its earlier value, and the isLogin
					// flag below is still saved.
					EasyOrderBaoApplication.memberId = uoo.getString("mem_no");
					System.out.println("=============mebmer_id=============" + EasyOrderBaoApplication.memberId);
				} catch (JException e) {
					e.printStackTrace();
				}
				// Each value is committed in its own edit. Once isLogin is true, later launches
				// skip this screen in onCreate.
				EasyOrderBaoApplication.preferences.edit().putBoolean("isLogin", true).commit();
				EasyOrderBaoApplication.preferences.edit().putString("member_id", EasyOrderBaoApplication.memberId).commit();
				System.out.println("------LoginActivity 云端返回的会员编号: "
						+ EasyOrderBaoApplication.preferences.getString("member_id", ""));
				startActivity(new Intent(LoginActivity.this, MainActivity.class));
				finish();
			}
		}
	}

	/**
	 * 登录
	 * @param memberMobile
	 * @param password
	 */
	private void login(String memberMobile, String password) {

		try {
			Uoi uoi = new Uoi("memberLogin");
			uoi.set("mobile", memberMobile);
			// The password is sent under the key remMobile.
			uoi.set("remMobile", password);
			RequestHelper.sendRequest(LoginActivity.this, uoi, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}

}
