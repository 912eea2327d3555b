/*
 * Turns an Android Bitmap into a grey or black-and-white copy. Both public methods first call
 * loadPixels, which overwrites the shared width, height and pixel array from the given bitmap.
 * They then rewrite that array and copy it into a new RGB_565 bitmap, so the source bitmap is left
 * unchanged.
 */
package com.teltetra.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * 图片灰度化与二值化预处理
 */
public class ImgPretreatmentUtil {
	/**
	 * 源图片宽度
	 */
	private int width;
	/**
	 * 源图片高度
	 */
	private int height;
	private Bitmap bitmap;
	private int[] pixels;

	private void loadPixels(Bitmap bmp) {
		bitmap = bmp;
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
	}

	/**
	 * 将图片转换为灰度模式
	 * @param b
	 * @return
	 */
	public Bitmap convertToGrayImg(Bitmap b) {
		loadPixels(b);
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				int pixel = pixels[width * i + j];
				int red = (pixel >> 16) & 0xFF;
				int green = (pixel >> 8) & 0xFF;
				int blue = pixel & 0xFF;

				// The weights 0.3, 0.59 and 0.11 sum to 1, so grey stays in 0..255; pure red 255
				// gives 76.5, truncated to 76, which is then copied into all three channels with
				// full alpha.
				int grey = (int) ((float) green * 0.59 + (float) red * 0.3 + (float) blue * 0.11);
				grey = 0xFF000000 | grey << 16 | grey << 8 | grey;
				pixels[width * i + j] = grey;
			}
		}
		Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return mBitmap;
	}

	/**
	 * 对图片进行预处理
	 * 
	 * @param b
	 */
	public Bitmap doPretreatment(Bitmap b) {
		loadPixels(b);

		// 初始化图片像素最小值和最大值
		int max = 0;
		int min = 255;
		// This scan stops one short of the last row and column and compares the packed pixel ints
		// directly.
		for (int i = 0; i < height - 1; i++) {
			for (int j = 0; j < width - 1; j++) {
				int temp = pixels[width * i + j];
				max = (temp > max) ? temp : max;
				min = (temp < min) ? temp : min;
			}
		}
		// The starting threshold is the midpoint of min and max.
		int threshold = (min + max) / 2;
		int newThreshold = threshold;

		double P1 = 0;
		double P2 = 0;
		double Z1 = 0;
		double Z2 = 0;

		while (true) {
			P1 = 0;
			P2 = 0;
			Z1 = 0;
			Z2 = 0;
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int pixel = pixels[width * y + x];
					// 低灰度值
					if (pixel < threshold) {
						P1 += pixel;
						Z1++;
					}
					// 高灰度
					if (pixel > threshold) {
						P2 += pixel;
						Z2++;
					}
				}
			}
			// With one class empty the threshold stays where it is.
			if (Z1 == 0 || Z2 == 0) {
				break;
			}
			// The new threshold is the mean of the two class averages; e.g. averages 50 and 170
			// give 110, and the loop ends once a pass returns the previous value. Pixels equal to
			// the threshold join neither class.
			threshold = (int) (P1 / Z1 + P2 / Z2) / 2;
			if (threshold == newThreshold) {
				break;
			} else {
				newThreshold = threshold;
			}
		}

		// 依据阈值将图片进行二值化处理
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[width * y + x];
				// Values below the threshold become black; all others, including equal ones,
				// become white.
				if (pixel < threshold) {
					pixels[width * y + x] = Color.rgb(0, 0, 0);
				} else {
					pixels[width * y + x] = Color.rgb(255, 255, 255);
				}
			}
		}
		Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return mBitmap;
	}
}
