/*
 * Shows, updates and hides a progress indicator around an exchange.
 */
package com.solsalio.android.engine;

import android.content.Context;

/**
 * 交易进行中的进度提示
 */
public interface IProgressModel {
	void show(Context context, String msg);

	void setProgress(int progress);

	void dismiss();
}
