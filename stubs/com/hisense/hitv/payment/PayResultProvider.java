// Stand-in for the Hisense pay app's result provider (content://com.hisense.hitv.payment/result):
// answers a query with the rows whose trade_no, package_name, paymentMD5Key and platformId all match.
// It holds no payment of its own; only a test's record() adds one.
package com.hisense.hitv.payment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PayResultProvider extends ContentProvider {
    /** Each row: trade_no, package_name, paymentMD5Key, platformId, payresult. */
    private static final List<String[]> rows = new CopyOnWriteArrayList<>();
    /** The selection arguments of the last query, for tests. */
    public static volatile String[] lastSelectionArgs;

    public static void record(String tradeNo, String packageName, String md5Key, String platformId, String payResult) {
        rows.add(new String[]{tradeNo, packageName, md5Key, platformId, payResult});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        lastSelectionArgs = selectionArgs;
        Log.i("StandIn", "Hisense result query " + selection + " " + Arrays.toString(selectionArgs));
        MatrixCursor cursor = new MatrixCursor(new String[]{"trade_no", "package_name", "paymentMD5Key", "platformId", "payresult"});
        for (String[] row : rows) {
            if (Arrays.equals(Arrays.copyOf(row, 4), selectionArgs)) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
