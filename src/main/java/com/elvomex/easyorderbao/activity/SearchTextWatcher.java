package com.elvomex.easyorderbao.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号输入框内容变化时显示清除按钮。
 */
class SearchTextWatcher implements TextWatcher {
    final MyOrderActivity activity;

    SearchTextWatcher(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (activity.phoneEdit.getText().toString().trim() != null
                || !activity.phoneEdit.getText().toString().trim().equals("")) {
            activity.clearPhoneView.setVisibility(View.VISIBLE);
        }
    }
}
