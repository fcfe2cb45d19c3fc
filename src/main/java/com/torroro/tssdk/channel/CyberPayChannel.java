/*
 * Connects the CyberPay SDK to the pay channel base. OnInit registers a CyberPayCallback, Pay
 * sends an order request, and the callback then drives payOrder and result reporting. Each payment
 * takes two steps, order then pay, with the current payment kept in a field between them.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;

import com.cybercloud.sdk.cyberpay.CyberPaySDK;
import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;

import java.util.HashMap;
import java.util.Map;

public class CyberPayChannel extends BasePayChannel {

    /**
     * Set by Pay and read by payOrder, so Pay must run first. A new Pay before the order callback
     * replaces it.
     */
    PaymentBean payment;

    public CyberPayChannel(TSSdkManager sdkManager, Activity activity) {
        super(sdkManager, activity);
    }

    @Override
    public void OnInit() {
        // The app id is read from the manifest as an int and turned into a String by
        // concatenation; the app key is read as a string.
        CyberPaySDK.init(
                activity,
                "" + getManifestIntData("cyber_appid"),
                getManifestStringData("cyber_appkey"),
                false,
                new CyberPayCallback(this)
        );
    }

    @Override
    public void Pay(PaymentBean payment) {
        this.payment = payment;
        Map map = new HashMap<>();
        map.put("notifyUrl", payment.getNotifyurl()); //通知地址
        map.put("appOrderNo", payment.getOderid()); //订单ID
        map.put("productCode", payment.getGoodsId()); //商品计费代码
        map.put("amount", payment.getPayamount() + "");//商品数量
        map.put("privateParam", payment.getOtherParam());//私有数据
        // The price text is in yuan and is sent in fen. For example, "6.99" times 100 gives
        // 699.0000000000001, which rounds to 699. A non-numeric price throws from Double.valueOf.
        map.put("money", (int) Math.round(Double.valueOf(payment.getPrice()) * 100) + ""); //   CNY：RMB 分
        map.put("note", payment.getGoods_info()); //商品描述
        CyberPaySDK.orderProduct(map, payment.getCpkey());
    }

    final void payOrder(String orderNo) {
        CyberPaySDK.payOrder(orderNo, payment.getCpkey());
    }

    @Override
    public void destroyInit() {
        super.destroyInit();
        CyberPaySDK.deinit();
    }
}
