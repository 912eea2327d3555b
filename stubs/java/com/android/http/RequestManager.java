/*
 * Stand-in for the third-party com.android.http.RequestManager, which no registry serves: it keeps
 * the application's one Volley request queue.
 */
package com.android.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
	private static final RequestManager INSTANCE = new RequestManager();
	private RequestQueue requestQueue;

	public static RequestManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		requestQueue = Volley.newRequestQueue(context);
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
