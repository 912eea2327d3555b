/*
 * Public fields for a customer's name, phone, delivery time and address, which toString joins into
 * one labelled line.
 */
package com.elvomex.easyorderbao.order;

public class DeliveryInfo {
	public String customerName;//顾客姓名
	public String customerPhone;//顾客电话
	public String deliveryTime;//配送时间
	public String deliveryAddress;//配送地址
	@Override
	public String toString() {
		return "顾客姓名:" + customerName
				+ " 顾客联系电话:" + customerPhone + " 配送时间:"
				+ deliveryTime + " 配送地址:" +deliveryAddress;
	}
	
	
	
}
