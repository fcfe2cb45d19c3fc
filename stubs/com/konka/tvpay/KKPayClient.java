// Stand-in for the Konka TV pay SDK's client: records the order; no real payment.
package com.konka.tvpay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.konka.tvpay.data.builder.KonkaPayOrderBuilder;

public class KKPayClient {
    /** The last order passed to pay(), for tests. pay() has no callback, so nothing is answered. */
    public static KonkaPayOrderBuilder lastOrder;

    public KKPayClient(Context context) {
    }

    public void pay(Activity activity, KonkaPayOrderBuilder order) {
        lastOrder = order;
        Log.i("StandIn", "KKPayClient.pay cpOrderId=" + order.cpOrderId + " goodsId=" + order.goodsId
                + " price=" + order.price + " payAmount=" + order.payAmount + " sign=" + order.sign);
    }
}
