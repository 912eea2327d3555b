/*
 * Logs the name of the thread running it, then asks the order activity to request the order
 * status.
 */
package com.elvomex.easyorderbao.activity;

class LoadOrderRunnable implements Runnable {
    final MyOrderActivity activity;

    LoadOrderRunnable(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        System.out.println("线程的名字：" + Thread.currentThread().getName());
        activity.requestOrderStatus();
    }
}
