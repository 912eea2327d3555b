/*
 * The work happens in onTextChanged, which reads the phone field from the activity and not from
 * the callback's arguments; the other two callbacks are empty.
 */
package com.elvomex.easyorderbao.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 手机号输入框有内容时显示清除按钮，清空时隐藏。
 */
class PhoneTextWatcher implements TextWatcher {
    final MyOrderActivity activity;

    PhoneTextWatcher(MyOrderActivity activity) {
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

        // The text is trimmed, so a field of only spaces hides the button just like an empty one.
        if (!activity.phoneEdit.getText().toString().trim().equals("")) {
            activity.clearPhoneView.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneView.setVisibility(View.GONE);
        }
    }
}
