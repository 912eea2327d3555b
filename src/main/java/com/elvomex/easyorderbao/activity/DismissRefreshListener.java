/*
 * When a dialog is dismissed, tells the menu screen's goods adapter that its data changed so the
 * goods list redraws from its current data.
 */
package com.elvomex.easyorderbao.activity;

import android.content.DialogInterface;

class DismissRefreshListener implements DialogInterface.OnDismissListener {
    final MenuActivity activity;

    DismissRefreshListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.goodsAdapter.notifyDataSetChanged();
    }
}
