/*
 * Processes request messages on the thread it was created on: message 1 shows loading and starts a
 * request, 2 starts one, 3 reports a finished one. It counts requests in flight so listeners can
 * tell when the last one finishes.
 */
package com.teltetra.request;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class RequestHandler extends Handler{
	
	
	// 1:GET 2:POST 3:URLConnection POST
	String requestMode = "1";
	private String networkErrorMessage = "当前网络不可用";
	public ResponseListener listener;
	HashMap params;
	private int pendingCount;
	/**
	 * Requests run until disableAsync; after that they are reported through onError.
	 */
	private boolean asyncEnabled = true;
	public int getPendingCount(){
		return pendingCount;
	}
	public void disableAsync(){
		this.asyncEnabled=false;
	}
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			Request request = (Request) msg.obj;
			switch (msg.what) {
			// Start
			case 1:
				listener.showLoading();
			// 处理请求
			case 2:
				if(asyncEnabled){
					pendingCount++;
					new RequestThread(this,request).start();
				}else{
					listener.onError(request.getTag());
				}
				break;
			// 请求完成
			case 3:
				// Decremented even when disabled, so requests started before onPause still bring
				// the count back to zero.
				pendingCount--;
				if(asyncEnabled)
					listener.onComplete(request);
				else{
					listener.onError(request.getTag());
				}
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
