/*
 * Loads an image into an ImageView. It first tries a PNG in the cache directory named after the
 * URL's hash; otherwise it downloads through a Volley ImageRequest on the shared RequestManager
 * queue. A downloaded bitmap is shown and then saved to that file, so the next call finds it
 * there.
 */
package com.teltetra.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.http.RequestManager;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载：先取缓存目录中的图片文件，没有时经Volley下载，显示后存入缓存目录。
 */
public class ImageLoader {
	private final String cachePath;

	public ImageLoader(Context context, String cachePath) {
		this.cachePath = cachePath;
	}

	public void loadImage(final ImageView view, int width, int height, String url) {
		if (url == null) {
			return;
		}
		// Named by the hex of String.hashCode: a hash of 255 gives "ff.png", and negative hashes
		// give eight hex digits.
		final File file = new File(cachePath, Integer.toHexString(url.hashCode()) + ".png");
		// A file that fails to decode yields null and falls through to a download.
		Bitmap cached = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		RequestManager.getInstance().getRequestQueue().add(new ImageRequest(url, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap bitmap) {
				view.setImageBitmap(bitmap);
				save(file, bitmap);
			}
		}, width, height, Bitmap.Config.ARGB_8888, null));
	}

	private static void save(File file, Bitmap bitmap) {
		try {
			// Creates the cache directory on the first save.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
