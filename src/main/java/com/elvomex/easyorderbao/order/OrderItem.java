/*
 * Pairs a product with a quantity and a raw list of chosen attributes; toString prints the
 * product's text, then each attribute, cast to GoodsTagAttr, numbered from 1.
 */
package com.elvomex.easyorderbao.order;

import java.util.ArrayList;

/**
 *订单中的一项，包含商品、数量和选中的属性
 */
public class OrderItem 
{
	/**
	 * 商品实例
	 */
	public Goods goods;
	/**
	 * 商品数量
	 */
	public int quantity;
	/**
	 * 商品属性
	 */
	public ArrayList attrs;
	/**
	 * 重写toString()方法 
	 */
	@Override
	public String toString()
	{
		String str = "";
		str +="商品[" + goods +  "]"+" 数量：" + quantity;
		if(attrs != null)
		{
			str += "，包含属性<\n";
			for(int i = 0; i<attrs.size(); i++)
			{
				str += (i+1) + "：" + ((GoodsTagAttr)attrs.get(i)).toString()+"\n";
			}
			str += ">";
		}
		return str;
	}
}
