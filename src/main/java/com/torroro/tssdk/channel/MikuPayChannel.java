/*
 * Handles single and monthly billing through GameInterface, hashing a string built from the order
 * and the "mk_gameid" and "mk_gamekey" manifest values. mikuModelInit starts the app and returns a
 * user id. MikuUidCallback fills that id into appUserId when the SDK reports back.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;

import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;
import com.torroro.tssdk.util.CryptoUtils;
import com.torroro.tssdk.util.TsLog;
import com.ystgame.sdk.billing.api.GameInterface;

public class MikuPayChannel extends BasePayChannel {
    /**
     * Written by MikuUidCallback; it stays null until that callback runs.
     */
    String appUserId;

    public MikuPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {
    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        // The fee is in hundredths of the price unit: count times unit price times 100, rounded.
        // For example, 2 items at "1.50" give 2 × 1.5 × 100 = 300.
        int billingFee = (int) Math.round(paymentBean.getPayamount() * Double.valueOf(paymentBean.getPrice()) * 100);
        // The signed text is the query-style string of game id, billing index, fee, count and
        // extStr, followed by "#gameKey=" and the key, all passed through hisensemd5.
        String appSignData = CryptoUtils.hisensemd5("gameId=" + getManifestIntData("mk_gameid")
                + "&billingIndex=" + paymentBean.getGoodsId()
                + "&billingFee=" + billingFee
                + "&billingCount=" + paymentBean.getPayamount()
                + "&extStr=" + paymentBean.getCpprivateinfo()
                + "#gameKey=" + getManifestStringData("mk_gamekey"));
        GameInterface.doBilling(activity, paymentBean.isRepeated(), paymentBean.getGoodsname(), paymentBean.getGoodsId(), billingFee + "", paymentBean.getPayamount(), paymentBean.getCpprivateinfo(), appSignData, new MikuPayCallback(this));
    }

    public String mikuModelInit(String imsi, String userPhoneNumber, String macAddress) {
        GameInterface.initializeApp(activity, getManifestIntData("mk_gameid"), imsi, userPhoneNumber, macAddress, new MikuUidCallback(this));
        String retuid;
        // The result depends on whether the uid callback has set a non-empty appUserId by the time
        // initializeApp returns. If not, the manager's macAddress is returned instead.
        if (appUserId != null && !appUserId.isEmpty()) {
            TsLog.i("appuserid:" + appUserId);
            retuid = appUserId;
        } else {
            TsLog.i("appuserid:" + sdkManager.macAddress);
            retuid=sdkManager.macAddress;
        }
        return retuid;
    }

    public void MikuMonth() {
        GameInterface.monthAuth(activity, new MikuAuthCallback(this));
    }

    public void MonthPay(String CpUserId) {
        GameInterface.doMonthBilling(activity, CpUserId, new MonthPayCallback(this));
    }
}
