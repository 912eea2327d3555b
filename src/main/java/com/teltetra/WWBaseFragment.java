/*
 * Base fragment that runs network requests through its own RequestHandler and shows a progress
 * dialog while any are pending. onCreate wires the handler, listener and dialog, so they must
 * exist before requests are sent; onPause switches the handler to report requests as errors.
 */
package com.teltetra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.teltetra.request.Request;
import com.teltetra.request.RequestHandler;
import com.teltetra.request.ResponseListener;

public class WWBaseFragment extends Fragment implements ResponseListener{
	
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
		if(dialogEnabled&&loadingDialog!=null&&loadingDialog.isShowing()&&requestHandler.getPendingCount()==0)
			loadingDialog.dismiss();
	}

	@Override
	public void onComplete(Request request) {
		// The handler decrements its count before this call, so with two requests the first
		// completion leaves 1 and the dialog stays; the second reaches 0 and closes it.
		if(dialogEnabled&&loadingDialog!=null&&loadingDialog.isShowing()&&requestHandler.getPendingCount()==0)
			loadingDialog.dismiss();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestHandler=new RequestHandler();
		requestHandler.listener=this;
		loadingDialog=new ProgressDialog(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		requestHandler.disableAsync();
	}
}
