// Stand-in for the Xiaomi game-center SDK: answers not signed in and unpaid; records the app info and order.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    public static final int LOGIN_OK = 0;
    public static final int LOGIN_NOT_SIGNED_IN = -1;
    public static final int PAY_OK = 0;
    public static final int PAY_UNPAID = -1;

    /** Test hook: true makes miLogin answer LOGIN_OK and miUniPay answer PAY_OK. */
    public static boolean answerOk = false;
    /** The last app info passed to Init, for tests. */
    public static MiAppInfo lastAppInfo;
    /** The last order passed to miUniPay, for tests. */
    public static MiBuyInfo lastBuyInfo;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static void Init(Context context, MiAppInfo appInfo) {
        lastAppInfo = appInfo;
        Log.i("StandIn", "MiCommplatform.Init appId=" + appInfo.appId);
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.i("StandIn", "MiCommplatform.miLogin");
        if (answerOk) {
            listener.finishLoginProcess(LOGIN_OK, "test-uid");
        } else {
            listener.finishLoginProcess(LOGIN_NOT_SIGNED_IN, null);
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        lastBuyInfo = buyInfo;
        Log.i("StandIn", "MiCommplatform.miUniPay cpOrderId=" + buyInfo.cpOrderId + " productCode="
                + buyInfo.productCode + " amount=" + buyInfo.amount + " count=" + buyInfo.count);
        listener.finishPayProcess(answerOk ? PAY_OK : PAY_UNPAID);
    }
}
