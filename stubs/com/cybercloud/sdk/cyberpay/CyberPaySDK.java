// Stand-in for the Cybercloud pay SDK: records the app id/key and order; places orders but answers unpaid.
package com.cybercloud.sdk.cyberpay;

import android.app.Activity;
import android.util.Log;

import com.cybercloud.sdk.cyberpay.CallBackResultVo.InitResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.cybercloud.sdk.cyberpay.CallBackResultVo.PayResult;

import java.util.Map;

public class CyberPaySDK {
    /** Test hook: the result code payOrder answers; non-zero = unpaid, 0 = paid. */
    public static int answerCode = 1;
    /** The app id and app key passed to init, for tests. */
    public static String appId;
    public static String appKey;
    /** The last order map and key passed to orderProduct, for tests. */
    public static Map<?, ?> lastOrder;
    public static String lastKey;

    private static Interface.ICallback callback;

    public static void init(Activity activity, String appId, String appKey, boolean debug,
            Interface.ICallback callback) {
        CyberPaySDK.appId = appId;
        CyberPaySDK.appKey = appKey;
        CyberPaySDK.callback = callback;
        Log.i("StandIn", "CyberPaySDK.init appId=" + appId + " appKey=" + appKey);
        InitResult result = new InitResult();
        result.resultCode = 0;
        result.description = "init ok (stand-in)";
        result.authCode = "";
        callback.initCalBack(result);
    }

    /** Places the order (resultCode 0 with a generated order number); placing is not paying. */
    public static void orderProduct(Map<?, ?> order, String key) {
        lastOrder = order;
        lastKey = key;
        Log.i("StandIn", "CyberPaySDK.orderProduct order=" + order);
        if (callback == null) {
            Log.i("StandIn", "CyberPaySDK.orderProduct: init was not called, no answer");
            return;
        }
        OrderProductResult result = new OrderProductResult();
        result.resultCode = 0;
        result.description = "order placed (stand-in)";
        result.orderNo = "CYBER" + System.currentTimeMillis();
        callback.orderProductCallback(result);
    }

    public static void payOrder(String orderNo, String key) {
        Log.i("StandIn", "CyberPaySDK.payOrder orderNo=" + orderNo);
        if (callback == null) {
            Log.i("StandIn", "CyberPaySDK.payOrder: init was not called, no answer");
            return;
        }
        PayResult result = new PayResult();
        result.resultCode = answerCode;
        result.description = answerCode == 0 ? "paid" : "unpaid";
        callback.orderResultCallback(result);
    }

    public static void deinit() {
        callback = null;
        Log.i("StandIn", "CyberPaySDK.deinit");
    }
}
