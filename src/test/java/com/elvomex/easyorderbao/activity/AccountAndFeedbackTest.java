/*
 * Checks the account and feedback screens against the stub backend, each test on a fresh database
 * with the seed member logged in. The account test waits for the member's details, logs out and
 * confirms that a new login screen then stays where it is. The feedback test confirms that invalid
 * input is refused on the device and that only valid input is stored in the user_trace table.
 */
package com.elvomex.easyorderbao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountAndFeedbackTest {
	private StubServer stub;

	@Before
	public void setUp() throws Exception {
		stub = Backend.start();
		Backend.login();
	}

	@After
	public void tearDown() {
		stub.stop();
	}

	@Test
	public void accountShowsMemberAndLogsOut() throws Exception {
		MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		TextView mobile = (TextView) account.findViewById(R.id.tv_mobile);
		// The phone number arrives from the server, so the test waits for it before it reads the
		// other fields.
		Backend.await(() -> mobile.getText().toString().equals("13800138000"));
		assertEquals("深圳市南山区科技园2号", ((TextView) account.findViewById(R.id.tv_address)).getText().toString());
		account.findViewById(R.id.btn_log_out).performClick();
		// The default of true makes this pass only if the flag is stored and false, not merely
		// absent.
		assertFalse(EasyOrderBaoApplication.preferences.getBoolean("isLogin", true));
		assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		assertTrue(account.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With the flag cleared, the login screen no longer forwards straight to MainActivity as
		// it does in LoginActivityTest.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	private void send(FeedBackActivity feedback, String content, String contact) {
		((EditText) feedback.findViewById(R.id.feedback_content_edit)).setText(content);
		((EditText) feedback.findViewById(R.id.feedback_contact_edit)).setText(contact);
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
	}

	@Test
	public void feedbackIsStoredOnlyWhenValid() throws Exception {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		send(feedback, "", "13800138000");
		// Validation runs on the click itself, so the toast can be read without waiting.
		assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
		send(feedback, "很好吃", "abc");
		assertEquals("电话或邮箱格式不正确", ShadowToast.getTextOfLatestToast());
		// Gives any request that the invalid input might have sent time to arrive, so a count of
		// zero shows that none was sent.
		Backend.settle();
		assertEquals("0", Backend.value("select count(*) from user_trace"));
		send(feedback, "很好吃", "13800138000");
		Backend.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The content is stored in note1 and the contact in note2, under the logged-in member's
		// number.
		assertEquals("很好吃", Backend.value("select note1 from user_trace where mem_no='M0001' and note2='13800138000'"));
	}
}
