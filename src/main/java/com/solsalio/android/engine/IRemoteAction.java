/*
 * Turns a request plus an exchange id into text, and reply text back into an object.
 */
package com.solsalio.android.engine;

import com.welmedor.framework.vo.IVO;
import com.welmedor.framework.vo.OVO;

/**
 * 交易报文与文本的相互转换
 */
public interface IRemoteAction {
	String toSTRING(IVO ivo, String exchange_id);

	OVO toOVO(String json);
}
