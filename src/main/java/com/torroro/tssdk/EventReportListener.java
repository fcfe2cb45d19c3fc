/*
 * Receives a string result code as a StringResponseListener and only writes it to the log with an
 * event report prefix.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

class EventReportListener implements StringResponseListener {
    final TSSdkManager manager;

    EventReportListener(TSSdkManager tsSdkManager) {
        manager = tsSdkManager;
    }

    @Override
    public void onResponse(String resultCode) {
        TsLog.i("eventReport--resultCode-->" + resultCode);
    }
}
