/*
 * Receives the app user id from GameInterface.initializeApp and stores it on the channel, where
 * mikuModelInit returns it once it is set and non-empty. The result code is only logged.
 */
package com.torroro.tssdk.channel;

import com.torroro.tssdk.util.TsLog;
import com.ystgame.sdk.billing.api.GameInterface;

class MikuUidCallback implements GameInterface.IAppUidCallback {
    final MikuPayChannel channel;

    MikuUidCallback(MikuPayChannel mikuPayChannel) {
        channel = mikuPayChannel;
    }

    @Override
    public void onResult(int resultCode, String appUserId) {
        TsLog.i("resultcode:" + resultCode);
        TsLog.i("appuserid:" + appUserId);
        channel.appUserId = appUserId;
    }
}
