/*
 * Bridges the PayCallback registered with GoodsPayActivity to the channel: each result code is
 * wrapped unchanged in a TsPayResultBean and passed on as success or failure.
 */
package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;

class GoodsPayCallback implements PayCallback {
    final GoodsPayChannel channel;

    GoodsPayCallback(GoodsPayChannel goodsPayChannel) {
        channel = goodsPayChannel;
    }

    @Override
    public void onfail(int resultCode) {
        // Only failures are logged here; success codes go straight to the channel.
        channel.LogPayResult("支付结果", resultCode);
        TsPayResultBean payResultBean = new TsPayResultBean();
        payResultBean.setCode(resultCode);
        channel.onPayFail(payResultBean);
    }

    @Override
    public void onsuccess(int resultCode) {
        TsPayResultBean payResultBean = new TsPayResultBean();
        payResultBean.setCode(resultCode);
        channel.onPaySuccess(payResultBean);
    }
}
