/*
 * Value object carrying one HTTP call: URL, POST body and tag go in, and the worker thread fills
 * in response text and status.
 */
package com.teltetra.request;

public class Request implements Cloneable{
	public String getTag() {
		return tag;
	}
	public String status="0";//请求失败时为-1
	public void setStatus(String status) {
		this.status = status;
	}
	public String url;
	public String tag="";
	public String getUrl() {
		return url;
	}
	public void setResponse(String response) {
		this.response = response;
	}
	public String postParams;
	public String response;
	public String getPostParams() {
		return postParams;
	}
	@Override
	public Object clone() {

		// Shallow copy via Object.clone; it stays null only if cloning were refused.
		Request request = null;
		try {
			request = (Request) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return request;

	}
}
