/*
 * One selectable value of a tag with its extra price; Goods adds attrPrice into totals and
 * attrName into names only when sellStatus is 1. All fields are primitives or strings, so a
 * clone's selection can be changed without touching the original.
 */
package com.elvomex.easyorderbao.order;

//商品标签属性数据模型
public class GoodsTagAttr implements Cloneable
{
	public String goodsId;//商品ID
	public String attrName;//标签属性名称
	public String attrTag;//标签名称
	public double attrPrice;
	public int attrStatus = 0;
	public int sellStatus = 0;//当前实例是否被选中，1代表被选中
	
	@Override
	public String toString() {
		return "GoodsTagAttr [goodsId=" + goodsId + ", sAttrName=" + attrName
				+ ", dbAttrPrice=" + attrPrice + ", sAttrTag=" + attrTag
				+ ", attrStatus=" + attrStatus + ", sellStatus=" + sellStatus
				+ "]";
	}
	/**
	 * 克隆自身
	 */
	@Override
	public Object clone() {
		Object tempObject = null; 
		try{
			tempObject = super.clone();
		}catch(CloneNotSupportedException e)
		{
			e.printStackTrace();
		} 
			return tempObject;
	}
	
	
	
}
