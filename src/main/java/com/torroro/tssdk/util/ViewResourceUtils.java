/*
 * Finds layouts and view ids by name at run time in the app's package, through one lazily created
 * instance.
 */
package com.torroro.tssdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ViewResourceUtils {

    private Context context;
    private static ViewResourceUtils instance;

    private ViewResourceUtils(final Context context) {
        this.context = context;
    }

    public static ViewResourceUtils getInstance(final Context context) {
        if (instance == null) {
            synchronized (ViewResourceUtils.class) {
                if (instance == null) {
                    // The application context of the first caller is kept and used for every later
                    // call.
                    instance = new ViewResourceUtils(
                            context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public View getPackageMyView(final String name) {
        // getIdentifier returns 0 for an unknown name, and inflating id 0 throws
        // Resources.NotFoundException. With a null root, the layout's root params are not applied.
        final int id = context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
        return LayoutInflater.from(context).inflate(id, null);
    }

    public int getPackageMyViewId(final String name) {
        // Returns 0 when no id of that name exists in the package.
        final int id = context.getResources().getIdentifier(name, "id",
                context.getPackageName());
        TsLog.i(id + "-----");
        return id;
    }

}
