/*
 * Launches QRCodeActivity with the order details and expects its result with request code 100. It
 * then registers a QRCodeCallback with that activity class, so results flow back through this
 * channel. OnInit does nothing.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.activity.QRCodeActivity;
import com.torroro.tssdk.bean.PaymentBean;

public class QRCodePayChannel extends BasePayChannel {
    public QRCodePayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {

    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        Intent intent = new Intent(activity, QRCodeActivity.class);
        intent.putExtra("goodsname", paymentBean.getGoodsname());
        intent.putExtra("price", paymentBean.getPrice());
        intent.putExtra("cpuserid", paymentBean.getAppuserid());
        intent.putExtra("cporderid", paymentBean.getOderid());
        intent.putExtra("platformid", "6");
        intent.putExtra("gameid", paymentBean.getAppid());
        intent.putExtra("cpid", paymentBean.getCpid());
        intent.putExtra("gamename", paymentBean.getAppname());
        intent.putExtra("notifyurl", paymentBean.getNotifyurl());
        intent.putExtra("cpprivateinfo", paymentBean.getCpprivateinfo());
        intent.putExtra("cpkey", paymentBean.getCpkey());
        activity.startActivityForResult(intent, 100);
        // Registered after the launch call. startActivityForResult only queues the launch, so when
        // Pay runs on the main thread the callback is set before the new activity can report.
        QRCodeActivity.setTsSdkCall(new QRCodeCallback(this));
    }
}
