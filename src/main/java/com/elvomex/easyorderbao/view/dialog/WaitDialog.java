/*
 * Centered wait dialog with the dialog_wait layout that outside touches do not close; create
 * replaces the static instance, setMessage writes into that latest instance, and focus changes
 * start the animation already set as the image background.
 */
package com.elvomex.easyorderbao.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvomex.easyorderbao.R;

public class WaitDialog extends Dialog {
	private static WaitDialog instance = null;
	private Context ctx = null;

	public WaitDialog(Context context, int theme) {
		super(context, theme);
		ctx = context;
	}

	public static WaitDialog create(Context context) {
		instance = new WaitDialog(context, R.style.commondialog);
		instance.setContentView(R.layout.dialog_wait);
		WindowManager.LayoutParams wml = instance.getWindow().getAttributes();
		wml.gravity = Gravity.CENTER;
		instance.setCanceledOnTouchOutside(false);
		return instance;
	}

	/**
	 * Acts on the static instance, not necessarily this one, and needs create's content view
	 * first; a layout without txtMsg leaves the text unset.
	 */
	public WaitDialog setMessage(String message) {
		TextView messageTxt = (TextView) instance.findViewById(R.id.txtMsg);
		if (messageTxt != null) {
			messageTxt.setText(message);
		}
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance != null) {
			ImageView imageView = (ImageView) instance
					.findViewById(R.id.waitImageView);
			AnimationDrawable animation = (AnimationDrawable) imageView
					.getBackground();
			animation.start();
		}
	}
}
