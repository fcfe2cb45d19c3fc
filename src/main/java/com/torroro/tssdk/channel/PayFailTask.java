/*
 * Runnable posted to the UI thread by onPayFail. When it runs, it reads the manager's callback at
 * that moment and passes it the stored result through onTsPayFailed.
 */
package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;

class PayFailTask implements Runnable {
    final TsPayResultBean payResultBean;
    final BasePayChannel channel;

    PayFailTask(BasePayChannel channel, TsPayResultBean payResultBean) {
        this.channel = channel;
        this.payResultBean = payResultBean;
    }

    public void run() {
        channel.sdkManager.callBack.onTsPayFailed(payResultBean);
    }
}
