/*
 * Unchecked exception carrying an integer code and a message. The message also goes to
 * RuntimeException, so getMessage and getMsg return the same text.
 */
package com.welmedor.framework.exp;

/**
 * 系统异常：带错误码和提示信息。
 * 不受检，调用者可以在不声明它的方法外捕获它。
 */
public class JException extends RuntimeException {
	private int iCode;
	private String sMsg;

	public JException(int iCode, String sMsg) {
		super(sMsg);
		this.iCode = iCode;
		this.sMsg = sMsg;
	}

	public JException(int iCode, String sMsg, Throwable oCause) {
		super(sMsg, oCause);
		this.iCode = iCode;
		this.sMsg = sMsg;
	}

	public int getCode() {
		return iCode;
	}

	public String getMsg() {
		return sMsg;
	}
}
