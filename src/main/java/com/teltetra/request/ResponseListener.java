/*
 * Callbacks a RequestHandler and its worker threads use to report request progress.
 */
package com.teltetra.request;

public interface ResponseListener {
	public void showLoading();
	public void onResponse(Request request);
	public void onError(String tag);
	public void onComplete(Request request);
}
