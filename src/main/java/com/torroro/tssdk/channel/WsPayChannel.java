/*
 * Pays through WsPaySdk. OnInit initialises the SDK with the app key from the manifest. Pay hands
 * the payment to a WsPayRunnable on the UI thread, which builds and submits the order.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;

import com.chinanetcenter.wspay.WsPaySdk;
import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;

public class WsPayChannel extends BasePayChannel {

    public WsPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {
        WsPaySdk.getInstance().init(activity, 1, getUnprefixedManifestString("ws_Appkey"));
    }

    @Override
    public void Pay(PaymentBean payment) {
        activity.runOnUiThread(new WsPayRunnable(this, payment));
    }
}
