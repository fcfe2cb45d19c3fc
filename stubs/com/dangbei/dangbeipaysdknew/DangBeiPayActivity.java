// Stand-in for the Dangbei pay SDK's pay screen: records the extras; returns RESULT_CANCELED (unpaid).
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class DangBeiPayActivity extends Activity {
    /** Test hook: the result code returned; RESULT_CANCELED = unpaid, RESULT_OK = paid. */
    public static int answerCode = RESULT_CANCELED;
    /** The extras (PID, Pname, Pprice, Pdesc, Pchannel) of the last start, for tests. */
    public static Bundle lastExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastExtras = getIntent().getExtras();
        Log.i("StandIn", "DangBeiPayActivity extras=" + lastExtras);
        setResult(answerCode);
        finish();
    }
}
