package com.torroro.tssdk.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;
import com.torroro.tssdk.util.CryptoUtils;
import com.torroro.tssdk.util.TsLog;

public class HisensePayChannel extends BasePayChannel {

    public HisensePayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {

    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        if (sdkManager.checkPackageInfo(activity, "com.hisense.hitv.payment")) {
            Intent i1 = new Intent();
            i1.setAction("com.hisense.hitv.payment.QC");
            i1.putExtra("platformId", "");
            i1.putExtra("appName", paymentBean.getAppname());
            i1.putExtra("packageName", paymentBean.getPackname());
            sdkManager.spareString = CryptoUtils.hisensemd5(paymentBean.getPackname() + getManifestStringData("hisense_md5key"));
            i1.putExtra("paymentMD5Key", sdkManager.spareString);
            i1.putExtra("tradeNum", paymentBean.getGoodsId());
            i1.putExtra("goodsPrice", paymentBean.getPrice());
            i1.putExtra("goodsName", paymentBean.getGoodsname());
            i1.putExtra("alipayUserAmount", "hsyzf@hisense.com");
            i1.putExtra("notifyUrl", paymentBean.getNotifyurl());
            try {
                activity.startActivityForResult(i1, 1);
            } catch (ActivityNotFoundException e) {
                TsLog.i("出现异常版本过低，进入市场升级");
                e.printStackTrace();
                Intent localIntent = new Intent("android.intent.action.VIEW");
                localIntent.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment&isAutoDownload=1"));
                activity.startActivity(localIntent);
            }
        } else {
            TsLog.i("未找到支付程序");
            Intent localIntent = new Intent("android.intent.action.VIEW");
            localIntent.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment"));
            activity.startActivity(localIntent);
        }
    }
}
