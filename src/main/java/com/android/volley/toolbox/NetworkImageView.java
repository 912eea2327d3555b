/*
 * Shows a network image in an ImageView by handing the URL and a listener built over this view to
 * a Volley ImageLoader. The default and error image settings are kept in package-visible fields
 * next to the handle of the current load.
 */
package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 网络图片控件：经Volley的ImageLoader加载图片，加载中显示默认图片，出错时显示错误图片。
 */
public class NetworkImageView extends ImageView {
	/** 加载中显示的图片 */
	int mDefaultImageId;
	/** 出错时显示的图片，优先于mErrorImageDrawable */
	int mErrorImageId;
	Drawable mErrorImageDrawable;

	/**
	 * Handle of the latest load, kept so the next setImageUrl can cancel it before starting
	 * another.
	 */
	private ImageLoader.ImageContainer mImageContainer;

	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImageResId(int defaultImage) {
		mDefaultImageId = defaultImage;
	}

	public void setErrorImageResId(int errorImage) {
		mErrorImageId = errorImage;
	}

	public void setErrorImageDrawable(Drawable errorImage) {
		mErrorImageDrawable = errorImage;
	}

	/**
	 * 加载url的图片，取消本控件尚未完成的加载
	 */
	public void setImageUrl(String url, ImageLoader imageLoader) {
		// Null until the first setImageUrl call, so the first load cancels nothing.
		if (mImageContainer != null) {
			mImageContainer.cancelRequest();
		}
		mImageContainer = imageLoader.get(url, new NetworkImageViewListener(this, false));
	}
}
