/*
 * Turns the CcApi purchase status into a TsPayResultBean, with the product name as its message,
 * and reports it through the channel.
 */
package com.torroro.tssdk.channel;

import com.coocaa.ccapi.CcApi;
import com.torroro.tssdk.bean.TsPayResultBean;

class CoocaaPurchaseCallback implements CcApi.PurchaseCallBack {
    final CoocaaPayChannel channel;

    CoocaaPurchaseCallback(CoocaaPayChannel coocaaPayChannel) {
        channel = coocaaPayChannel;
    }

    public void pBack(int status, String tradeId, String productId, String productName, double price, String key1, String key2) {
        TsPayResultBean payResultBean = new TsPayResultBean();
        payResultBean.setMsg(productName);
        // Only status 0 counts as success, with code 200. Status 1 and every other status give
        // code 201 and are reported as failures.
        if (status == 0) {
            payResultBean.setCode(200);
            channel.onPaySuccess(payResultBean);
        } else if (status == 1) {
            payResultBean.setCode(201);
            channel.onPayFail(payResultBean);
        } else {
            payResultBean.setCode(201);
            channel.onPayFail(payResultBean);
        }
    }
}
