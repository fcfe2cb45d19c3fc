package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;

class PaySuccessTask implements Runnable {
    final TsPayResultBean payResultBean;
    final BasePayChannel channel;

    PaySuccessTask(BasePayChannel basePayChannel, TsPayResultBean payResultBean1) {
        channel = basePayChannel;
        payResultBean = payResultBean1;
    }

    public void run() {
        channel.sdkManager.callBack.onTsPayResultSuccess(payResultBean);
    }
}
