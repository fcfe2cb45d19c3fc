/*
 * Maps the GameInterface monthly-authorization result to a TsPayResultBean, with the returned data
 * as its message, and reports it to the channel. Only result 0 is a success.
 */
package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;
import com.ystgame.sdk.billing.api.GameInterface;

class MikuAuthCallback implements GameInterface.IAuthCallback {

    final MikuPayChannel channel;

    MikuAuthCallback(MikuPayChannel mikuPayChannel) {
        channel = mikuPayChannel;
    }

    @Override
    public void onResult(int resultCode, String data) {
        TsPayResultBean payResultBean = new TsPayResultBean();
        payResultBean.setMsg(data);
        // Codes map as follows: 0 to 200 as success; -1 to 205, 1 to 204, 3 to 202, 2 to 203 and
        // 400 to 201 as failures. Any other code gives 206 and is reported as a failure.
        switch (resultCode) {
            case 0:
                payResultBean.setCode(200);
                channel.onPaySuccess(payResultBean);
                break;
            case -1:
                payResultBean.setCode(205);
                channel.onPayFail(payResultBean);
                break;
            case 1:
                payResultBean.setCode(204);
                channel.onPayFail(payResultBean);
                break;
            case 3:
                payResultBean.setCode(202);
                channel.onPayFail(payResultBean);
                break;
            case 2:
                payResultBean.setCode(203);
                channel.onPayFail(payResultBean);
                break;
            case 400:
                payResultBean.setCode(201);
                channel.onPayFail(payResultBean);
                break;
            default:
                payResultBean.setCode(206);
                channel.onPayFail(payResultBean);
                break;
        }
    }
}
