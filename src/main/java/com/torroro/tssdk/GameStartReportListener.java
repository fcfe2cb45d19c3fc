/*
 * Receives a string result code and logs it with a game-start report prefix, then calls
 * startHeartBeat on the shared manager whatever the code is.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

class GameStartReportListener implements StringResponseListener {
    final TSSdkManager manager;

    GameStartReportListener(TSSdkManager tsSdkManager) {
        manager = tsSdkManager;
    }

    @Override
    public void onResponse(String resultCode) {
        TsLog.i("gameStartReport--resultCode-->" + resultCode);
        manager.startHeartBeat();
    }
}
