/*
 * Base for each payment channel: it holds the SDK manager, the host activity and a Converter,
 * reads values from the app's manifest meta-data, and sends payment results back to the manager's
 * callback. Subclasses implement OnInit and Pay. Their result handlers call onPaySuccess or
 * onPayFail, which post delivery onto the UI thread through PaySuccessTask or PayFailTask.
 * Manifest lookups load ApplicationInfo on first use and cache it in one field that every getter
 * shares.
 */
package com.torroro.tssdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.torroro.tssdk.TSSdkManager;
import com.torroro.tssdk.bean.PaymentBean;
import com.torroro.tssdk.bean.TsPayResultBean;
import com.torroro.tssdk.util.Converter;
import com.torroro.tssdk.util.TsLog;

public abstract class BasePayChannel {
    public TSSdkManager sdkManager;
    public Activity activity;
    public Converter converter;

    public BasePayChannel(TSSdkManager sdkManager, Activity activity) {
        this.sdkManager = sdkManager;
        this.activity = activity;
        converter = Converter.getInstance();
    }

    /**
     * Loaded with GET_META_DATA so that metaData is filled in. It stays null until the first
     * manifest lookup or an explicit loadApplicationInfo call.
     */
    ApplicationInfo applicationInfo = null;

    public void loadApplicationInfo() {
        Context ct = activity.getApplicationContext();
        try {
            applicationInfo = ct.getPackageManager().getApplicationInfo(ct.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, applicationInfo keeps its previous value.
            e.printStackTrace();
        }
    }

    public String getManifestStringData(String key) {
        if (applicationInfo == null) {
            loadApplicationInfo();
        }
        String data = applicationInfo.metaData.getString(key);
        TsLog.i(key + "=" + data);
        return data;
    }

    public int getManifestIntData(String key) {
        if (applicationInfo == null) {
            loadApplicationInfo();
        }
        int data = applicationInfo.metaData.getInt(key);
        TsLog.i(key + "=" + data);
        return data;
    }

    public String getUnprefixedManifestString(String key) {
        if (applicationInfo == null) {
            loadApplicationInfo();
        }
        String data = getManifestStringData(key);
        // Drops the first two characters, so a stored "ab12345" returns "12345". The value needs
        // at least two characters, or substring throws.
        String retdata = data.substring(2, data.length());
        TsLog.i(key + "==" + retdata);
        return retdata;
    }

    public void showToast(String str) {
        Toast.makeText(activity.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    public abstract void OnInit();

    public void OnInit(String... params) {
    }

    public abstract void Pay(PaymentBean paymentBean);

    public void onPayFail(TsPayResultBean payResultBean) {
        // A result is dropped while no callback is registered on the manager.
        if (sdkManager.callBack != null) {
            // The callback runs on the UI thread even when the channel's SDK reports from another
            // thread.
            activity.runOnUiThread(new PayFailTask(this, payResultBean));
        }
    }

    public void onPaySuccess(TsPayResultBean payResultBean) {
        if (sdkManager.callBack != null) {
            activity.runOnUiThread(new PaySuccessTask(this, payResultBean));
        }
    }

    public void LogPayResult(String action, int resultcode) {
        TsLog.i("TsPayResult", resultcode + "__" + action);
    }

    public void destroyInit() {
        // Any later method that uses activity will then fail with a NullPointerException.
        activity = null;
    }

}
