/*
 * Sends a request through ExchangeProxy to the exchange URL kept in the app's string resources,
 * using the activity's own handler so the reply comes back on that handler.
 */
package com.elvomex.easyorderbao.feedback;

import com.elvomex.easyorderbao.R;
import com.solsalio.android.engine.ExchangeProxy;
import com.solsalio.android.engine.Uoi;
import com.welmedor.android.ActivityBase;

/**
 * 发送交易请求，应答由activity的callbackByExchange接收
 */
public class RequestHelper {
	public static void sendRequest(ActivityBase activity, Uoi uoi, boolean showProgress) {
		ExchangeProxy.exchange(activity, activity.handler, activity.getString(R.string.exchange_url), uoi, showProgress);
	}
}
