package com.elvomex.easyorderbao.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvomex.easyorderbao.R;

/**
 * Shares one static instance, so setMessage and the focus callback act on the most recently
 * created dialog.
 */
public class WaitDialog extends Dialog {
	private static WaitDialog idialog = null;
	private Context ctx = null;

	public WaitDialog(Context context, int theme) {
		super(context, theme);
		ctx = context;
	}

	public static WaitDialog create(Context context) {
		idialog = new WaitDialog(context, R.style.commondialog);
		idialog.setContentView(R.layout.dialog_wait);
		WindowManager.LayoutParams wml = idialog.getWindow().getAttributes();
		wml.gravity = Gravity.CENTER;
		// Touching outside does not close it; the back key still can.
		idialog.setCanceledOnTouchOutside(false);
		return idialog;
	}

	public WaitDialog setMessage(String message) {
		// Looks up the view on the static instance, not on this.
		TextView messageTxt = (TextView) idialog.findViewById(R.id.txtMsg);
		if (messageTxt != null) {
			messageTxt.setText(message);
		}
		return idialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The background of waitImageView must be an AnimationDrawable, or the cast fails.
		if (idialog != null) {
			ImageView imageView = (ImageView) idialog
					.findViewById(R.id.waitImageView);
			AnimationDrawable emptyDrawable = (AnimationDrawable) imageView
					.getBackground();
			emptyDrawable.start();
		}
	}
}
