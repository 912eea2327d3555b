/*
 * Loading dialog that plays a frame animation: create builds it with the loading_dialog style and
 * dialog_loading layout and records the animation resource, and each focus change sets that
 * resource as the image background and starts it.
 */
package com.elvomex.easyorderbao.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elvomex.easyorderbao.R;

/**
 * Uses a static instance: each create() replaces it, and the focus callback animates that latest
 * instance.
 */
public class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;

	private int animationRes;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	private Context ctx = null;

	public static LoadingDialog create(Context context, int animRes) {
		instance = new LoadingDialog(context, R.style.loading_dialog);
		instance.animationRes = animRes;
		instance.setContentView(R.layout.dialog_loading);
		WindowManager.LayoutParams wml = instance.getWindow().getAttributes();
		wml.gravity = Gravity.CENTER;
		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (instance != null) {
			ImageView imageView = (ImageView) instance
					.findViewById(R.id.loadingImageView);
			// The resource must be an animation-list drawable, or the cast below throws
			// ClassCastException; this also runs when focus is lost.
			imageView.setBackgroundResource(animationRes);
			AnimationDrawable animation = (AnimationDrawable) imageView
					.getBackground();
			animation.start();
		}
	}
}
