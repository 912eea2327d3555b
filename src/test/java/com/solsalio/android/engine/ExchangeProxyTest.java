/*
 * Sends a queryTradeTime exchange through ExchangeProxy and reads the reply, which arrives on a
 * main-looper handler under the RETURN_DATA key. The exchange helper records how many replies
 * already exist, waits for one more and returns it, so replies from separate calls do not mix. The
 * test also checks that base data travels with each exchange and that a cached reply outlives the
 * server.
 */
package com.solsalio.android.engine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvomex.easyorderbao.Backend;
import com.elvomex.easyorderbao.R;
import com.elvomex.stub.StubServer;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExchangeProxyTest {
	private final ArrayList<Uoo> replies = new ArrayList<Uoo>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			replies.add((Uoo) msg.getData().getSerializable("RETURN_DATA"));
		}
	};

	private Uoo exchange(Uoi uoi) throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		int before = replies.size();
		ExchangeProxy.exchange(context, handler, context.getString(R.string.exchange_url), uoi, false);
		Backend.await(() -> replies.size() > before);
		return replies.get(before);
	}

	@Test
	public void replyCarriesServerValuesAndBaseDataAndIsServedFromCache() throws Exception {
		StubServer stub = Backend.start();
		Backend.update("update company set start_trade_time='09:15:00'");
		// Base data added here is sent with the exchange and comes back in the reply, where it is
		// read under the upper-case key CHANNEL.
		ExchangeBaseData.addExchangeBaseData("channel", "android");
		Uoi uoi = new Uoi("queryTradeTime");
		// UOO_NEED_CACHED asks for the reply to be kept, so the same request is still answered
		// after the server stops; without that flag the call fails with iCode -1.
		uoi.set("UOO_NEED_CACHED", "1");
		Uoo reply = exchange(uoi);
		assertEquals(1, reply.iCode);
		assertEquals("09:15:00", reply.getString("start_trade_time"));
		assertEquals("android", reply.getString("CHANNEL"));

		stub.stop();
		Uoi again = new Uoi("queryTradeTime");
		again.set("UOO_NEED_CACHED", "1");
		assertEquals("09:15:00", exchange(again).getString("START_TRADE_TIME"));
		assertEquals(-1, exchange(new Uoi("queryTradeTime")).iCode);
	}
}
