/*
 * Request object named by its service, taking all behaviour from IVO.
 */
package com.solsalio.android.engine;

import com.welmedor.framework.vo.IVO;

/**
 * 交易请求
 */
public class Uoi extends IVO {
	public Uoi(String sService) {
		super(sService);
	}
}
