/*
 * Receives a string result code as a StringResponseListener and only writes it to the log with a
 * game-chapter report prefix.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

class GameChapterReportListener implements StringResponseListener {
    final TSSdkManager manager;

    GameChapterReportListener(TSSdkManager tsSdkManager) {
        manager = tsSdkManager;
    }

    @Override
    public void onResponse(String resultCode) {
        TsLog.i("gameChapterReport--resultCode-->" + resultCode);
    }
}
