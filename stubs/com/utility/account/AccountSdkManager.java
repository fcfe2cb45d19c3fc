// Stand-in for the account sign-in SDK's manager: nothing to release.
package com.utility.account;

import android.content.Context;
import android.util.Log;

public class AccountSdkManager {

    public static void destory(Context context) {
        Log.i("StandIn", "AccountSdkManager.destory");
    }
}
