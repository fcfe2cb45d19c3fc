/*
 * Receives results from the CyberPay SDK and turns them into pay outcomes on the owning channel.
 * The channel's Pay places an order first. orderProductCallback then either asks the channel to
 * pay the returned order number, or posts OrderFailToastRunnable to the UI thread when ordering
 * fails. orderResultCallback maps the final payment code onto a TsPayResultBean and reports
 * success or failure through the channel. Init results are only logged, and the save/get profile,
 * product check, user info, balance and unsubscribe callbacks do nothing.
 */
package com.torroro.tssdk.channel;

import com.cybercloud.sdk.cyberpay.CallBackResultVo.BalanceResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.InitResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.PDCheckupResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.PayResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.ProfileResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.UnsubscribeProductResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.UserInfoResult;
import com.cybercloud.sdk.cyberpay.Interface.ICallback;
import com.torroro.tssdk.bean.TsPayResultBean;
import com.torroro.tssdk.util.TsLog;

class CyberPayCallback implements ICallback {

    /**
     * Channel that holds the payment in progress; OrderFailToastRunnable also reaches the channel
     * through this field to show its toast.
     */
    final CyberPayChannel channel;

    CyberPayCallback(CyberPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void saveProfileCallback(ResultBase resultBase) {

    }

    @Override
    public void initCalBack(InitResult initResult) {
        initResult.getAuthCode();
        TsLog.i("初始化" + initResult.getResultCode() + "==" + initResult.getDescription());
    }

    @Override
    public void productAuthCallback(PDCheckupResult result) {

    }

    @Override
    public void getProfileCallback(ProfileResult profileResult) {

    }

    @Override
    public void orderResultCallback(PayResult payResult) {
        int resultCode = payResult.getResultCode();
        channel.LogPayResult("支付结果", resultCode);
        TsPayResultBean resultBean = new TsPayResultBean();
        resultBean.setMsg(payResult.getDescription());
        // Only SDK code 0 counts as success and becomes 200. Every other code becomes 201, with
        // the SDK's description as the message.
        if (resultCode == 0) {
            resultBean.setCode(200);
            channel.onPaySuccess(resultBean);
        } else {
            resultBean.setCode(201);
            channel.onPayFail(resultBean);
        }
    }

    @Override
    public void orderProductCallback(OrderProductResult result) {
        //下单结果回调
        int orderResult = result.getResultCode();
        TsLog.i("下单结果" + orderResult + "==" + result.getDescription());
        // Code 0 means the order exists, so the second step pays it. payOrder uses the cpkey of
        // the payment that Pay stored.
        if (orderResult == 0) {
            String orderNo = result.getOrderNo();
            channel.payOrder(orderNo);
        } else {
            // A failed order only shows a toast, posted to the UI thread; nothing is reported
            // through onPayFail in this branch.
            channel.activity.runOnUiThread(new OrderFailToastRunnable(this));
        }
    }

    @Override
    public void userInfoCallback(UserInfoResult userInfoResult) {

    }

    @Override
    public void balanceResultCallback(BalanceResult balanceResult) {

    }

    @Override
    public void unsubscribeProductCallback(UnsubscribeProductResult unsubscribeProductResult) {

    }
}
