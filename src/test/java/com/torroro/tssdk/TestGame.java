/*
 * An activity that plays the game in tests. It serves as the SDK callback and as the login and pay
 * listener, and appends every answer to lists that tests read afterwards.
 */
package com.torroro.tssdk;

import android.app.Activity;

import com.torroro.tssdk.bean.TsPayResultBean;
import com.torroro.tssdk.interfaces.TsSdkCallBack;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

import java.util.ArrayList;
import java.util.List;

/** The game's side in tests: keeps every answer the SDK hands back. */
public class TestGame extends Activity implements TsSdkCallBack, OnLoginProcessListener, OnPayProcessListener {
    /**
     * These lists are public because tests in other packages, such as channel.CallbackCodesTest,
     * read them. xiaomiCodes is visible only to tests in this package.
     */
    public final List<TsPayResultBean> paid = new ArrayList<>();
    public final List<TsPayResultBean> failed = new ArrayList<>();
    /**
     * Login and pay codes share this one list in arrival order.
     */
    final List<Integer> xiaomiCodes = new ArrayList<>();

    @Override
    public void onTsPayResultSuccess(TsPayResultBean result) {
        paid.add(result);
    }

    @Override
    public void onTsPayFailed(TsPayResultBean result) {
        failed.add(result);
    }

    @Override
    public void finishLoginProcess(int code, String uid) {
        // Only the code is kept; uid is dropped.
        xiaomiCodes.add(code);
    }

    @Override
    public void finishPayProcess(int code) {
        xiaomiCodes.add(code);
    }
}
