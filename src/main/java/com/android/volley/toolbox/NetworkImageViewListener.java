package com.android.volley.toolbox;

import com.android.volley.VolleyError;

/**
 * 异步获取结果后的回调方法
 */
class NetworkImageViewListener implements ImageLoader.ImageListener {
	/** 当前的NetWork View 对象 */
	final NetworkImageView view;
	/** 是否需要布局 */
	private final boolean isInLayoutPass;

	/**
	 * 构造方法
	 * 
	 * @param view 当前的NetWork View 对象
	 * @param isInLayoutPass 是否需要布局
	 */
	NetworkImageViewListener(
			NetworkImageView view, boolean isInLayoutPass) {
		this.view = view;
		this.isInLayoutPass = isInLayoutPass;
	}

	public void onErrorResponse(VolleyError error) {
		// The error image id wins over the error drawable; when neither is set the view keeps
		// whatever it showed before.
		if (view.mErrorImageId != 0) {
			view.setImageResource(view.mErrorImageId);
		} else if (view.mErrorImageDrawable != null) {
			view.setImageDrawable(view.mErrorImageDrawable);
		}
	}

	public void onResponse(final ImageLoader.ImageContainer response, boolean isImmediate) {
		// If this was an immediate response that was delivered inside of a layout
		// pass do not set the image immediately as it will trigger a requestLayout
		// inside of a layout. Instead, defer setting the image by posting back to
		// the main thread.
		if (isImmediate && isInLayoutPass) {
			// Re-entering with isImmediate false skips this branch on the posted run, so the post
			// happens at most once per response.
			view.post(new Runnable() {
				public void run() {
					onResponse(response, false);
				}
			});
			return;
		}

		// A null bitmap here means the load is still pending, so a placeholder is shown instead.
		if (response.getBitmap() != null) {
			view.setImageBitmap(response.getBitmap());
		} else if (view.mDefaultImageId != 0) {
			view.setImageResource(view.mDefaultImageId);
		} else if (view.mErrorImageDrawable != null) {
			// With no default image id, the error drawable doubles as the placeholder.
			view.setImageDrawable(view.mErrorImageDrawable);
		}
	}
}
