/*
 * Receives a string result code as a StringResponseListener and only writes it to the log with a
 * payment report prefix.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

class PaymentReportListener implements StringResponseListener {
    final TSSdkManager manager;

    PaymentReportListener(TSSdkManager tsSdkManager) {
        manager = tsSdkManager;
    }

    @Override
    public void onResponse(String resultCode) {
        TsLog.i("paymentReport--resultCode-->" + resultCode);
    }
}
