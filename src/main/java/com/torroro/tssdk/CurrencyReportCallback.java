/*
 * Handles the reply to TSSdkManager.currencyReport by logging the returned string and nothing
 * more.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

class CurrencyReportCallback implements StringResponseListener {

    final TSSdkManager manager;

    @Override
    public void onResponse(String result) {
        TsLog.i("currencyReport--resultCode-->" + result);
    }

    CurrencyReportCallback(TSSdkManager manager) {
        this.manager = manager;
    }
}
