/*
 * Translates TVPayment status changes into TsPayResultBean reports on the TvPayChannel, and logs
 * each handled status, mostly with the callback order id.
 */
package com.torroro.tssdk.channel;

import com.torroro.tssdk.bean.TsPayResultBean;
import com.torroro.tssdk.util.TsLog;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.TVPayment;

class TvPayStatusCallback implements TVPayment.Callback {

    final TvPayChannel channel;

    TvPayStatusCallback(TvPayChannel payChannel) {
        channel = payChannel;
    }

    @Override
    public void onStatusChanged(int status, PayInfo payInfo) {
        TsPayResultBean resultBean = new TsPayResultBean();
        // Status 11 is success (200). Statuses 12, 2 and -1 are failures with codes 201, 2 and
        // 202. Status 1 only logs, and any other status is ignored.
        switch (status) {
            case 11:
                resultBean.setMsg("支付成功");
                resultBean.setCode(200);
                channel.onPaySuccess(resultBean);
                TsLog.i("支付成功 status=" + status + "  订单号=" + payInfo.getCallbackOrderID() + "  支付方式=" + payInfo.getPay_Way());
                break;
            case 12:
                resultBean.setMsg("订单创建失败");
                resultBean.setCode(201);
                channel.onPayFail(resultBean);
                TsLog.i("支付失败 status=" + status + " 订单号= " + payInfo.getCallbackOrderID());
                break;
            case 1:
                resultBean.setMsg("订单创建成功");
                // The code is set to the raw status 1, but the bean is never passed to the
                // channel.
                resultBean.setCode(status);
                TsLog.i("创建订单 status=" + status + "  订单创建成功 =" + payInfo.getCallbackOrderID());
                break;
            case 2:
                resultBean.setMsg("订单创建失败");
                resultBean.setCode(status);
                channel.onPayFail(resultBean);
                TsLog.i("订单创建失败 status=" + status);
                break;
            // Logged as a cancellation, while the message sent to the channel says order creation
            // failed.
            case -1:
                resultBean.setMsg("订单创建失败");
                resultBean.setCode(202);
                channel.onPayFail(resultBean);
                TsLog.i("订单取消:  status=" + status + " 订单号= " + payInfo.getCallbackOrderID());
                break;
        }
    }
}
