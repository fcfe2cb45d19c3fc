/*
 * Reads the default display's pixel width and height once, at construction; a later rotation does
 * not update them.
 */
package ssp.api.ad.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenSize {
    public int width;
    public int height;

    public ScreenSize(Activity activity) {
        // 获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }
}
