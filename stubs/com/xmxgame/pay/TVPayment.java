// Stand-in for the Shafa (xmxgame) TV pay SDK: records the order; answers "created" then "cancelled" (unpaid).
package com.xmxgame.pay;

import android.content.Context;
import android.util.Log;

public class TVPayment {
    /** Test hook: the status answered after "created" (1); -1 = cancelled (unpaid), 11 = paid. */
    public static int answerCode = -1;
    /** The last order passed to create, for tests. */
    public static PayInfo lastOrder;

    public interface Callback {
        void onStatusChanged(int status, PayInfo payInfo);
    }

    public static void init(Context context) {
        Log.i("StandIn", "TVPayment.init");
    }

    public static void create(PayInfo payInfo, Callback callback) {
        lastOrder = payInfo;
        payInfo.callbackOrderID = "SHAFA" + System.currentTimeMillis();
        Log.i("StandIn", "TVPayment.create name=" + payInfo.name + " quantity=" + payInfo.quantity
                + " price=" + payInfo.price + " extras=" + payInfo.extras + " orderId=" + payInfo.callbackOrderID);
        callback.onStatusChanged(1, payInfo);
        callback.onStatusChanged(answerCode, payInfo);
    }
}
