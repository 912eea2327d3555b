/*
 * After each edit of the order search text, enables the activity's clear button and swaps its
 * icon, depending on whether the text has any non-blank character. The other two TextWatcher
 * callbacks do nothing.
 */
package com.elvomex.easyorderbao.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.elvomex.easyorderbao.R;

/**
 * 订单搜索框有内容时启用清除按钮，没有内容时停用。
 */
class OrderSearchWatcher implements TextWatcher {
    final HistoryOrderActivity activity;

    OrderSearchWatcher(HistoryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes text of spaces only count as empty, so "   " disables the button.
        boolean hasText = !TextUtils.isEmpty(s.toString().trim());
        activity.clearButton.setEnabled(hasText);
        activity.clearIcon.setImageResource(hasText ? android.R.drawable.ic_menu_close_clear_cancel : R.drawable.goto_top_btn);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
