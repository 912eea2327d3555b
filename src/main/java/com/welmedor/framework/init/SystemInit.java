/*
 * Parses the XML file at _CONFIG_FILE on each call. That path is relative by default, and XmlUtil
 * reports failures as JException.
 */
package com.welmedor.framework.init;

import com.welmedor.utility.XmlUtil;

import org.w3c.dom.Document;

/**
 * 系统初始化配置
 */
public class SystemInit {
	/** 系统配置文件（XML）的路径 */
	public static String _CONFIG_FILE = "config.xml";

	/**
	 * 读取系统配置文件，如database.main.url取database/main/url的内容
	 */
	public static Document getConfigFile() {
		return XmlUtil.fileToXml(_CONFIG_FILE);
	}
}
