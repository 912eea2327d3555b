/*
 * A product category with its id, name, parent id and a raw goods list that addGoods creates on
 * first use; toString prints each entry cast to Goods.
 */
package com.elvomex.easyorderbao.order;

import java.util.ArrayList;

/**
 *商品类别实体类，包括类别名称、类别ID和上级类别ID，以及该类别下的商品
 */
public class GoodsType
{

	public String typeId;

	public String typeName;

	public String upTypeId;

	public String extra;
	/**
	 * 商品类别下的商品 
	 */
	public ArrayList goods;

	/**
	 * 在此商品类别下添加商品实体类   
	 * @param good 商品实体类
	 */
	public void addGoods(Goods good)
	{
		if (goods == null)
		{
			goods = new ArrayList();
		}
		goods.add(good);
	}

	/**
	 * 重写toString()方法，打印该商品类别下的所有商品 
	 */
	@Override
	public String toString()
	{
		String str;
		str = "sGoodsTypeId:" + typeId + " sGoodsTypeName:" + typeName
				+ " sGoodsTypeUpTypeId:" + upTypeId+extra;
		if (goods != null)
		{
			str += "{\n";

			// Each element is cast to Goods, so any other type put straight into the raw list
			// fails here with ClassCastException.
			for (int i = 0; i < goods.size(); i++)
			{
				str += "商品" + (i + 1) + "："
						+ ((Goods) goods.get(i)).toString() + "\n";
			}
			str += "}";
		}
		return str;
	}
}
