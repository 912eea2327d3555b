/*
 * Keeps one checked item per related-goods group on OrderDialog's shared order and reacts to each
 * checkbox change. It reads the group and item indexes and an isShow flag from the HashMap tag on
 * the button. Checking an item clears every other checked item in the same group and removes those
 * items from subGoods. It may also open a GoodsSpecDialog for an item that has tags. Unchecking
 * clears the item's flags and removes it from subGoods. Either way, that group's adapter is
 * refreshed.
 */
package com.elvomex.easyorderbao.view.dialog;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.elvomex.easyorderbao.adapter.PackageAdapter;
import com.elvomex.easyorderbao.order.Goods;

import java.util.HashMap;

class SpecCheckListener implements OnCheckedChangeListener {
    final OrderDialog dialog;

    SpecCheckListener(final OrderDialog orderDialog) {
        this.dialog = orderDialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HashMap info = (HashMap) buttonView.getTag();
        int category = (Integer) info.get("adapterPosition");
        int index = (Integer) info.get("packagePosition");
        String isShow = (String) info.get("isShow");
        if (isChecked) {
            for (int i = 0; i < dialog.order.relatedGoods.get(category).size(); i++) {
                if (dialog.order.relatedGoods.get(category).get(i).checkStatus == 1 && i != index) {
                    dialog.order.relatedGoods.get(category).get(i).checkStatus = 0;
                    dialog.order.relatedGoods.get(category).get(i).onSale = 0;
                    if (dialog.order.subGoods != null && dialog.order.subGoods.contains(dialog.order.relatedGoods.get(category).get(i))) {
                        dialog.order.subGoods.remove(dialog.order.relatedGoods.get(category).get(i));
                    }
                }
            }
            Goods selectedDish = dialog.order.relatedGoods.get(category).get(index);
            selectedDish.checkStatus = 1;
            selectedDish.onSale = 1;
            // The sub-dialog opens only for a tagged item, when no other sub-dialog is open and
            // the tag's isShow is "1"; isShow must be non-null whenever a box is checked. The item
            // is added to subGoods here, before the spec dialog shows.
            if (selectedDish.tags != null && selectedDish.tags.size() > 0 && dialog.canShowSub && isShow.equals("1")) {
                dialog.canShowSub = false;
                dialog.subDialog = new GoodsSpecDialog(dialog.context, selectedDish);
                dialog.order.addSubGoods(selectedDish);
                dialog.subDialog.setExtras(info);
                dialog.subDialog.setOrder(dialog.order);
                dialog.subDialog.setOnDismissListener(new SubDialogDismissListener(dialog));
                dialog.subDialog.show();
            }
        } else {
            dialog.order.relatedGoods.get(category).get(index).checkStatus = 0;
            dialog.order.relatedGoods.get(category).get(index).onSale = 0;
            if (dialog.order.subGoods != null) {
                dialog.order.subGoods.remove(dialog.order.relatedGoods.get(category).get(index));
            }
        }
        ((PackageAdapter) dialog.adapters.get(category)).notifyDataSetChanged();
    }
}
