/*
 * Runs after a version thread posts message 0. An updateInfo of exactly four parts counts as an
 * available update, so hasUpdate is set and the update icon shown. Anything else, including null,
 * clears hasUpdate and shows the launch logo.
 */
package com.elvomex.easyorderbao.activity;

import android.os.Handler;
import android.os.Message;

import com.elvomex.easyorderbao.R;

class VersionCheckHandler extends Handler {
    final SoftSettingActivity activity;

    VersionCheckHandler(SoftSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 0:
                    // A reply that splits into three or five parts counts as no update.
                    if (null != activity.updateInfo && activity.updateInfo.length == 4) {
                        activity.hasUpdate = true;
                        activity.logoView.setBackgroundResource(R.drawable.ic_feedback_updata);
                    } else {
                        activity.hasUpdate = false;
                        activity.logoView.setBackgroundResource(R.drawable.lanch_logo);
                    }
                    break;
            }
        }
        super.handleMessage(msg);
    }
}
