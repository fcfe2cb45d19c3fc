/*
 * When the payment package is installed, starts it through the "com.hisense.hitv.payment.QC"
 * action and passes the order and a hashed key. If the package is missing, or no activity answers
 * the action, it opens the app's market page instead. No initialization is needed, and the result
 * returns to the host activity with request code 1.
 */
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
            Intent intent = new Intent();
            intent.setAction("com.hisense.hitv.payment.QC");
            intent.putExtra("platformId", "");
            intent.putExtra("appName", paymentBean.getAppname());
            intent.putExtra("packageName", paymentBean.getPackname());
            // The key is hisensemd5 applied to the package name followed by the "hisense_md5key"
            // manifest value. It is also kept in the manager's paymentMd5Key.
            sdkManager.paymentMd5Key = CryptoUtils.hisensemd5(paymentBean.getPackname() + getManifestStringData("hisense_md5key"));
            intent.putExtra("paymentMD5Key", sdkManager.paymentMd5Key);
            intent.putExtra("tradeNum", paymentBean.getGoodsId());
            intent.putExtra("goodsPrice", paymentBean.getPrice());
            intent.putExtra("goodsName", paymentBean.getGoodsname());
            intent.putExtra("alipayUserAmount", "hsyzf@hisense.com");
            intent.putExtra("notifyUrl", paymentBean.getNotifyurl());
            try {
                activity.startActivityForResult(intent, 1);
            } catch (ActivityNotFoundException e) {
                TsLog.i("出现异常版本过低，进入市场升级");
                e.printStackTrace();
                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                marketIntent.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment&isAutoDownload=1"));
                activity.startActivity(marketIntent);
            }
        } else {
            // Package not installed: the market page is opened without the auto-download flag.
            TsLog.i("未找到支付程序");
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment"));
            activity.startActivity(marketIntent);
        }
    }
}
