/*
 * Switches the menu to the clicked category. It marks the category selected in the category
 * adapter and shows its type name. It then points both currentGoods and the goods adapter at that
 * category's goods list before refreshing.
 */
package com.elvomex.easyorderbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elvomex.easyorderbao.goods.cache.GoodsCache;
import com.elvomex.easyorderbao.order.GoodsType;

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final MenuActivity activity;

    MenuItemClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row whose id is 0 is not selected; its view is disabled instead, and the shown
        // category and goods stay as they were.
        if (id == 0) {
            view.setEnabled(false);
        } else {
            activity.categoryAdapter.setSelectedPosition(position);
            activity.categoryAdapter.notifyDataSetChanged();
            // position indexes GoodsCache.categories directly, so the adapter's rows must be in
            // the same order as that list.
            activity.categoryLabel.setText(((GoodsType) GoodsCache.categories.get(position)).typeName);
            activity.currentGoods = ((GoodsType) GoodsCache.categories.get(position)).goods;
            activity.goodsAdapter.setDishes(((GoodsType) GoodsCache.categories.get(position)).goods);
            activity.goodsAdapter.notifyDataSetChanged();
        }
    }
}
