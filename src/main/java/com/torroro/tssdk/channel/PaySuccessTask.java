/*
 * Runnable posted to the UI thread by onPaySuccess. When it runs, it reads the manager's callback
 * at that moment and passes it the stored result through onTsPayResultSuccess.
 */
package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;

class PaySuccessTask implements Runnable {
    final TsPayResultBean payResultBean;
    final BasePayChannel channel;

    PaySuccessTask(BasePayChannel channel, TsPayResultBean payResultBean) {
        this.channel = channel;
        this.payResultBean = payResultBean;
    }

    public void run() {
        channel.sdkManager.callBack.onTsPayResultSuccess(payResultBean);
    }
}
