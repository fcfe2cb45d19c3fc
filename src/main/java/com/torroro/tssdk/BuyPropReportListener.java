/*
 * Receives a string result code as a StringResponseListener and only writes it to the log with a
 * buy-prop report prefix.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

class BuyPropReportListener implements StringResponseListener {
    final TSSdkManager manager;

    BuyPropReportListener(TSSdkManager tsSdkManager) {
        manager = tsSdkManager;
    }

    @Override
    public void onResponse(String resultCode) {
        TsLog.i("buyPropReport--resultCode-->" + resultCode);
    }
}
