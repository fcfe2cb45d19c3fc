/*
 * Builds a WsPayOrder from one PaymentBean and submits it to WsPaySdk. WsPayChannel runs it on the
 * UI thread, and WsPayOrderListener receives the result.
 */
package com.torroro.tssdk.channel;

import com.chinanetcenter.wspay.WsPayOrder;
import com.chinanetcenter.wspay.WsPaySdk;
import com.torroro.tssdk.bean.PaymentBean;

class WsPayRunnable implements Runnable {

    final WsPayChannel channel;
    final PaymentBean payment;

    WsPayRunnable(WsPayChannel channel, PaymentBean payment) {
        this.channel = channel;
        this.payment = payment;
    }

    @Override
    public void run() {
        WsPayOrder payOrder = new WsPayOrder();
        payOrder.setSellerOrderCode(payment.getOderid());
        // FloatConvert returns null for a null or non-numeric price rather than throwing.
        payOrder.setPrice(channel.converter.FloatConvert(payment.getPrice()));
        payOrder.setProName(payment.getGoodsname());
        payOrder.setProNum(payment.getPayamount());
        payOrder.setNote(payment.getGoods_info());
        // The payment's notify URL is passed as the order's debug callback.
        payOrder.setDebugCallback(payment.getNotifyurl());
        WsPaySdk.getInstance().pay(channel.activity, payOrder, new WsPayOrderListener(this));
    }
}
