// Stand-in for the Coocaa (kukai) pay SDK's API: records the order; answers unpaid (status 1).
package com.coocaa.ccapi;

import android.content.Context;
import android.util.Log;

public class CcApi {
    /** Test hook: the status answered; 1 = failed/unpaid, 0 = paid. */
    public static int answerCode = 1;
    /** The last order passed to purchase, for tests. */
    public static OrderData lastOrder;

    public interface PurchaseCallBack {
        void pBack(int status, String tradeId, String productId, String productName, double price,
                String key1, String key2);
    }

    public CcApi(Context context) {
    }

    public void purchase(OrderData order, PurchaseCallBack callBack) {
        lastOrder = order;
        Log.i("StandIn", "CcApi.purchase appcode=" + order.appcode + " tradeId=" + order.tradeId
                + " productName=" + order.productName + " amount=" + order.amount);
        callBack.pBack(answerCode, order.tradeId, null, order.productName, order.amount, null, null);
    }
}
