/*
 * Receives the WsPaySdk outcome for one WsPayRunnable and reports it through that runnable's
 * channel. Failures are reported as 201 after logging the SDK message and code, and success as
 * 200; neither bean has a message set.
 */
package com.torroro.tssdk.channel;

import com.chinanetcenter.wspay.WsPayOrderCallback;
import com.torroro.tssdk.bean.TsPayResultBean;

class WsPayOrderListener implements WsPayOrderCallback {
    final WsPayRunnable owner;

    WsPayOrderListener(WsPayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onFail(int code, String msg) {
        owner.channel.LogPayResult(msg, code);
        TsPayResultBean resultBean = new TsPayResultBean();
        resultBean.setCode(201);
        owner.channel.onPayFail(resultBean);
    }

    @Override
    public void onSuccess(String msg) {
        TsPayResultBean resultBean = new TsPayResultBean();
        resultBean.setCode(200);
        owner.channel.onPaySuccess(resultBean);
    }
}
