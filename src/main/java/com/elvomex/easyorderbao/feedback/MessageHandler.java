/*
 * Handler subclass that holds the ErrorHandler whose posted error messages arrive in
 * handleMessage.
 */
package com.elvomex.easyorderbao.feedback;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final ErrorHandler errorHandler;

	MessageHandler(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
