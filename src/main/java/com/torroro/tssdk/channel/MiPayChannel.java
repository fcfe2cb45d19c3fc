/*
 * Pays through MiCommplatform.miUniPay with the product code, count and order id; no
 * initialization is needed.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;

import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiPayChannel extends BasePayChannel {
    public MiPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {

    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setProductCode(paymentBean.getGoodsId());
        buyInfo.setCount(paymentBean.getPayamount());
        buyInfo.setCpOrderId(paymentBean.getOderid());
        // The host activity is cast to OnPayProcessListener and receives the result. It must
        // implement that interface, or the cast throws ClassCastException.
        MiCommplatform.getInstance().miUniPay(activity, buyInfo, (OnPayProcessListener) activity);
    }
}
