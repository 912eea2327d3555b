/*
 * Keeps the host activity's screen on while the fragment exists and prepares a wait dialog with a
 * loading message for subclasses to show.
 */
package com.elvomex.easyorderbao;

import android.os.Bundle;
import android.view.WindowManager;

import com.welmedor.android.FragmentBase;
import com.elvomex.easyorderbao.view.dialog.WaitDialog;

public class BaseFragment extends FragmentBase {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		waitDialog = WaitDialog.create(getActivity());
		waitDialog.setMessage("\u6b63\u5728\u52a0\u8f7d\u4e2d...");
	}

	/**
	 * Package-private so subclasses in this package can show it; null until onCreate runs.
	 */
	WaitDialog waitDialog;

}
