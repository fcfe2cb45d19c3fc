/*
 * Receives a string result code as a StringResponseListener and only writes it to the log with a
 * get-role report prefix.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

class GetRoleReportListener implements StringResponseListener {
    final TSSdkManager manager;

    GetRoleReportListener(TSSdkManager tsSdkManager) {
        manager = tsSdkManager;
    }

    @Override
    public void onResponse(String resultCode) {
        TsLog.i("getRoleReport--resultCode-->" + resultCode);
    }
}
