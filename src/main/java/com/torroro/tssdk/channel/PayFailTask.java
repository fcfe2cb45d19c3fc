package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;

class PayFailTask implements Runnable {
    final TsPayResultBean payResultBean;
    final BasePayChannel channel;

    PayFailTask(BasePayChannel basePayChannel, TsPayResultBean payResultBean1) {
        channel = basePayChannel;
        payResultBean = payResultBean1;
    }

    public void run() {
        channel.sdkManager.callBack.onTsPayFailed(payResultBean);
    }
}
