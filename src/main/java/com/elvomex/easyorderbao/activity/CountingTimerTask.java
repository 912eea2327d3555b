/*
 * On each timer tick, increments the order activity's pollCount and then asks it to request the
 * order status again, on the timer's thread.
 */
package com.elvomex.easyorderbao.activity;

import java.util.TimerTask;

class CountingTimerTask extends TimerTask {
    final MyOrderActivity activity;

    CountingTimerTask(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pollCount++;
        activity.requestOrderStatus();
    }
}
