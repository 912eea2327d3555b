/*
 * Base activity whose handler takes the request and result stored under "INPUT_DATA" and
 * "RETURN_DATA" in a message's bundle. It passes both to callbackByExchange, which subclasses
 * override; the default does nothing.
 */
package com.welmedor.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.solsalio.android.engine.IExchangeCallBack;
import com.solsalio.android.engine.Uoi;
import com.solsalio.android.engine.Uoo;

/**
 * 基础Activity
 * 
 */
public class ActivityBase extends Activity implements IExchangeCallBack{

	public ActivityBase()
	{
	}
	
	// 异步操作句柄
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msgLocal) {
			// The no-argument Handler binds to the constructing thread's Looper, so this runs on
			// that thread.
			Uoi uoi = (Uoi) msgLocal.getData().getSerializable("INPUT_DATA");
			Uoo uoo = (Uoo) msgLocal.getData().getSerializable("RETURN_DATA");
			callbackByExchange(uoi, uoo);
		}
	};
	
	@Override
	public void callbackByExchange(Uoi uoi, Uoo uoo){}
}
