/*
 * TsSdkCallBack handed to QRCodeActivity. It forwards each result to the channel, whose onPayFail
 * or onPaySuccess then delivers it to the manager's callback on the UI thread.
 */
package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;
import com.torroro.tssdk.interfaces.TsSdkCallBack;

class QRCodeCallback implements TsSdkCallBack {
    final QRCodePayChannel channel;

    QRCodeCallback(QRCodePayChannel qrCodePayChannel) {
        channel = qrCodePayChannel;
    }

    @Override
    public void onTsPayFailed(TsPayResultBean payResultBean) {
        channel.onPayFail(payResultBean);
    }

    @Override
    public void onTsPayResultSuccess(TsPayResultBean payResultBean) {
        channel.onPaySuccess(payResultBean);
    }
}
