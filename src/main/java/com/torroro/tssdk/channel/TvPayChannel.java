/*
 * Pays through the TVPayment SDK. OnInit initialises it with the application context. Pay copies
 * the payment's name, quantity, price and extras into a PayInfo and starts the payment, and
 * results arrive in TvPayStatusCallback.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;

import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.TVPayment;

import org.json.JSONException;
import org.json.JSONObject;

public class TvPayChannel extends BasePayChannel {

    public TvPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {
        TVPayment.init(activity.getApplicationContext());
    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        PayInfo payInfo = new PayInfo();
        // Custom data is always the fixed object {"name":"me"}, not data taken from the payment.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "me");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payInfo.setCustomData(jsonObject);
        payInfo.setName(paymentBean.getGoodsname());
        payInfo.setQuantity(paymentBean.getPayamount());
        // The price text is parsed as a double with no catch, so non-numeric text throws here
        // before payment starts.
        payInfo.setPrice(Double.parseDouble(paymentBean.getPrice()));
        payInfo.setExtras(paymentBean.getCpprivateinfo());
        TVPayment.create(payInfo, new TvPayStatusCallback(this));
    }
}
