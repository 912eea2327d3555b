/*
 * Holds mutable static run settings. isOnline and isDevelop compare _RUN_MODE exactly, so any
 * other value, or a different letter case, makes both return false.
 */
package com.welmedor.framework.license;

import org.w3c.dom.Document;

/**
 * 系统运行信息
 */
public class SystemInfo {
	/** 运行模式：online（在线，使用缓存）或develop（开发，每次读取配置） */
	public static String _RUN_MODE = "develop";
	/** 许可证文件所在目录 */
	public static String _LICENSE_PATH = "license";
	/** 已读入的许可证，为空时从许可证目录读取 */
	public static Document _LICENSE_DOC = null;
	/** 软件是否已注册，由许可证检查写入 */
	public static boolean _SOFTWARE_REGISTED = false;
	/** 操作系统名称，android时使用_MACHINE_MAC作为本机MAC地址 */
	public static String _OP = null;
	public static String _MACHINE_MAC = null;

	public static boolean isOnline() {
		return "online".equals(_RUN_MODE);
	}

	public static boolean isDevelop() {
		return "develop".equals(_RUN_MODE);
	}

	public static String getLicensePath() {
		return _LICENSE_PATH;
	}
}
