/*
 * Posts text to a URL and returns the reply decoded in the same charset. Any failure, including an
 * unsupported charset or an error status, becomes JException with code -1 naming the URL.
 */
package com.welmedor.utility;

import com.welmedor.framework.exp.JException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络工具
 */
public class NetUtil {
	/**
	 * 以POST方式发送内容，返回应答内容
	 * @param sCharset - 发送和应答内容的字符集
	 */
	public static String getNetResponse(String sUrl, String sContent, String sCharset) {
		try {
			HttpURLConnection oConn = (HttpURLConnection) new URL(sUrl).openConnection();
			oConn.setDoOutput(true);
			oConn.setRequestMethod("POST");
			OutputStream oOut = oConn.getOutputStream();
			oOut.write(sContent.getBytes(sCharset));
			oOut.close();
			// getInputStream throws for statuses of 400 and above, so those also become
			// JException.
			InputStream oIn = oConn.getInputStream();
			ByteArrayOutputStream oBuffer = new ByteArrayOutputStream();
			byte[] aBuf = new byte[1024];
			int iLen;
			while ((iLen = oIn.read(aBuf)) != -1) {
				oBuffer.write(aBuf, 0, iLen);
			}
			oIn.close();
			// The whole reply is buffered before decoding, so multi-byte characters that span
			// reads stay intact.
			return new String(oBuffer.toByteArray(), sCharset);
		} catch (Exception e) {
			throw new JException(-1, "访问(" + sUrl + ")出错", e);
		}
	}
}
