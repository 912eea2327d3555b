package com.elvomex.easyorderbao.activity;

class TimerTickRunnable implements Runnable {
    final MainActivity activity;

    TimerTickRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (activity.adPager) {
            activity.pendingMessage = activity.initHandler.obtainMessage();
            activity.pendingMessage.arg1 = activity.adPosition;
            activity.initHandler.sendMessage(activity.pendingMessage);

            activity.adPosition = (activity.adPosition + 1);
        }
    }
}
