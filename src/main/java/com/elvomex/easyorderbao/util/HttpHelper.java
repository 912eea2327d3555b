/*
 * Wraps a GET through NetWorkUtils and turns an I/O failure into the marker string "faild", which
 * callers compare against to detect failure.
 */
package com.elvomex.easyorderbao.util;

import com.teltetra.common.utils.NetWorkUtils;

import java.io.IOException;

/**
 * HTTP访问
 */
public class HttpHelper {
	/**
	 * GET访问，返回应答内容；访问失败时返回"faild"
	 */
	public String doGet(String url) {
		try {
			return NetWorkUtils.requestByGet(url);
		} catch (IOException e) {
			e.printStackTrace();
			return "faild";
		}
	}
}
