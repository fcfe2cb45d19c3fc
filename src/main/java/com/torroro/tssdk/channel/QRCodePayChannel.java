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
        Intent intents = new Intent(activity, QRCodeActivity.class);
        intents.putExtra("goodsname", paymentBean.getGoodsname());
        intents.putExtra("price", paymentBean.getPrice());
        intents.putExtra("cpuserid", paymentBean.getAppuserid());
        intents.putExtra("cporderid", paymentBean.getOderid());
        intents.putExtra("platformid", "6");
        intents.putExtra("gameid", paymentBean.getAppid());
        intents.putExtra("cpid", paymentBean.getCpid());
        intents.putExtra("gamename", paymentBean.getAppname());
        intents.putExtra("notifyurl", paymentBean.getNotifyurl());
        intents.putExtra("cpprivateinfo", paymentBean.getCpprivateinfo());
        intents.putExtra("cpkey", paymentBean.getCpkey());
        activity.startActivityForResult(intents, 100);
        QRCodeActivity.setTsSdkCall(new QRCodeCallback(this));
    }
}
