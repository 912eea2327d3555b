/*
 * Runs when the spec sub-dialog closes: it re-enables opening another sub-dialog, then refreshes
 * the affected group's grid and shows the order's total price.
 */
package com.elvomex.easyorderbao.view.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

import com.elvomex.easyorderbao.adapter.PackageAdapter;

import java.util.HashMap;

class SubDialogDismissListener implements OnDismissListener {
    final OrderDialog dialog;

    SubDialogDismissListener(final OrderDialog orderDialog) {
        this.dialog = orderDialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.canShowSub = true;
        HashMap info = (HashMap) this.dialog.subDialog.getTag();
        // canShowSub has already been reset, so a sub-dialog without a tag still unblocks later
        // ones.
        if (info == null)
            return;
        int category = (Integer) info.get("adapterPosition");
        ((PackageAdapter) this.dialog.adapters.get(category)).notifyDataSetChanged();
        this.dialog.totalText.setText(String.valueOf(this.dialog.order
                .getTotalPrice()));
    }
}
