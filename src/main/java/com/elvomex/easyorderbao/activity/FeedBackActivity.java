/*
 * Feedback screen that checks the typed content and a phone-or-email contact, then sends them with
 * the member number as an addUserTrace request. RequestHelper sends the request on behalf of this
 * activity. The reply is handled in callbackByExchange, which matches it by service name and
 * clears the form only on success. The screen also offers a jump to the menu screen, which closes
 * this one, and a direct call to the store's phone number.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solsalio.android.engine.Uoi;
import com.solsalio.android.engine.Uoo;
import com.welmedor.framework.exp.JException;
import com.teltetra.common.utils.ToastUtils;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.feedback.RequestHelper;
import com.elvomex.easyorderbao.util.ValidateUtils;

public class FeedBackActivity extends ManagedActivity implements View.OnClickListener {

	private Button backButton;
	private TextView titleView;
	private Button submitButton;
	private Button menuButton;
	private Button callButton;

	private EditText contentEdit;
	private EditText contactEdit;
	/**
	 * Trimmed copies of the two fields, overwritten on every submit click before validation.
	 */
	private String content;
	private String contact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);

		backButton = (Button) findViewById(R.id.common_title_back_btn);
		titleView = (TextView) findViewById(R.id.common_title_name_text);
		submitButton = (Button) findViewById(R.id.feedback_submit_btn);
		contentEdit = (EditText) findViewById(R.id.feedback_content_edit);
		contactEdit = (EditText) findViewById(R.id.feedback_contact_edit);
		menuButton = (Button) findViewById(R.id.feedback_menu_btn);
		callButton = (Button) findViewById(R.id.feedback_phone_btn);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		callButton.setOnClickListener(this);

		titleView.setText("意见反馈");
	}

	/**
	 * 
	[说明] 提交反馈信息
	 */
	private void submitFeedback(String memberId, String content, String contact,String type) {

		// A JException while building or sending the request is only printed, so the user sees no
		// toast in that case.
		try {
			Uoi uoi = new Uoi("addUserTrace");
			uoi.set("men_no", memberId);
			uoi.set("note1", content);
			uoi.set("note2", contact);
			uoi.set("type", type);
			RequestHelper.sendRequest(FeedBackActivity.this, uoi, true);
		} catch (JException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.feedback_menu_btn:
			startActivity(new Intent(FeedBackActivity.this, MenuActivity.class));
			// Finishing after starting the menu removes this screen from the back stack, so Back
			// from the menu does not return here.
			finish();
			break;
		case R.id.feedback_phone_btn:
			// The number comes from the application-wide store object, and no check is made here
			// for a null or empty value.
			String telephone = EasyOrderBaoApplication.store.storePhone;
			Intent intent = new Intent();
			// ACTION_CALL places the call straight away instead of opening the dialer, which
			// requires the call-phone permission.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + telephone));
			startActivity(intent);
			break;
		case R.id.common_title_back_btn:// 返回键监听
			finish();
			break;

		case R.id.feedback_submit_btn:// 提交反馈信息

			content = contentEdit.getText().toString().trim();
			contact = contactEdit.getText().toString().trim();
			// Checks run in order: empty content, then empty contact, then contact format. The
			// first failure shows its toast and stops the submit.
			if (TextUtils.isEmpty(content)) {
				ToastUtils.showTextToast(FeedBackActivity.this, "反馈内容不能为空");
				break;
			}
			if (TextUtils.isEmpty(contact)) {
				ToastUtils.showTextToast(FeedBackActivity.this, "电话或邮箱不能为空");
				break;
			}
			if (ValidateUtils.isPhoneNumber(contact) || ValidateUtils.isEmail(contact)) {
				// The type field is always sent as the same fixed label string.
				submitFeedback(EasyOrderBaoApplication.memberId,content, contact,"建议类型");
			} else {
				ToastUtils.showTextToast(FeedBackActivity.this, "电话或邮箱格式不正确");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void callbackByExchange(Uoi uoi, Uoo uoo) {
		if (uoi.sService.equals("addUserTrace")) {
			
			// A positive iCode counts as success. Zero or a negative value shows the failure toast
			// and leaves the typed text in place for another try.
			if (uoo.iCode > 0) {
				contentEdit.setText("");
				contactEdit.setText("");
				ToastUtils.showTextToast(FeedBackActivity.this, "发送成功");
			} else {
				ToastUtils.showTextToast(FeedBackActivity.this, "发送失败");
			}
		}	
	
	}

}
