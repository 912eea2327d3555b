/*
 * Parses XML files and looks up items by dotted path. find starts at the root element and, for
 * each name, takes the first child element with exactly that name, returning null as soon as one
 * is missing. getProperty returns that element's trimmed text. getTagProps returns the trimmed
 * text of each direct child element, keyed by tag name.
 */
package com.welmedor.utility;

import com.welmedor.framework.exp.JException;

import java.io.File;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XML工具。项路径以"."分隔，从根元素下逐级取同名子元素，如"database.main.url"。
 */
public class XmlUtil {
	public static Document fileToXml(String sFile) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(sFile));
		} catch (Exception e) {
			// Any file or parse error becomes JException with code -1, naming the file.
			throw new JException(-1, "读取XML文件(" + sFile + ")出错", e);
		}
	}

	/**
	 * 取项的文本，项不存在时返回null
	 */
	public static String getProperty(Document oDoc, String sPath) {
		Element oElement = find(oDoc, sPath);
		return oElement == null ? null : oElement.getTextContent().trim();
	}

	/**
	 * 取项下各子元素的名称和文本，项不存在时返回null
	 */
	public static Properties getTagProps(Document oDoc, String sPath) {
		Element oElement = find(oDoc, sPath);
		if (oElement == null) {
			return null;
		}
		Properties oProps = new Properties();
		for (Node oNode = oElement.getFirstChild(); oNode != null; oNode = oNode.getNextSibling()) {
			if (oNode instanceof Element) {
				// Properties is a Hashtable, so a repeated child tag keeps only the text of its
				// last occurrence.
				oProps.put(oNode.getNodeName(), oNode.getTextContent().trim());
			}
		}
		return oProps;
	}

	private static Element find(Document oDoc, String sPath) {
		Element oElement = oDoc.getDocumentElement();
		String[] aNames = StringUtil.toArray(sPath, ".");
		// The root is not named in the path, so "database.main.url" applied to
		// <config><database><main><url> reads url.
		for (int i = 0; i < aNames.length && oElement != null; i++) {
			Element oChild = null;
			// Stops at the first matching child, so later siblings with the same name are never
			// reached.
			for (Node oNode = oElement.getFirstChild(); oNode != null && oChild == null; oNode = oNode.getNextSibling()) {
				if (oNode instanceof Element && oNode.getNodeName().equals(aNames[i])) {
					oChild = (Element) oNode;
				}
			}
			oElement = oChild;
		}
		return oElement;
	}
}
