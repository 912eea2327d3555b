/*
 * Caches the views of one order history row for OrderAdapter.
 */
package com.elvomex.easyorderbao.adapter;

import android.widget.TextView;

/**
 * 订单历史列表Holder
 */
public class OrderHolder {
	
	public OrderAdapter adapter;
	
	public TextView countView;
	
	public TextView totalView;
	
	public TextView orderNoView;
	
	public TextView addressView;
	
	public TextView timeView;
	
	public TextView statusView;
	
	public OrderHolder(OrderAdapter adapter){
		this.adapter = adapter;
	}
	
}
