/*
 * Maps the GameInterface billing result to a TsPayResultBean, with the text of obj as its message,
 * and reports it to the channel.
 */
package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;
import com.torroro.tssdk.util.TsLog;
import com.ystgame.sdk.billing.api.GameInterface;

class MikuPayCallback implements GameInterface.IPayCallback {
    final MikuPayChannel channel;

    MikuPayCallback(MikuPayChannel mikuPayChannel) {
        channel = mikuPayChannel;
    }

    @Override
    public void onResult(int resultCode, String billingIndex, Object obj) {
        TsLog.i(resultCode + ":" + billingIndex + "message：" + obj);
        // Logs each "|"-separated part of obj on its own line. obj must not be null, since
        // toString is called on it here and again below.
        String[] parts = obj.toString().split("\\|");
        for (int i = 0; i < parts.length; i++) {
            TsLog.i(parts[i]);
        }
        TsPayResultBean payResultBean = new TsPayResultBean();
        payResultBean.setMsg(obj.toString());
        // 0 gives 200 as success; -1 gives 201, 1 gives 202 and 2 gives 203 as failures. Any other
        // code matches no case, and no result is sent.
        switch (resultCode) {
            case 0: // 购买成功
                payResultBean.setCode(200);
                channel.onPaySuccess(payResultBean);
                break;
            case -1:
                payResultBean.setCode(201);
                channel.onPayFail(payResultBean);
                break;
            case 1:
                payResultBean.setCode(202);
                channel.onPayFail(payResultBean);
                break;
            case 2:
                payResultBean.setCode(203);
                channel.onPayFail(payResultBean);
                break;
        }
    }
}
