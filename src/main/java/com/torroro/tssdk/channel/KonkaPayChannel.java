/*
 * Builds a signed order for KKPayClient. Pay collects the order fields into a map, signs the map,
 * copies the same fields and the signature into a KonkaPayOrderBuilder and hands the builder to
 * the client. OnInit must run before Pay, since it creates both the client and the builder, and
 * one builder is reused for every payment. Any exception while signing or paying is reported as a
 * failure with code 201 and the exception text as its message.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;

import com.konka.tvpay.KKPayClient;
import com.konka.tvpay.data.builder.KonkaPayOrderBuilder;
import com.konka.tvpay.utils.MD5Util;
import com.konka.tvpay.utils.Signature;
import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;
import com.torroro.tssdk.bean.TsPayResultBean;
import com.torroro.tssdk.util.TsLog;

import java.util.HashMap;
import java.util.Map;

public class KonkaPayChannel extends BasePayChannel {
    private KKPayClient client;
    private KonkaPayOrderBuilder orderBuilder;

    public KonkaPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {
        client = new KKPayClient(activity.getApplicationContext());
        orderBuilder = new KonkaPayOrderBuilder();
    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        // The map entries must match the builder setters below field for field, because the
        // signature is computed over the map while the builder carries the order that is sent.
        Map<String, String> reqMap = new HashMap<String, String>();
        reqMap.put("cp_id", paymentBean.getCpid());//合作伙伴id
        reqMap.put("app_id", paymentBean.getAppid());//应用id
        reqMap.put("goods_id", paymentBean.getGoodsId());//商品id
        reqMap.put("goods_name", paymentBean.getGoodsname());//商品名称
        reqMap.put("cp_order_id", paymentBean.getOderid());//商户的订单号
        reqMap.put("price", paymentBean.getPrice());//商品单价
        // The quantity is turned into a string for the map; the builder below takes it
        // unconverted.
        reqMap.put("pay_amount", paymentBean.getPayamount() + "");//购买的商品的数量
        reqMap.put("use_konka_user_sys", paymentBean.getUse_konka_user_sys());//是否使用康佳的用户系统
        reqMap.put("distribution_channels", paymentBean.getDistribution_channels());//分发渠道号
        reqMap.put("app_user_id", paymentBean.getAppuserid());
        reqMap.put("cp_private_info", paymentBean.getCpprivateinfo());//合作伙伴透传消息
        reqMap.put("notify_url", paymentBean.getNotifyurl());//支付结果通知url
        try {
            // The signing key is the MD5 of the Rt_comm_Key value in upper case, and the map is
            // signed using UTF-8.
            String sign = Signature.doSign(reqMap, MD5Util.MD5Encode(paymentBean.getRt_comm_Key()).toUpperCase(), "UTF-8");
            orderBuilder.setCpId(paymentBean.getCpid()).setAppId(paymentBean.getAppid()).setGoodsId(paymentBean.getGoodsId()).setGoodsName(paymentBean.getGoodsname())
                    .setCpOrderId(paymentBean.getOderid()).setPrice(paymentBean.getPrice()).setPayAmount(paymentBean.getPayamount()).setAppUserId(paymentBean.getAppuserid())
                    .setDistributionChannels(paymentBean.getDistribution_channels()).setCpPrivateInfo(paymentBean.getCpprivateinfo()).setNotifyUrl(paymentBean.getNotifyurl())
                    .setUseKonkaUserSys(paymentBean.getUse_konka_user_sys()).setSign(sign);
            client.pay(activity, orderBuilder);
        } catch (Exception e) {
            TsLog.i(e.toString());
            e.printStackTrace();
            TsPayResultBean resultBean = new TsPayResultBean();
            resultBean.setCode(201);
            resultBean.setMsg(e.toString());
            onPayFail(resultBean);
        }

    }
}
