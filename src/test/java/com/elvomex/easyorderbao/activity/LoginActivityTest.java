package com.elvomex.easyorderbao.activity;

import static org.junit.Assert.assertNotNull;

import android.widget.Button;
import android.widget.EditText;

import com.elvomex.easyorderbao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Test
	public void launcherShowsLoginForm() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertNotNull((EditText) activity.findViewById(R.id.login_phone_edit));
		assertNotNull((EditText) activity.findViewById(R.id.login_password_edit));
		assertNotNull((Button) activity.findViewById(R.id.login_btn));
	}
}
