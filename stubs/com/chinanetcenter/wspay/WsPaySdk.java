// Stand-in for the Wangsu (chinanetcenter) pay SDK: records the app key and order; answers unpaid.
package com.chinanetcenter.wspay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class WsPaySdk {
    /** Code passed to onFail by default: unpaid. */
    public static final int UNPAID_CODE = -1;

    /** Test hook: true makes pay answer onSuccess instead of onFail(UNPAID_CODE, "unpaid"). */
    public static boolean answerOk = false;
    /** The app key passed to init, for tests. */
    public static String appKey;
    /** The last order passed to pay, for tests. */
    public static WsPayOrder lastOrder;

    private static final WsPaySdk INSTANCE = new WsPaySdk();

    public static WsPaySdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int mode, String appKey) {
        WsPaySdk.appKey = appKey;
        Log.i("StandIn", "WsPaySdk.init mode=" + mode + " appKey=" + appKey);
    }

    public void pay(Activity activity, WsPayOrder order, WsPayOrderCallback callback) {
        lastOrder = order;
        Log.i("StandIn", "WsPaySdk.pay sellerOrderCode=" + order.sellerOrderCode + " proName=" + order.proName
                + " price=" + order.price + " proNum=" + order.proNum);
        if (answerOk) {
            callback.onSuccess(order.sellerOrderCode);
        } else {
            callback.onFail(UNPAID_CODE, "unpaid");
        }
    }
}
