/*
 * Sends an order through the CcApi purchase call and hands the outcome to CoocaaPurchaseCallback.
 * OnInit must run first, because it creates the api instance that Pay uses.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;

public class CoocaaPayChannel extends BasePayChannel {
    private CcApi api;

    public CoocaaPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {
        api = new CcApi(activity);
    }

    @Override
    public void Pay(PaymentBean paymentBean) {
        OrderData orderData = new OrderData();
        orderData.setappcode(paymentBean.getAppid());//APP的应用码(appcode)
        orderData.setProductName(paymentBean.getGoodsname());//商品名称
        orderData.setProductType("虚拟");//商品类型
        orderData.setSpecialType(paymentBean.getNotifyurl());
        // Random seven-digit trade id from 1000000 to 9999999: Math.random() in [0,1) times
        // 9000000, plus 1000000, truncated by the int cast.
        orderData.setTradeId((int) (Math.random() * 9000000 + 1000000) + "");//交易流水ID,随机数
        // Price must be a decimal string, or parseDouble throws NumberFormatException.
        orderData.setamount(Double.parseDouble(paymentBean.getPrice()));//商品单价
        //支付结果回调
        CoocaaPurchaseCallback purchaseCallBack = new CoocaaPurchaseCallback(this);
        api.purchase(orderData, purchaseCallBack);
    }
}
