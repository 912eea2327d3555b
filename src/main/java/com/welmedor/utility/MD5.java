/*
 * Returns the MD5 digest of a string's UTF-8 bytes as uppercase hex.
 */
package com.welmedor.utility;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {
	/**
	 * 取字符串（UTF-8）的MD5摘要，32位大写十六进制
	 */
	public String getMD5ofStr(String sValue) {
		try {
			byte[] aDigest = MessageDigest.getInstance("MD5").digest(sValue.getBytes(StandardCharsets.UTF_8));
			StringBuilder oHex = new StringBuilder();
			for (byte b : aDigest) {
				// Masking gives a value from 0 to 255, and %02X pads it, so 10 prints as 0A and
				// the 16 bytes always give 32 characters.
				oHex.append(String.format("%02X", b & 0xFF));
			}
			return oHex.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 is a required algorithm on every Java platform, so this is not expected to
			// happen.
			throw new IllegalStateException(e);
		}
	}
}
