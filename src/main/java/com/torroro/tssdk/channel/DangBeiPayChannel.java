/*
 * Launches DangBeiPayActivity with the order fields as extras. No initialization is needed and no
 * callback is wired here, so the result comes back to the host activity's onActivityResult with
 * request code 0.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;

public class DangBeiPayChannel extends BasePayChannel {
    public DangBeiPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {

    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        Intent intent = new Intent();
        intent.setClass(activity, DangBeiPayActivity.class);
        // The receiving activity matches extras by their key names, so renaming any of these keys
        // breaks the hand-off.
        intent.putExtra("PID", paymentBean.getOderid());
        intent.putExtra("Pname", paymentBean.getGoodsname());
        intent.putExtra("Pprice", paymentBean.getPrice());
        intent.putExtra("Pdesc", paymentBean.getGoods_info());
        intent.putExtra("Pchannel", paymentBean.getDistribution_channels());
        activity.startActivityForResult(intent, 0);
    }
}
