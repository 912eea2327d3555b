/*
 * Models a product that may carry tags of selectable attributes and a list of sub-products, and
 * builds its display name and extra price from whichever of these are selected. Selection is read
 * from sellStatus == 1 on each GoodsTagAttr and from onSale == 1 on each sub-product. Identity in
 * equals, hashCode and the duplicate check of addSubGoods rests on goodsId alone. clone is
 * shallow, so a copy shares its tag and sub-product lists with the original.
 */
package com.elvomex.easyorderbao.order;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 商品实体类，有可能包含多个标签，有可能包含子商品
 */
public class Goods implements Cloneable{
	public String goodsId; //商品ID 
	public String name; //商品名称
	public String category;//类别
	public String unit; //商品单位
	public String imagePath; //商品图片路经
	public String supply;//供应说明
	public ArrayList properties; //商品属性 
	public int onSale;//选中标志，1为选中
	public int num;//商品个数
	public double price; //商品价格
	public ArrayList<GoodsTag> tags; //商品标签
	public int count = 0;
	public int checkStatus= 0;
	public ArrayList<ArrayList<Goods>> relatedGoods;
	/**
	 * 其子商品列表 
	 */
	public ArrayList<Goods> subGoods; 
	
	/**
	 * Prefixes each numbered sub-product and tag line in toString.
	 */
	private String indent = "  ";

		/**
		 * Selected tag names, then selected sub-product names, are each added in their own
		 * parentheses, and only when non-empty; for name "Tea" with one selected attribute "Large"
		 * and no sub-products the result is "Tea(Large)".
		 */
		public String getDisplayName()
		{
			StringBuilder dname = new StringBuilder();
			dname.append(name);
			if(tags != null && tags.size() > 0)
			{
				String tagNames = getTagNames();
				if(!TextUtils.isEmpty(tagNames))
				{
					dname.append("(" + tagNames + ")");
				}
			}
			if(subGoods != null && subGoods.size() > 0)
			{
				String subGoodsNames = getSubGoodsNames();
				if(!TextUtils.isEmpty(subGoodsNames))
				{
					dname.append("(" + subGoodsNames + ")");
				}
			}
			return dname.toString();
		}
		
	public void addSubGoods(Goods goods)
	{
		if(subGoods == null)
		{
			subGoods = new ArrayList();
		}
		// Duplicates are judged by equals, so a second sub-product with the same goodsId is
		// dropped; addTag has no such check.
		if(!subGoods.contains(goods))
			subGoods.add(goods);
	}
	
	public void addTag(GoodsTag tag)
	{
		if(tags == null)
		{
			tags = new ArrayList();
		}
		tags.add(tag);
	}
	
	public void setSupply(String value)
	{
		supply = value;
	}
	
	/**
	 * Every tag must have a non-null attrs list, since it is read without a check.
	 */
	public String getTagNames()
	{
		boolean isSale = false;
		StringBuilder names = new StringBuilder();
		if(tags != null && tags.size() > 0)
		{
			for(int i=0; i< tags.size(); i++)
			{
				for(int j=0; j< tags.get(i).attrs.size(); j++)
				{
					if(tags.get(i).attrs.get(j).sellStatus == 1)
					{
						names.append(tags.get(i).attrs.get(j).attrName + ",");
						isSale = true;
					}
				}
			}
		}
		// isSale is set only when a name was appended, so there is a trailing comma to delete:
		// "A,B," becomes "A,B", while no selection returns an empty string.
		if(isSale)//去除尾巴可能存在的逗号
		{
			names.deleteCharAt(names.length() -1);
		}
		return names.toString();
		
	}
	
	/**
	 * For a selected "Rice" with selected attribute "Large" and an unselected "Soup", the result
	 * is "Rice[Large]".
	 */
	public String getSubGoodsNames()
	{
		boolean isSale = false;
		StringBuilder names = new StringBuilder();
		if(subGoods != null && subGoods.size() > 0)
		{
			for(int i=0; i< subGoods.size(); i++)
			{
				if(subGoods.get(i).onSale == 1)//选中了子商品
				{
					isSale = true;
					names.append(subGoods.get(i).name);
					StringBuilder tagNames = new StringBuilder();
					//子商品带标签时，拼接其选中的标签属性
					if(subGoods.get(i).tags != null && subGoods.get(i).tags.size() > 0)
					{
						boolean tagInside = false;
						tagNames.append("[");
						for(int j=0; j <subGoods.get(i).tags.size(); j++)
						{
							for(int k=0; k< subGoods.get(i).tags.get(j).attrs.size(); k++)
							{
								if(subGoods.get(i).tags.get(j).attrs.get(k).sellStatus == 1)
								{
									tagNames.append(subGoods.get(i).tags.get(j).attrs.get(k).attrName + ",");
									tagInside = true;
								}
							}
						}
						if(tagInside)//标签名字里面有，才会加进去
						{
							//去除尾巴可能存在的逗号
							tagNames.deleteCharAt(tagNames.length()-1);
							names.append(tagNames.append("]"));
						}	
					}
					// A comma follows every selected sub-product, with or without tags, and only
					// the last one is removed below.
					names.append(",");
				}
			}
		}
		if(isSale)//去除最后的尾巴
		{
			names.deleteCharAt(names.length() -1);
		}
		return names.toString();
	}
	/**
	 * 克隆产生新的商品实例
	 */
	@Override
	public Object clone() {
		Object tempObject = null; 
		try{
			tempObject = super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			e.printStackTrace();
		} 
			return tempObject;
	}
	
	
	/**
	 * Price 10 with selected attributes priced 2 and 3 gives 15; without tags or sub-products the
	 * base price is returned unchanged.
	 */
	public double getTotalPrice() {
		//有标签、子商品时加上getAttrPriceSum计算的价格
		double totalPrice = price;
		int flag = 0;
		if(tags != null && tags.size() > 0)
		{
			flag = 1;
		}
		else
		{
			if(subGoods != null && subGoods.size() > 0)
			{
				flag = 1;
			}
		}
		
		if(flag == 1)
		{
			totalPrice += getAttrPriceSum();
		}
		
		return totalPrice;
	}
	
	
	/**
	 * 计算选中的标签属性价格之和；没有标签时计算选中的子商品的标签属性价格之和，不包含商品基本价格
	 * @return 属性价格之和
	 */
	public double getAttrPriceSum()
	{
		double priceSum = 0.00;
		
		if( tags!= null && (tags.size() > 0))
		{
			for(int i =0; i< tags.size();i++)
			{
				
					for(int j = 0; j< tags.get(i).attrs.size(); j++)
					{
							if(tags.get(i).attrs.get(j).sellStatus == 1)
							{
								priceSum += tags.get(i).attrs.get(j).attrPrice;
							}
					}	
			}
			
		}
		else if(subGoods != null && (subGoods.size() > 0))
		{
			// Sub-products are summed only when the product has no tags, so a product with both
			// counts only its own tag prices.
			for(int i =0; i< subGoods.size();i++)
			{
				// A selected sub-product without tags adds nothing, and a sub-product's own price
				// is never added.
				if(subGoods.get(i).onSale == 1 && subGoods.get(i).tags != null && subGoods.get(i).tags.size() > 0)//选中了子商品
				{
					for(int j = 0; j< subGoods.get(i).tags.size(); j++)//组装每一个子商品的标签和值
					{
						for(int k = 0; k< subGoods.get(i).tags.get(j).attrs.size(); k++)
						{
								if(subGoods.get(i).tags.get(j).attrs.get(k).sellStatus == 1)
								{
									priceSum += subGoods.get(i).tags.get(j).attrs.get(k).attrPrice;
								}
						}
					}
				}
			}
		}
		return priceSum;
	}
	
	/**
	 * Equal means same class and both goodsId null or equal; names, prices and selections are
	 * ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result;
		if (this == obj)
		{
			result = true;
		}
		else {
			if (obj == null)
			{
				result = false;
			}
			else
			{
				if (this.getClass() != obj.getClass())
					result = false;
				else
				{
					Goods other = (Goods) obj;
					if (goodsId == null) {
						if (other.goodsId != null)
							result = false;
						else
							result = true;
					}
					else if (goodsId.equals(other.goodsId))
						result = true;
					else
						result = false;
				}
			}
		}
		return result;
	}
	public String getSupply()
	{
		return supply;
	}
	@Override
	public int hashCode() {
		// Depends only on goodsId, matching equals; a null id hashes to 31 * 1 + 0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((goodsId == null) ? 0 : goodsId.hashCode());
		return result;
	}
	/**
	 * 重写toString函数，打印该商品的基本信息。 
	 */
	@Override
	public String toString() {
		String returnString ="sGoodsId:" + goodsId + " sGoodsName:" + name + " sGoodsUnit:" + unit
				+ " sGoodsCata:" + category + " dbPrice:" + price
				+ " goodsSmallImgPath:"+ imagePath+ " iGoodsNum:" + num
				+" goodsProperties:" + properties + "supply:" + supply;
		
		if(subGoods != null)
		{
			returnString += "\n包含商品[\n";
			for(int i = 0; i< subGoods.size(); i++)
			{
				returnString += indent + (i+1) + "：" + subGoods.get(i).toString() + "\n";
			}
			returnString += "]";
		}
		if(tags != null)
		{
			returnString += "\n包含标签\n[\n";
			for(int i = 0; i<tags.size() ; i++)
			{
				returnString += indent + (i+1) + "："+ tags.get(i).toString() + "\n";
			}
			returnString += "]";
		}
		return returnString;
	}
	
}
