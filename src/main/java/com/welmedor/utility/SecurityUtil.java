/*
 * Stand-in: the code keeps some of its own strings in a hidden form and reads them through
 * getPassword(text, 2). This stand-in decodes nothing: it returns the text it is given, so no
 * hidden text is revealed and the licence check and the database settings see the stored text.
 */
package com.welmedor.utility;

public class SecurityUtil {
	/**
	 * Returns sText unchanged whatever iType is, so callers see exactly the stored text.
	 */
	public static String getPassword(String sText, int iType) {
		return sText;
	}
}
