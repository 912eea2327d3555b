/*
 * Keeps one process-wide set of name/value pairs and copies all of them into each outgoing
 * request. Values are registered with addExchangeBaseData and applied per request with
 * addToExchangeData.
 */
package com.solsalio.android.engine;

import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.Row;

/**
 * 基础交易数据对象
 */
public class ExchangeBaseData {
	private static Row _BASE_DATA = null;
	
	/**
	 * 添加一个交易基础数据
	 * @param name
	 * @param value
	 */
	public static void addExchangeBaseData(String name,String value){
		if(_BASE_DATA == null) _BASE_DATA = new Row();
		_BASE_DATA.put(name, value);
	}
	
	/**
	 * 把基础的交易数据放入到请求包中
	 * @param ivo
	 */
	public static void addToExchangeData(Uoi ivo){
		if(_BASE_DATA != null){
			Object obj[] = _BASE_DATA.keySet().toArray();
			for(int i=0;i < obj.length;i++){
				try {
					ivo.set(obj[i].toString(), _BASE_DATA.getString(obj[i].toString()));
				} catch (JException e) {
					// A failing key is reported and skipped; the remaining keys are still copied.
					e.printStackTrace();
				}
			}
		}
	}
}
