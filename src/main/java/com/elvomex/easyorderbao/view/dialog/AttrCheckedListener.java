package com.elvomex.easyorderbao.view.dialog;

import android.widget.CompoundButton;

import com.elvomex.easyorderbao.adapter.OptionCheckAdapter;

import java.util.HashMap;

/**
 * Keeps at most one selected attribute per tag, mutating the dialog's goods directly, then
 * refreshes that grid and the total.
 */
class AttrCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final GoodsSpecDialog dialog;

	AttrCheckedListener(GoodsSpecDialog goodsSpecDialog) {
		dialog = goodsSpecDialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag must be a HashMap with Integer "adapterPosition" and "attrPosition"; otherwise
		// this throws.
		HashMap map = (HashMap) buttonView.getTag();
		int pPos = (Integer) map.get("adapterPosition");
		int cPos = (Integer) map.get("attrPosition");
		if (isChecked) {
			for (int j = 0; j < dialog.goods.tags.get(pPos).attrs
					.size(); j++) {
				if (dialog.goods.tags.get(pPos).attrs.get(j).attrStatus == 1) {
					// Deselects every other selected attribute in the same tag, giving
					// single-choice behaviour.
					if (j != cPos) {
						dialog.goods.tags.get(pPos).attrs.get(j).attrStatus = 0;
						dialog.goods.tags.get(pPos).attrs
								.get(j).sellStatus = 0;
					}
				}
			}
			dialog.goods.tags.get(pPos).attrs.get(cPos).attrStatus = 1;
			dialog.goods.tags.get(pPos).attrs.get(cPos).sellStatus = 1;
		} else {
			dialog.goods.tags.get(pPos).attrs.get(cPos).attrStatus = 0;
			dialog.goods.tags.get(pPos).attrs.get(cPos).sellStatus = 0;
		}
		((OptionCheckAdapter) dialog.adapters.get(pPos))
				.notifyDataSetChanged();
		// Order total takes precedence over the single goods total.
		if (dialog.order != null) {
			dialog.totalText.setText("合计："
					+ dialog.order.getTotalPrice() + "$");
		} else {
			dialog.totalText.setText("合计："
					+ dialog.goods.getTotalPrice() + "$");
		}
	}
}
