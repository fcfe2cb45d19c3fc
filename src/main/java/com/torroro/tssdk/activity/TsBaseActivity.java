/*
 * Base activity that resolves layouts and views by resource name through ViewResourceUtils;
 * uiTools is set in onCreate, so subclasses must call super.onCreate before using the lookup
 * methods.
 */
package com.torroro.tssdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.torroro.tssdk.util.ViewResourceUtils;

//activity 基类
public class TsBaseActivity extends Activity {

    public ViewResourceUtils uiTools;

    //找控件
    public View loadPackageViewById(String id) {
        return findViewById(uiTools.getPackageMyViewId(id));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiTools = ViewResourceUtils.getInstance(this);
    }

    public void setPackageMyContentView(String layoutName) {
        setContentView(uiTools.getPackageMyView(layoutName));//填充资源
    }

    public void showToast(String msg) {
        // The application context is used, so the toast does not hold a reference to this
        // activity.
        Toast.makeText(this.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
