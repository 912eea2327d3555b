/*
 * Blocking HTTP helpers over HttpURLConnection. open creates a connection with 15-second timeouts
 * and copies optional params into request headers. write switches the connection to POST and sends
 * a UTF-8 body. read drains the response and decodes it as UTF-8. The GET, POST and download
 * methods chain these steps in that order, because headers and method must be set before the body
 * is written or the response read.
 */
package com.teltetra.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 网络工具。带params的方法把params作为请求头发送。
 */
public class NetWorkUtils {
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 当前是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which counts as
		// disconnected.
		return info != null && info.isConnected();
	}

	public static String requestByGet(String url) throws IOException {
		return requestByGet(url, null);
	}

	public static String requestByGet(String url, HashMap params) throws IOException {
		HttpURLConnection conn = open(url, params);
		// No request method is set, so HttpURLConnection uses its default, GET.
		return read(conn);
	}

	public static String requestByPost(String url, String postParams) throws IOException {
		return requestByPost(url, postParams, null);
	}

	public static String requestByPost(String url, String postParams, HashMap params) throws IOException {
		HttpURLConnection conn = open(url, params);
		// Set before write, because request headers cannot change once the output stream is
		// opened.
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		write(conn, postParams);
		return read(conn);
	}

	/**
	 * 以URLConnection方式POST，内容按原样发送
	 */
	public static String requestURLConnectionPost(String url, String postParams) throws IOException {
		// Unlike requestByPost, no Content-Type header is added here.
		HttpURLConnection conn = open(url, null);
		write(conn, postParams);
		return read(conn);
	}

	/**
	 * 下载文件到dir/name
	 * @return 成功返回true
	 */
	public static boolean downFile(String url, String dir, String name, HashMap params) {
		try {
			HttpURLConnection conn = open(url, params);
			// getResponseCode sends the request. Any status other than 200 deletes a file with the
			// target name and reports failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				new File(dir, name).delete();
				return false;
			}
			return FileUtils.inStreamToSDCard(conn.getInputStream(), dir, name);
		} catch (IOException e) {
			e.printStackTrace();
			// Deletes any file left at the target path after an I/O failure.
			new File(dir, name).delete();
			return false;
		}
	}

	private static HttpURLConnection open(String url, HashMap params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		// Null params means no extra headers. Keys and values are turned into text with
		// String.valueOf, so a null value is sent as "null".
		if (params != null) {
			Iterator it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				conn.setRequestProperty(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}
		return conn;
	}

	private static void write(HttpURLConnection conn, String body) throws IOException {
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		OutputStream out = conn.getOutputStream();
		// A null body still sends a POST, with an empty body.
		if (body != null) {
			out.write(body.getBytes("UTF-8"));
		}
		out.close();
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// getInputStream throws IOException for error statuses, so callers get an exception
		// instead of an error page.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) != -1) {
			buffer.write(buf, 0, len);
		}
		in.close();
		// Bytes are collected first and decoded once, so a multi-byte character split across
		// 1024-byte reads still decodes correctly.
		return new String(buffer.toByteArray(), "UTF-8");
	}
}
