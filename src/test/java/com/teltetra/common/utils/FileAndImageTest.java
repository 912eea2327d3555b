/*
 * Tests FileUtils against the emulated external storage and ImgPretreatmentUtil on small bitmaps.
 * Native graphics mode makes the pixel values real. Files go under a files folder on the SD path,
 * and the test deletes that folder at the end.
 */
package com.teltetra.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileAndImageTest {
	@Test
	public void sdCardPathsReadsAndWrites() throws Exception {
		String sd = FileUtils.getSDPATH();
		assertTrue(sd.endsWith(File.separator) && sd.contains("external"));
		// The application's base path is the SD path plus EasyOrderBao/.
		assertEquals(sd + "EasyOrderBao/", EasyOrderBaoApplication.basePath);

		String dir = sd + "files/";
		assertTrue(FileUtils.ReadToFile("你好, file", dir + "a.txt"));
		assertEquals("你好, file", FileUtils.readFileToString(dir + "a.txt"));
		assertTrue(FileUtils.copyFile(dir + "a.txt", dir + "copy/b.txt"));
		assertEquals("你好, file", FileUtils.inputToString(new java.io.FileInputStream(dir + "copy/b.txt")));
		assertTrue(FileUtils.inStreamToSDCard(new ByteArrayInputStream(new byte[2000]), dir + "copy", "c.bin"));
		// "你好, file" is 12 UTF-8 bytes, two 3-byte characters plus six ASCII bytes, stored in both
		// a.txt and copy/b.txt, and c.bin adds 2000 bytes: 12 + 12 + 2000 = 2024.
		assertEquals(12 + 12 + 2000, FileUtils.getFileSize(new File(dir)));
		assertTrue(FileUtils.rename(new File(dir + "a.txt"), "d.txt"));
		assertFalse(FileUtils.isFileExist(dir + "a.txt"));
		// The file must still read the same after being streamed out.
		FileUtils.fileToOutputStream(dir + "d.txt");
		assertEquals("你好, file", FileUtils.readFileToString(dir + "d.txt"));
		assertEquals("ab", FileUtils.inputToString(new SequenceInputStream(new ByteArrayInputStream("a".getBytes()),
				new ByteArrayInputStream("b".getBytes()))));
		assertTrue(FileUtils.delete(new File(dir), null));
		assertFalse(FileUtils.isFileExist(dir));
	}

	@Test
	public void sizesAreShownInTheirUnit() {
		// Each size is divided by the largest power of 1024 that fits and shown with two decimals,
		// so 1536 / 1024 = 1.50KB and 1610612736 / 1073741824 = 1.50GB; sizes below 1024 are shown
		// in whole bytes.
		assertEquals("512B", FileUtils.compSize(512));
		assertEquals("1.50KB", FileUtils.compSize(1536));
		assertEquals("2.00MB", FileUtils.compSize(2 * 1048576L));
		assertEquals("1.50GB", FileUtils.compSize(1610612736L));
	}

	@Test
	public void imagesTurnGreyAndThenBlackAndWhite() {
		Bitmap colour = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		colour.eraseColor(Color.rgb(200, 100, 50));
		Bitmap grey = new ImgPretreatmentUtil().convertToGrayImg(colour);
		int pixel = grey.getPixel(1, 1);
		// 124 matches the usual luma weighting: 0.299 × 200 + 0.587 × 100 + 0.114 × 50 = 59.8 +
		// 58.7 + 5.7 = 124.2, within a tolerance of 4.
		assertTrue(Math.abs(Color.red(pixel) - 124) <= 4 && Color.red(pixel) == Color.blue(pixel));

		Bitmap shades = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
		shades.eraseColor(Color.rgb(0xD0, 0xD0, 0xD0));
		// This draws a dark left column on a light background; after pretreatment the dark pixels
		// must turn black and the light ones white.
		for (int y = 0; y < 3; y++) {
			shades.setPixel(0, y, Color.rgb(0x30, 0x30, 0x30));
		}
		Bitmap binary = new ImgPretreatmentUtil().doPretreatment(shades);
		assertEquals(Color.BLACK, binary.getPixel(0, 1));
		assertEquals(Color.WHITE, binary.getPixel(2, 1));
	}
}
