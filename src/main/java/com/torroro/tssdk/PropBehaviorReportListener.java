/*
 * Receives a string result code as a StringResponseListener and only writes it to the log with a
 * prop-behavior report prefix.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

class PropBehaviorReportListener implements StringResponseListener {
    final TSSdkManager manager;

    PropBehaviorReportListener(TSSdkManager tsSdkManager) {
        manager = tsSdkManager;
    }

    @Override
    public void onResponse(String resultCode) {
        TsLog.i("propBehaviorReport--resultCode-->" + resultCode);
    }
}
