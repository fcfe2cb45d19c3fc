// Stand-in for the Helios (Whaley) pay SDK's manager: not signed in, records the order, answers unpaid.
package com.helios.pay.paySdkManager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.helios.pay.data.GoodsInfo;
import com.helios.pay.data.UserInfo;
import com.helios.pay.middlewareAdapter.PayStateCallback;
import com.helios.pay.payment.PaymentLayout;

public class PaySdkManager {
    /** Normal-state code answered by default: not a success code (the caller closes its screen on it). */
    public static final int UNPAID_CODE = 106;
    /** Normal-state code answered when a test sets answerOk. */
    public static final int PAID_CODE = 200;

    /** Test hook: true makes getUserInfo return a signed-in user and setPayOrderData answer PAID_CODE. */
    public static boolean answerOk = false;
    /** The app id passed to initBasicData, for tests. */
    public static String appId;
    /** The last order passed to setPayOrderData, for tests. */
    public static GoodsInfo lastOrder;

    private static PaymentLayout layout;

    public static void initBasicData(Context context, String appId) {
        PaySdkManager.appId = appId;
        Log.i("StandIn", "PaySdkManager.initBasicData appId=" + appId);
    }

    /** Returns null (not signed in) unless answerOk is set. */
    public static UserInfo getUserInfo(Context context) {
        if (!answerOk) {
            return null;
        }
        UserInfo user = new UserInfo();
        user.userId = "test-user";
        user.userName = "Test User";
        user.userAvatar = "";
        return user;
    }

    public static View initPayLayout(Activity activity) {
        layout = new PaymentLayout(activity);
        return layout;
    }

    public static void setPayOrderData(GoodsInfo info, PayStateCallback callback) {
        lastOrder = info;
        Log.i("StandIn", "PaySdkManager.setPayOrderData orderNo=" + info.orderNo + " goodsName=" + info.goodsName
                + " goodsNo=" + info.goodsNo + " price=" + info.price);
        if (layout != null) {
            ((TextView) layout.getChildAt(0)).setText("Order " + info.orderNo + ": " + info.goodsName
                    + " (" + info.goodsNo + "), price " + info.price + " (stand-in, no real payment)");
        }
        callback.onPayNormalState(answerOk ? PAID_CODE : UNPAID_CODE);
    }
}
