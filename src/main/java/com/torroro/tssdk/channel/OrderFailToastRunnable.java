/*
 * Shows the order-failure toast through the callback's channel; CyberPayCallback posts it to the
 * UI thread when ordering fails.
 */
package com.torroro.tssdk.channel;

class OrderFailToastRunnable implements Runnable {

    final CyberPayCallback callback;

    OrderFailToastRunnable(CyberPayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.channel.showToast("很抱歉,下单失败无法为您进行支付");
    }
}
