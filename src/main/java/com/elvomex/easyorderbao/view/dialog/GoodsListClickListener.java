/*
 * Handles GoodsListDialog clicks: tapping the root writes the edited list back under orderId and
 * closes; the delete icon lowers the count of the goods at the position held in the view tag.
 */
package com.elvomex.easyorderbao.view.dialog;

import android.view.View;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.order.Goods;

class GoodsListClickListener implements View.OnClickListener {
	final GoodsListDialog dialog;

	GoodsListClickListener(GoodsListDialog goodsListDialog) {
		dialog = goodsListDialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rootLayout:
			EasyOrderBaoApplication.replaceGoodsById(dialog.orderId,
					dialog.goodsList);
			dialog.dismiss();
			break;
		case R.id.right_delete_icon:
			int position = (Integer) v.getTag();
			Goods old = (Goods) dialog.goodsList.get(position);
			old.count -= 1;
			// A count of 2 becomes 1 and the row stays; 1 becomes 0 and the row is removed.
			if (old.count <= 0) {
				dialog.goodsList.remove(position);
			}
			dialog.adapter.setItems(dialog.goodsList);
			dialog.adapter.notifyDataSetChanged();
			break;
		}
	}
}
