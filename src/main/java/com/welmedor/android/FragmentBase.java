/*
 * Base fragment mirroring ActivityBase. Its handler unpacks the serialized request and result from
 * "INPUT_DATA" and "RETURN_DATA" and forwards them to callbackByExchange, which subclasses
 * override.
 */
package com.welmedor.android;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.solsalio.android.engine.IExchangeCallBack;
import com.solsalio.android.engine.Uoi;
import com.solsalio.android.engine.Uoo;

public class FragmentBase extends Fragment implements IExchangeCallBack {

	// 异步操作句柄
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msgLocal) {
			Uoi uoi = (Uoi) msgLocal.getData().getSerializable("INPUT_DATA");
			Uoo uoo = (Uoo) msgLocal.getData().getSerializable("RETURN_DATA");
			callbackByExchange(uoi, uoo);
		}
	};
	
	@Override
	public void callbackByExchange(Uoi uoi, Uoo uoo){}
}
