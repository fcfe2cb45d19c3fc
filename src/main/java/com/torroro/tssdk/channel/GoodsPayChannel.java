/*
 * OnInit initializes PaySdkManager with the "wj_appid" manifest value. Pay then registers a
 * GoodsPayCallback with GoodsPayActivity and launches that activity with the order details.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.helios.pay.paySdkManager.PaySdkManager;
import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.activity.GoodsPayActivity;
import com.torroro.tssdk.bean.PaymentBean;

public class GoodsPayChannel extends BasePayChannel {
    public GoodsPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {
        PaySdkManager.initBasicData(activity, getManifestStringData("wj_appid"));

    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        // Registered before the launch, so the activity already has a callback to report to once
        // it starts.
        GoodsPayActivity.setCallBack(new GoodsPayCallback(this));
        Intent intent = new Intent(activity, GoodsPayActivity.class);
        // Appending the current time in milliseconds keeps order numbers from attempts in
        // different milliseconds apart; for example, order id "A1" becomes "A1" followed by the
        // timestamp digits.
        intent.putExtra("orderNo", paymentBean.getOderid() + System.currentTimeMillis());
        intent.putExtra("goodsName", paymentBean.getGoodsname());
        intent.putExtra("goodsNo", paymentBean.getGoodsId());
        intent.putExtra("price", paymentBean.getPrice());
        activity.startActivity(intent);
    }
}
