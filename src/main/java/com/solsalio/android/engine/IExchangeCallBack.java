/*
 * Receives a finished exchange's request and its reply together.
 */
package com.solsalio.android.engine;

/**
 * 交易结果回调
 */
public interface IExchangeCallBack {
	void callbackByExchange(Uoi uoi, Uoo uoo);
}
