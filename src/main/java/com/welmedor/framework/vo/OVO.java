/*
 * Reply object whose public code, message and exception text are read directly by callers.
 */
package com.welmedor.framework.vo;

/**
 * 输出报文：提示号、提示信息和异常信息。提示号为负数表示失败。
 */
public class OVO extends BaseVO {
	public int iCode;
	public String sMsg;
	public String sExp;

	public OVO() {
		super();
	}
}
