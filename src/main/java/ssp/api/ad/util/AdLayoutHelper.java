/*
 * Computes ad container sizes from the screen dimensions and the ad type, and wraps a view in a
 * centered frame. The context must be an Activity, because makeLayoutParams casts it to read
 * ScreenSize.
 */
package ssp.api.ad.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class AdLayoutHelper {
    private Context context;

    public AdLayoutHelper(Context context) {
        this.context = context;
    }

    public static boolean isPortrait() {
        int rotation = DeviceInfo.getRotation();
        // Rotation values 0 and 180 count as portrait; any other value counts as landscape.
        return rotation == 0 || rotation == 180;
    }

    /**
     * 适配广告容器
     *
     * @param width  宽高比的宽
     * @param height 宽高比的高
     * @param tpl  广告类型
     * @return FrameLayout.LayoutParams
     */
    public FrameLayout.LayoutParams makeLayoutParams(int width, int height, int tpl) {
        FrameLayout.LayoutParams layoutParams;
        int pxWidth = 0;
        int pxHeight = 0;
        Activity activity = (Activity) context;
        ScreenSize screenSize = new ScreenSize(activity);
        int screenWidth = screenSize.width;
        int screenHeight = screenSize.height;
        // width and height form an aspect ratio. Types 4 and 6 fill the screen. Type 2 in portrait
        // takes 92% of the width: 1080 px gives 993 and a 32:5 height of floor(993 / 32 * 5) =
        // 155. Type 1 in portrait takes the full width. Types 1 and 2 in landscape, and types 7
        // and 8 always, use the screen height as width. Any other tpl leaves both sides 0.
        switch (tpl) {
            case 4:
                pxWidth = screenWidth;
                pxHeight = screenHeight;
                break;
            case 2:
                if (isPortrait()) {
                    pxWidth = AdHelper.floorToInt(screenWidth * 0.92);
                    pxHeight = AdHelper.floorToInt((double) pxWidth / width * height);
                } else {
                    pxWidth = screenHeight;
                    pxHeight = AdHelper.floorToInt((double) pxWidth / width * height);
                }
                break;
            case 1:
                if (isPortrait()) {
                    pxWidth = screenWidth;
                    pxHeight = AdHelper.floorToInt((double) pxWidth / width * height);
                } else {
                    pxWidth = screenHeight;
                    pxHeight = AdHelper.floorToInt((double) pxWidth / width * height);
                }
                break;
            case 7:
                pxWidth = screenHeight;
                pxHeight = AdHelper.floorToInt((double) pxWidth / width * height);
                break;
            case 8:
                pxWidth = screenHeight;
                pxHeight = AdHelper.floorToInt((double) pxWidth / width * height);
                break;
            case 6:
                pxWidth = screenWidth;
                pxHeight = screenHeight;
                break;
        }
        layoutParams = new FrameLayout.LayoutParams(pxWidth, pxHeight);
        return layoutParams;
    }

    /**
     * 创建广告容器
     *
     * @return FrameLayout
     */
    public FrameLayout wrapInFrame(View inner) {
        FrameLayout.LayoutParams layoutParams;
        FrameLayout outer = null;
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        outer = new FrameLayout(context);
        outer.setLayoutParams(layoutParams);
        // inner must not already have a parent, or addView throws.
        outer.addView(inner);
        return outer;
    }
}
