/*
 * Records the latest percentage for each service name in a static map; a repeat call replaces the
 * earlier value.
 */
package com.welmedor.framework.engine;

import java.util.HashMap;

/**
 * 服务执行进度（百分比），按服务名记录
 */
public class ServicePersent {
	private static HashMap _PERSENTS = new HashMap();

	public static void setServicePersent(String sService, int iPerCent) {
		_PERSENTS.put(sService, Integer.valueOf(iPerCent));
	}
}
