/*
 * Maps the billing SDK's monthly payment result codes onto TsPayResultBean codes and reports them
 * through MikuPayChannel, passing the SDK message along.
 */
package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;
import com.ystgame.sdk.billing.api.GameInterface;

class MonthPayCallback implements GameInterface.IMonthPayback {

    final MikuPayChannel channel;

    MonthPayCallback(MikuPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onResult(int resultCode, String msg) {
        TsPayResultBean resultBean = new TsPayResultBean();
        resultBean.setMsg(msg);
        // -1 becomes 201, 0 becomes success 200, 1 becomes 202 and 2 becomes 203. Codes 3 to 7 are
        // reported as failures without setting a code, and any other code reports nothing at all.
        switch (resultCode) {
            case -1:
                resultBean.setCode(201);
                channel.onPayFail(resultBean);
                break;
            case 0:
                resultBean.setCode(200);
                channel.onPaySuccess(resultBean);
                break;
            case 1:
                resultBean.setCode(202);
                channel.onPayFail(resultBean);
                break;
            case 2:
                resultBean.setCode(203);
                channel.onPayFail(resultBean);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                channel.onPayFail(resultBean);
                break;
            default:
                break;
        }

    }
}
