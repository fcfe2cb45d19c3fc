/*
 * Launches PayActivity with the order details as string extras and expects the result in the
 * host's onActivityResult with request code 0. OnInit does nothing.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.activity.PayActivity;
import com.torroro.tssdk.bean.PaymentBean;

import java.util.Random;

public class PayActivityChannel extends BasePayChannel {
    public PayActivityChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {

    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("productName", paymentBean.getGoodsname());
        intent.putExtra("productCount", paymentBean.getPayamount() + "");
        // The price becomes a whole number of hundredths, as text. For example, "9.99" times 100
        // gives about 998.9999, which Math.round turns into 999, sent as "999".
        intent.putExtra("productPrice", (int) Math.round(Double.parseDouble(paymentBean.getPrice()) * 100) + "");
        // The serial number is the current time in milliseconds plus a random 0 to 9998. Two
        // launches in the same millisecond will usually differ, but this is not guaranteed.
        intent.putExtra("appSerialNo", (System.currentTimeMillis() + new Random().nextInt(9999)) + "");
        intent.putExtra("appPayKey", paymentBean.getRt_comm_Key());
        intent.putExtra("noticeUrl", paymentBean.getNotifyurl());
        intent.putExtra("huan", paymentBean.getUsertype());
        intent.putExtra("validateType", paymentBean.getValidateType());
        intent.putExtra("accountID", paymentBean.getAccountID());
        activity.startActivityForResult(intent, 0);
    }
}
