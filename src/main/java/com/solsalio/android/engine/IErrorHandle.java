/*
 * Receives a failed exchange result together with a context.
 */
package com.solsalio.android.engine;

import android.content.Context;

import com.welmedor.framework.vo.OVO;

/**
 * 交易出错（提示号为负数）时的处理
 */
public interface IErrorHandle {
	void handle(Context context, OVO ovo);
}
