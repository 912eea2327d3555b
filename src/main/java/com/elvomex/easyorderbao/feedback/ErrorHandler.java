/*
 * Turns each reported error into iCode, a colon and sMsg, and posts that text to a MessageHandler
 * bound to the looper of the thread that built this object.
 */
package com.elvomex.easyorderbao.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solsalio.android.engine.IErrorHandle;
import com.welmedor.framework.vo.OVO;

public class ErrorHandler implements IErrorHandle {
	private Context context;
	Handler handler = new MessageHandler(this);

	@Override
	public void handle(Context context, OVO ovo) {
		this.context = context;
		Message msg = new Message();
		msg.obj = ovo.iCode + ":" + ovo.sMsg;
		handler.sendMessage(msg);
	}
}
