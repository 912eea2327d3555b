/*
 * Groups a tag's selectable attribute values under an id and title; addAttr creates the attrs list
 * on first use, and toString prints each value as a numbered, indented line.
 */
package com.elvomex.easyorderbao.order;

import java.util.ArrayList;

/**
 * 商品标签，包含多个标签属性值
 */
public class GoodsTag implements Cloneable{
	public String tagId;
	public String title;
	public ArrayList<GoodsTagAttr> attrs; //标签属性值列表
	/**
	 * Wider than the two spaces Goods uses, so attribute lines sit deeper than tag lines when a
	 * Goods is printed.
	 */
	private String indent = "      ";
	/**
	 * 添加标签属性值实例，每一个标签包含多个标签属性值实例 
	 * @param tb 标签属性值实例
	 */
	public void addAttr(GoodsTagAttr tb)
	{
		if(attrs == null)
		{
			attrs = new ArrayList();
		}
		attrs.add(tb);
	}
	/**
	 * 克隆标签实例（浅拷贝，属性值列表不另行克隆）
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
	
	@Override
	public String toString() {
		String returnString;
		returnString = "sGoodsTagId:" + tagId + " sGoodsTagTitle:" + title;
		if(attrs != null)
		{
			returnString += "，包含属性<\n";
			for(int i =0 ;i<attrs.size() ; i++)
			{
				returnString += indent +(i+1) + "：" + attrs.get(i).toString() + "\n";
			}
			returnString += indent +">";
		}
		return returnString;
	}

}
