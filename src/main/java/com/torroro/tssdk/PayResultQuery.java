/*
 * When run, looks up a payment result through the manager's ContentResolver, matching the trade
 * number, package name and platform id given at construction plus the manager's paymentMd5Key. The
 * payresult column of the first matching row is stored in the manager's shared checkResultValue
 * field for other code to read.
 */
package com.torroro.tssdk;

import android.database.Cursor;
import android.net.Uri;

import com.torroro.tssdk.util.TsLog;

class PayResultQuery implements Runnable {
    final TSSdkManager manager;
    final String tradeNo;
    final String packageName;
    final String platformId;

    PayResultQuery(TSSdkManager tsSdkManager, String orderNum, String packName, String id) {
        manager = tsSdkManager;
        tradeNo = orderNum;
        packageName = packName;
        platformId = id;
    }

    @Override
    public void run() {
        Uri resultUri = Uri.parse("content://com.hisense.hitv.payment/result");
        // All four values must match.
        Cursor cursor = manager.contentResolver.query(resultUri, null, "trade_no=? and package_name=? and paymentMD5Key=? and platformId=?",
                new String[]{tradeNo, packageName, manager.paymentMd5Key, platformId}, null);
        // With a null cursor or no matching row, checkResultValue is left unchanged.
        if (cursor != null && !cursor.isClosed() && cursor.moveToNext()) {
            manager.checkResultValue = cursor.getString(cursor.getColumnIndex("payresult"));
            TsLog.i("payResult=" + manager.checkResultValue);
            cursor.close();
        }
    }
}
