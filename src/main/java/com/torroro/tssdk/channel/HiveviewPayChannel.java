/*
 * Starts the payment screen through the "com.hiveview.pay.cashpay" action, with the order fields
 * as extras plus a token. The result is expected in the host activity's onActivityResult with
 * request code 6. OnInit does nothing.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;
import com.torroro.tssdk.util.CryptoUtils;

import java.util.HashMap;
import java.util.Map;

public class HiveviewPayChannel extends BasePayChannel {
    public HiveviewPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {
    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        Intent intent = new Intent();
        intent.putExtra("cashAmt", paymentBean.getPrice());
        intent.putExtra("productName", paymentBean.getGoodsname());
        intent.putExtra("chargingName", paymentBean.getCharingName());
        intent.putExtra("chargingDuration", paymentBean.getChargingduration());
        intent.putExtra("appendAttr", paymentBean.getCpprivateinfo());
        intent.putExtra("partnerId", paymentBean.getCpid());
        intent.putExtra("packageName", activity.getPackageName());
        intent.putExtra("tradeNo", paymentBean.getOderid());
        intent.putExtra("notifyUrl", paymentBean.getNotifyurl());
        // Only four fields go into the token: cashAmt, chargingDuration, partnerId and appendAttr.
        // If any of these extras changes without regenerating the token, the token no longer
        // matches the values sent with it.
        Map<String, String> map = new HashMap<String, String>();
        map.put("cashAmt", paymentBean.getPrice());
        // chargingDuration is turned into a string for the map, while the extra above keeps its
        // original type.
        map.put("chargingDuration", paymentBean.getChargingduration() + "");
        map.put("partnerId", paymentBean.getCpid());
        map.put("appendAttr", paymentBean.getCpprivateinfo());
        intent.putExtra("token", CryptoUtils.genToken(map, paymentBean.getCpkey()));
        intent.setAction("com.hiveview.pay.cashpay");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.startActivityForResult(intent, 6);
    }
}
