/*
 * Shows a short-duration toast with the given text.
 */
package com.teltetra.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 文本提示
 */
public class ToastUtils {
	public static void showTextToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
