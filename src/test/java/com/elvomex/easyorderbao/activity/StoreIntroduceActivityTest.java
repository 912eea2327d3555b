/*
 * Checks that the store screen, after Backend.home, shows the store's address, hours and phone,
 * and that its call button starts an ACTION_CALL intent whose tel: URI carries the same number.
 */
package com.elvomex.easyorderbao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.R;
import com.elvomex.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreIntroduceActivityTest {
	@Test
	public void showsStoreAndCallsItsPhone() throws Exception {
		StubServer stub = Backend.start();
		Backend.home();
		StoreIntroduceActivity activity = Robolectric.buildActivity(StoreIntroduceActivity.class).setup().get();
		assertEquals("深圳市南山区科技园1号", ((TextView) activity.findViewById(R.id.store_intro_address_desc)).getText().toString());
		assertEquals("10:00-21:00", ((TextView) activity.findViewById(R.id.store_intro_time_desc)).getText().toString());
		assertEquals("075512345678", ((TextView) activity.findViewById(R.id.store_intro_phone_no)).getText().toString());
		activity.findViewById(R.id.store_intro_call_btn).performClick();
		// Robolectric records the started intent instead of dialing, so getNextStartedActivity can
		// inspect it.
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:075512345678", call.getDataString());
		stub.stop();
	}
}
