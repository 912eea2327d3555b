/*
 * On every run, asks the order activity to request the order status, on the timer's thread and not
 * the UI thread.
 */
package com.elvomex.easyorderbao.activity;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final MyOrderActivity activity;

    RefreshTimerTask(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestOrderStatus();
    }
}
