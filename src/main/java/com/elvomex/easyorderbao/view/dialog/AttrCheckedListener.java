/*
 * Tracks attribute choices in GoodsSpecDialog's goods: checking one sets it selected and clears
 * attrStatus and sellStatus on the tag's other selected attributes, unchecking clears its own,
 * then the tag's adapter refreshes and the total is redrawn.
 */
package com.elvomex.easyorderbao.view.dialog;

import android.widget.CompoundButton;

import com.elvomex.easyorderbao.adapter.OptionCheckAdapter;

import java.util.HashMap;

class AttrCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final GoodsSpecDialog dialog;

	AttrCheckedListener(GoodsSpecDialog goodsSpecDialog) {
		dialog = goodsSpecDialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The button's tag must be a HashMap whose adapterPosition (tag index, matching the
		// adapters list) and attrPosition are Integers; a missing key fails on unboxing.
		HashMap map = (HashMap) buttonView.getTag();
		int tagPosition = (Integer) map.get("adapterPosition");
		int attrPosition = (Integer) map.get("attrPosition");
		if (isChecked) {
			for (int j = 0; j < dialog.goods.tags.get(tagPosition).attrs
					.size(); j++) {
				if (dialog.goods.tags.get(tagPosition).attrs.get(j).attrStatus == 1) {
					if (j != attrPosition) {
						dialog.goods.tags.get(tagPosition).attrs.get(j).attrStatus = 0;
						dialog.goods.tags.get(tagPosition).attrs
								.get(j).sellStatus = 0;
					}
				}
			}
			dialog.goods.tags.get(tagPosition).attrs.get(attrPosition).attrStatus = 1;
			dialog.goods.tags.get(tagPosition).attrs.get(attrPosition).sellStatus = 1;
		} else {
			dialog.goods.tags.get(tagPosition).attrs.get(attrPosition).attrStatus = 0;
			dialog.goods.tags.get(tagPosition).attrs.get(attrPosition).sellStatus = 0;
		}
		((OptionCheckAdapter) dialog.adapters.get(tagPosition))
				.notifyDataSetChanged();
		// With an order set the total comes from the order, otherwise from the goods.
		if (dialog.order != null) {
			dialog.totalText.setText("合计："
					+ dialog.order.getTotalPrice() + "$");
		} else {
			dialog.totalText.setText("合计："
					+ dialog.goods.getTotalPrice() + "$");
		}
	}
}
