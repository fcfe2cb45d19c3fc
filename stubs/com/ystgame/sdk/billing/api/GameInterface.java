// Stand-in for the Miku (ystgame) billing SDK: not signed in, not subscribed, records orders, answers unpaid.
package com.ystgame.sdk.billing.api;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GameInterface {
    /** Code answered on success (paid, subscribed, app user id issued). */
    public static final int CODE_OK = 0;
    /** Code answered by default by doBilling and doMonthBilling (unpaid) and initializeApp (no app user id). */
    public static final int CODE_FAILED = -1;
    /** Code answered by monthAuth by default: not subscribed. */
    public static final int CODE_NOT_SUBSCRIBED = 1;

    /** Test hook: true makes every call answer CODE_OK (and initializeApp give an app user id). */
    public static boolean answerOk = false;
    /** The last order passed to doBilling or doMonthBilling, for tests. */
    public static Map<String, Object> lastOrder;

    public interface IAppUidCallback {
        void onResult(int resultCode, String appUserId);
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    public interface IAuthCallback {
        void onResult(int resultCode, String data);
    }

    public interface IMonthPayback {
        void onResult(int resultCode, String msg);
    }

    /** Answers with no app user id (not signed in) unless answerOk is set. */
    public static void initializeApp(Activity activity, int gameId, String param1, String param2,
            String param3, IAppUidCallback callback) {
        Log.i("StandIn", "GameInterface.initializeApp gameId=" + gameId);
        if (answerOk) {
            callback.onResult(CODE_OK, "test-app-user");
        } else {
            callback.onResult(CODE_FAILED, null);
        }
    }

    public static void doBilling(Activity activity, boolean repeated, String name, String billingIndex,
            String fee, int count, String extStr, String sign, IPayCallback callback) {
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("repeated", repeated);
        order.put("name", name);
        order.put("billingIndex", billingIndex);
        order.put("fee", fee);
        order.put("count", count);
        order.put("extStr", extStr);
        order.put("sign", sign);
        lastOrder = order;
        Log.i("StandIn", "GameInterface.doBilling order=" + order);
        if (answerOk) {
            callback.onResult(CODE_OK, billingIndex, "paid");
        } else {
            callback.onResult(CODE_FAILED, billingIndex, "unpaid");
        }
    }

    public static void monthAuth(Activity activity, IAuthCallback callback) {
        Log.i("StandIn", "GameInterface.monthAuth");
        if (answerOk) {
            callback.onResult(CODE_OK, "subscribed");
        } else {
            callback.onResult(CODE_NOT_SUBSCRIBED, "not subscribed");
        }
    }

    public static void doMonthBilling(Activity activity, String cpUserId, IMonthPayback callback) {
        Map<String, Object> order = new HashMap<String, Object>();
        order.put("cpUserId", cpUserId);
        lastOrder = order;
        Log.i("StandIn", "GameInterface.doMonthBilling order=" + order);
        if (answerOk) {
            callback.onResult(CODE_OK, "paid");
        } else {
            callback.onResult(CODE_FAILED, "unpaid");
        }
    }
}
