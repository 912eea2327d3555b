/*
 * Worker thread that performs one request's network call, chosen by the handler's mode and
 * optional params, and stores the response on the Request. Failures of any kind set status -1
 * instead of propagating. It then calls the listener's onResponse on this worker thread and posts
 * message 3, so the handler's thread updates the pending count and reports completion.
 */
package com.teltetra.request;

import android.os.Message;

import com.teltetra.common.utils.NetWorkUtils;
import com.teltetra.log.Logger;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.client.ClientProtocolException;

public class RequestThread extends Thread {
	private Request request = null;
	private RequestHandler handler;
	public RequestThread(RequestHandler handler,Request request) {
		super();
		this.handler=handler;
		this.request = request;
	}

	@Override
	public void run() {

		if (!Thread.currentThread().isInterrupted()) {
			if (this.request != null) {
				try {
					// An unrecognised mode only logs; the response stays unset and status keeps
					// its prior value, yet completion is still reported.
					if(handler.requestMode.equals("1")){
						if(handler.params==null)
							request.setResponse(NetWorkUtils.requestByGet(request.getUrl()));
						else
						request.setResponse(NetWorkUtils.requestByGet(request.getUrl(),handler.params));
					}else if(handler.requestMode.equals("2")){
						if(handler.params==null)
							request.setResponse(NetWorkUtils.requestByPost(request.getUrl(),request.getPostParams()));
						else
							request.setResponse(NetWorkUtils.requestByPost(request.getUrl(),request.getPostParams(),handler.params));
					}else if(handler.requestMode.equals("3")){
						request.setResponse(NetWorkUtils.requestURLConnectionPost(request.getUrl(),request.getPostParams()));
					}else{
						Logger.log("ExchangeBase", "没有设置请求方式");
					}
					
				} catch (SocketTimeoutException e) {
					request.setStatus("-1");
					e.printStackTrace();
				} catch (ClientProtocolException e) {
					request.setStatus("-1");
					e.printStackTrace();
				} catch (IOException e) {
					request.setStatus("-1");
					e.printStackTrace();
				} catch (Exception e) {
					request.setStatus("-1");
					e.printStackTrace();
				}
				// Runs off the main thread, so implementations must not touch views here.
				handler.listener.onResponse(request);
				
				Message msg = new Message();
				msg.what = 3;
				msg.obj = request;
				handler.sendMessage(msg);
			}
		}

	}

}
