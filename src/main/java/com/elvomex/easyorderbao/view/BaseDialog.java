/*
 * Base for the app's dialogs: each is non-cancelable, uses the dialog_anim window animation, and
 * calls the subclass hook onDismissed after every dismiss.
 */
package com.elvomex.easyorderbao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;

public abstract class BaseDialog extends Dialog {
	public abstract void onDismissed();

	private Object tag;

	private int layoutId = -1;

	public BaseDialog(Context context) {
		this(context, R.style.dialog);
	}

	public BaseDialog(final Context context, int theme) {
		super(context, theme);
		initWindow();
	}

	private void initWindow() {
		// The back key does not close the dialog, so closing goes through dismiss.
		this.setCancelable(false);
		Window window = getWindow();
		window.setWindowAnimations(R.style.dialog_anim);
	}

	/**
	 * Reads density from the application instance's resources rather than from the dialog's
	 * context.
	 */
	protected float getDensity() {
		Resources resources = EasyOrderBaoApplication.getInstance().getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		return dm.density;
	}

	protected void setContentSize(int resid, int width, int height) {
		Window window = getWindow();
		window.setContentView(resid);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		float density = getDensity();
		// Width and height are in dp: 310 by 400 at density 2.0 become 620 by 800 pixels, with
		// fractions truncated.
		layoutParams.width = (int) (width * density);
		layoutParams.height = (int) (height * density);
		layoutParams.gravity = Gravity.CENTER;
		window.setAttributes(layoutParams);
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * The tag is read back by callers after dismissal.
	 */
	public Object getTag() {
		return this.tag;
	}

	@Override
	public void dismiss() {
		// The hook runs after the dialog's own dismissal, so subclasses can reset the state the
		// dialog was showing.
		super.dismiss();
		onDismissed();
	}
}
