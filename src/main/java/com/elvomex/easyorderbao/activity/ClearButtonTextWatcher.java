/*
 * Shows the clear button next to the address field while that field holds non-blank text, and
 * hides it otherwise, checking after every edit.
 */
package com.elvomex.easyorderbao.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonTextWatcher implements TextWatcher {
    final MyOrderActivity activity;

    ClearButtonTextWatcher(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from the activity's field, not from the Editable, and trimmed, so a
        // field of only spaces hides the button.
        String inputText = activity.addressEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(inputText)) {
            // 如果中含有输入内容，则显示清除按钮，否则就不进行显示
            if (activity.clearAddressView.getVisibility() != View.VISIBLE) {
                activity.clearAddressView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.clearAddressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
