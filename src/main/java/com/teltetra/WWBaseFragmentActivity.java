/*
 * Base activity with the same request and loading-dialog wiring as the fragment base, using itself
 * as the dialog context. onCreate creates the handler and registers this activity as its listener;
 * showLoading opens the dialog, completions and errors close it when no requests remain, and
 * onPause disables further request execution.
 */
package com.teltetra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teltetra.request.Request;
import com.teltetra.request.RequestHandler;
import com.teltetra.request.ResponseListener;

public class WWBaseFragmentActivity extends FragmentActivity implements ResponseListener{
	
	public RequestHandler requestHandler;
	private Dialog loadingDialog;
	private boolean dialogEnabled=true;
	@Override
	public void showLoading() {
		if(dialogEnabled&&loadingDialog!=null&&!loadingDialog.isShowing())		
			loadingDialog.show();
	}

	@Override
	public void onResponse(Request request) {
	
	}

	@Override
	public void onError(String tag) {
		// Errors from a disabled handler also close the dialog once the pending count is back to
		// zero.
		if(dialogEnabled&&loadingDialog!=null&&loadingDialog.isShowing()&&requestHandler.getPendingCount()==0)
			loadingDialog.dismiss();
	}

	@Override
	public void onComplete(Request request) {
		if(dialogEnabled&&loadingDialog!=null&&loadingDialog.isShowing()&&requestHandler.getPendingCount()==0)
			loadingDialog.dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestHandler=new RequestHandler();
		requestHandler.listener=this;
		loadingDialog=new ProgressDialog(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		requestHandler.disableAsync();
	}
}
