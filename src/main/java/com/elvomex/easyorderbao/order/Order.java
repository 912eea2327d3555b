/*
 * An order with a raw list of OrderItem entries, delivery info, note and total; toString numbers
 * each item from 1 and ends with the delivery text, printing "null" when delivery is unset.
 */
package com.elvomex.easyorderbao.order;

import java.util.ArrayList;

/**
 * 订单信息，包含订单商品和配送信息
 */
public class Order 
{
	/**
	 * 订单商品
	 */
	public ArrayList items;
	/**
	 * 配送信息
	 */
	public DeliveryInfo delivery;
	public String note;
	/**
	 * 总价格
	 */
	public double totalAmount;
	
	/**
	 * 重写toString函数
	 */
	@Override
	public String toString()
	{
		String str = "";
		if(items != null)
		{
			str += "订单商品（" + items.size() +"）,包含：\n";
			str += "[\n";
			for(int i =0;i<items.size(); i++)
			{
				str += (i+1) +((OrderItem)items.get(i)).toString();
			}
			str += "\n]";
		}
		str += "\n配送信息：" + delivery;
		return str;
	}
}
