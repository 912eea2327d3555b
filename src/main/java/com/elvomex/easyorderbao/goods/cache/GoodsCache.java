/*
 * Holds the catalog in static lists shared app-wide and fills them in load from five DataSets.
 * Categories must load before goods, which attach through findCategory; goods must load before the
 * combo and attribute rows, which resolve ids through findGoods; tags must load before attributes.
 * clear empties all three lists.
 */
package com.elvomex.easyorderbao.goods.cache;

import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.easyorderbao.order.GoodsTag;
import com.elvomex.easyorderbao.order.GoodsTagAttr;
import com.elvomex.easyorderbao.order.GoodsType;

import java.util.ArrayList;

public class GoodsCache {
	/**
	 * Holds GoodsType entries; the other two lists hold Goods and GoodsTag, cast on every read.
	 */
	public static ArrayList categories = new ArrayList();

	public static ArrayList goods = new ArrayList();

	public static ArrayList tags = new ArrayList();

	/**
	 * Linear scan returning the first category whose typeId matches, or null.
	 */
	public static GoodsType findCategory(String catid) {
		for (int i = 0; i < categories.size(); i++) {
			GoodsType cat = (GoodsType) categories.get(i);
			if (cat.typeId.equals(catid)) {
				return cat;
			}
		}
		return null;
	}

	public static void clear() {
		categories.clear();
		goods.clear();
		tags.clear();
	}

	public static void load(DataSet catDS, DataSet goodsDS, DataSet attachDS,
			DataSet tagDS, DataSet attrDS) {
		categories.clear();
		if (catDS != null) {
			// Inserted first with typeId "0" so rows carrying that TYPE_ID attach to it; present
			// only when catDS is non-null.
			GoodsType goodType = new GoodsType();
			goodType.typeId = "0";
			goodType.typeName = "商品分类";
			categories.add(goodType);
			for (int i = 0; i < catDS.size(); i++) {
				Row row = (Row) catDS.get(i);
				GoodsType cat = new GoodsType();
				cat.typeId = row.getString("TYPE_ID");
				cat.typeName = row.getString("TYPE_NAME");
				categories.add(cat);
			}
		}
		if (goodsDS != null) {
			for (int i = 0; i < goodsDS.size(); i++) {
				Row row = (Row) goodsDS.get(i);
				Goods food = new Goods();
				food.goodsId = row.getString("GOODS_ID");
				food.name = row.getString("GOODS_NAME");
				// Missing PRICE or NUM default to "0"; non-numeric text throws
				// NumberFormatException and aborts the rest of load.
				food.price = Double.parseDouble(row.getString("PRICE", "0"));
				food.num = Integer.parseInt(row.getString("NUM", "0"));
				food.imagePath = "http://cloud.orderhost.example/"
						+ row.getString("IMG_URL");
				food.unit = row.getString("UNIT");
				String catid = row.getString("TYPE_ID");
				food.setSupply(row.getString("SUPPLY"));
				// Goods whose TYPE_ID matches no category are dropped and never reach the goods
				// list, so later lookups miss them.
				GoodsType cat = findCategory(catid);
				if (cat != null) {
					cat.addGoods(food);
					goods.add(food);
				}
			}
		}
		if (attachDS != null) {
			// Rows are grouped per parent goods; each group's sub goods are split into lists by type
			ArrayList subGoodsList = new ArrayList();
			ArrayList typeGoodsList = null;
			String catType = "";
			String parentGoodsId = "";
			Goods parentGoods = null;
			// Example: rows (P1,A,x), (P1,B,x), (P1,C,y), (P2,D,x) give P1 the lists [[A,B],[C]]
			// when P2 appears, and P2 gets [[D]] after the loop; a type recurring non-adjacently
			// starts another list.
			for (int i = 0; i < attachDS.size(); i++) {
				Row row = (Row) attachDS.get(i);
				String goodsId = row.getString("GOODS_ID");
				String subGoodsId = row.getString("COMP_GOODS_ID");
				String subGoodsCatType = row.getString("COMP_GOODS_TYPE");
				if (parentGoods == null) {
					parentGoods = findGoods(goodsId);
				}
				Goods subGoods = findGoods(subGoodsId);
				// Rows whose sub goods is unknown are skipped entirely, the parent change check
				// included.
				if (subGoods != null) {
					subGoods.category = subGoodsCatType;
					// On a parent change the lists gathered so far, the open type list included, go
					// to the previous parent before this row starts the new parent's lists.
					if (!parentGoodsId.equals("")) {
						if (!parentGoodsId.equals(goodsId)) {
							subGoodsList.add(typeGoodsList);
							if (parentGoods != null) {
								parentGoods.relatedGoods = subGoodsList;
							}
							subGoodsList = new ArrayList();
							typeGoodsList = null;
							catType = "";
							parentGoods = findGoods(goodsId);
						}
					}
					parentGoodsId = goodsId;
					if (catType.equals("")) {
						catType = subGoods.category;
						if (typeGoodsList == null) {
							typeGoodsList = new ArrayList();
						}
						typeGoodsList.add(subGoods);
					} else if (catType.equals(subGoods.category)) {
						typeGoodsList.add(subGoods);
					} else {
						subGoodsList.add(typeGoodsList);
						catType = subGoods.category;
						typeGoodsList = new ArrayList();
						typeGoodsList.add(subGoods);
					}
				}
			}
			// Flushes the last group, which no later parent change would close.
			subGoodsList.add(typeGoodsList);
			if (parentGoods != null) {
				parentGoods.relatedGoods = subGoodsList;
			}
		}

		if (tagDS != null) {
			for (int i = 0; i < tagDS.size(); i++) {
				Row row = (Row) tagDS.get(i);
				// Each row becomes one GoodsTag keyed by TAGID and titled by TAGNAME.
				String tid = row.getString("TAGID");
				String subject = row.getString("TAGNAME");
				row.getString("TAGVALUE");
				GoodsTag tag = new GoodsTag();
				tag.tagId = tid;
				tag.title = subject;
				tags.add(tag);
			}
		}
		if (attrDS != null) {
			for (int i = 0; i < attrDS.size(); i++) {
				Row row = (Row) attrDS.get(i);
				String goodsId = row.getString("GOODS_ID");
				String tid = row.getString("TAG");
				String value = row.getString("ATTR");
				String price = row.getString("ATTR_PRICE", "0");
				GoodsTagAttr attr = new GoodsTagAttr();
				attr.goodsId = goodsId;
				attr.attrName = value;
				// A missing ATTR_PRICE counts as 0; a non-numeric value throws.
				attr.attrPrice = Double.parseDouble(price);
				attr.attrTag = tid;
				// Attributes whose TAG resolves to no tag are dropped; otherwise the shared
				// GoodsTag gains the attribute and is attached to the goods, so one tag instance
				// can sit on several goods.
				GoodsTag tag = findTag(tid);
				if (tag != null) {
					tag.addAttr(attr);
					attachTag(goodsId, tag);
				}
			}
		}
	}

	/**
	 * Adds the tag to the goods only when no tag with the same tagId is already there; an unknown
	 * goodsId is a no-op.
	 */
	public static void attachTag(String goodsId, GoodsTag tag) {
		Goods goods = findGoods(goodsId);
		if (goods != null) {
			boolean exist = false;
			if (goods.tags != null) {
				for (int i = 0; i < goods.tags.size(); i++) {
					if (goods.tags.get(i).tagId.equals(tag.tagId)) {
						exist = true;
					}
				}
			}
			if (!exist)
				goods.addTag(tag);
		}
	}

	/**
	 * Linear scan for the first goods with that goodsId, or null; it is called per row, so the
	 * attach and attribute passes cost rows times goods.
	 */
	public static Goods findGoods(String goodsId) {
		for (int i = 0; i < goods.size(); i++) {
			Goods item = (Goods) goods.get(i);
			if (item.goodsId.equals(goodsId)) {
				return item;
			}
		}
		return null;
	}

	public static GoodsTag findTag(String tagId) {
		for (int i = 0; i < tags.size(); i++) {
			GoodsTag tag = (GoodsTag) tags.get(i);
			if (tag.title.equals(tagId)) {
				return tag;
			}
		}
		return null;
	}
}
