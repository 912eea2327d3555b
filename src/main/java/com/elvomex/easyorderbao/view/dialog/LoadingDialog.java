package com.elvomex.easyorderbao.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elvomex.easyorderbao.R;

/**
 * Uses a static instance: each show() replaces it, and the focus callback animates that latest
 * instance.
 */
public class LoadingDialog extends Dialog {
	private static LoadingDialog idialog = null;

	private int animationRes;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	private Context ctx = null;

	/**
	 * Does not call Dialog.show(); callers must show the returned dialog.
	 */
	public static LoadingDialog show(Context context, int animRes) {
		idialog = new LoadingDialog(context, R.style.loading_dialog);
		idialog.animationRes = animRes;
		idialog.setContentView(R.layout.dialog_loading);
		WindowManager.LayoutParams wml = idialog.getWindow().getAttributes();
		wml.gravity = Gravity.CENTER;
		return idialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (idialog != null) {
			ImageView emptyImageView = (ImageView) idialog
					.findViewById(R.id.loadingImageView);
			// The animation starts on focus because an AnimationDrawable cannot start before the
			// window is attached; every focus change restarts it.
			emptyImageView.setBackgroundResource(animationRes);
			AnimationDrawable emptyDrawable = (AnimationDrawable) emptyImageView
					.getBackground();
			emptyDrawable.start();
		}
	}
}
