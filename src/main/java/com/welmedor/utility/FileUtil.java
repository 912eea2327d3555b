/*
 * Reads and writes whole files as bytes or UTF-8 text. I/O failures become JException with code -1
 * and the file path in the message, so callers handle no checked exceptions.
 */
package com.welmedor.utility;

import com.welmedor.framework.exp.JException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * 文件工具
 */
public class FileUtil {
	public static void mkdir(String sPath) {
		// mkdirs also creates missing parent directories, and its boolean result is ignored.
		new File(sPath).mkdirs();
	}

	public static byte[] readByte(String sFile) {
		try {
			return Files.readAllBytes(new File(sFile).toPath());
		} catch (IOException e) {
			throw new JException(-1, "读取文件(" + sFile + ")出错", e);
		}
	}

	public static void writeByte(String sFile, byte[] aData) {
		try {
			// Files.write with no options creates the file or truncates an existing one.
			Files.write(new File(sFile).toPath(), aData);
		} catch (IOException e) {
			throw new JException(-1, "写入文件(" + sFile + ")出错", e);
		}
	}

	public static String readText(String sFile) {
		return new String(readByte(sFile), StandardCharsets.UTF_8);
	}

	public static void writeText(String sFile, String sText) {
		writeByte(sFile, sText.getBytes(StandardCharsets.UTF_8));
	}
}
