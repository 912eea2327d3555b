/*
 * Drives one WaitDialog for IProgressModel: show creates it on first use and displays it, and
 * dismiss closes it and drops the reference so the next show builds a new one.
 */
package com.elvomex.easyorderbao.feedback;

import android.content.Context;

import com.solsalio.android.engine.IProgressModel;
import com.teltetra.common.utils.StringUtil;
import com.elvomex.easyorderbao.view.dialog.WaitDialog;

public class ProgressHelper implements IProgressModel {
	private WaitDialog pd;
	private boolean bshow = false;

	@Override
	public void dismiss() {
		if (pd != null) {
			pd.dismiss();
			bshow = false;
		}
		pd = null;
	}

	@Override
	public void setProgress(int progress) {
	}

	@Override
	public void show(Context context, String msg) {
		// An existing dialog is reused, so msg is ignored until dismiss.
		if (pd == null) {
			if (StringUtil.isNull(msg)) {
				pd = WaitDialog.create(context);
			} else {
				pd = WaitDialog.create(context);
				pd.setMessage(msg);
				
			}
		}
		if (pd != null) {
			pd.show();
			bshow = true;
		}
	}
}
