/*
 * Handles the reply to the exit report by logging it and then tearing the SDK down, so shutdown
 * happens only once the reply arrives.
 */
package com.torroro.tssdk;

import com.torroro.tssdk.util.StringResponseListener;
import com.torroro.tssdk.util.TsLog;

class ExitReportCallback implements StringResponseListener {

    final TSSdkManager manager;

    @Override
    public void onResponse(String result) {
        TsLog.i("exitReport--resultCode-->" + result);
        manager.destoryTSSDK();
    }

    ExitReportCallback(TSSdkManager manager) {
        this.manager = manager;
    }
}
