/*
 * Posts the current ad position to the main screen's page handler as arg1, then advances it by
 * one, holding the ad pager's lock for both steps so that concurrent ticks cannot interleave.
 */
package com.elvomex.easyorderbao.activity;

import android.os.Message;

class TimerTickRunnable implements Runnable {
    final MainActivity activity;

    TimerTickRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.adPager) {
            Message message = activity.pageHandler.obtainMessage();
            // The message carries the value from before the increment; for example, 3 is sent and
            // adPosition becomes 4.
            message.arg1 = activity.adPosition;
            activity.pageHandler.sendMessage(message);

            activity.adPosition = activity.adPosition + 1;
        }
    }
}
