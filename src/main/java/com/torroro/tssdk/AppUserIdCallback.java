/*
 * Receives the user id from GameInterface initialization, logs it with the result code, and stores
 * it on the manager.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.TsLog;
import com.ystgame.sdk.billing.api.GameInterface;

class AppUserIdCallback implements GameInterface.IAppUidCallback {

    final TSSdkManager manager;

    @Override
    public void onResult(int resultcode, String appUserId) {
        TsLog.i("resultcode:" + resultcode);
        TsLog.i("appuserid:" + appUserId);
        // Read by miKuInit, which falls back to the MAC address while this is null or empty.
        manager.appUserId = appUserId;
    }

    AppUserIdCallback(TSSdkManager manager) {
        this.manager = manager;
    }
}
