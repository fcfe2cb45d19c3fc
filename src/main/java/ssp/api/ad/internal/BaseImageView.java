/*
 * Image ad view that stretches its bitmap to its bounds, sizes itself through buildAdLayoutParams
 * and opens the ad's landing page in another app when clicked; BaseWebView and the TV video view
 * reuse the same sizing.
 */
package ssp.api.ad.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ssp.api.ad.util.AdHelper;

/**
 * 图片广告控件，点击用浏览器打开广告的落地页 clickurl
 */
public class BaseImageView extends ImageView {
    private String clickurl;

    /**
     * The listener reads clickurl at click time, so setClickurl may come after construction; when
     * no app handles the page, the exception is caught and only printed.
     */
    public BaseImageView(final Activity activity, int width, int height, int tpl, boolean adaptAdSize) {
        super(activity);
        setScaleType(ScaleType.FIT_XY);
        setLayoutParams(buildAdLayoutParams(activity, width, height, tpl, adaptAdSize));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 图片还没加载时没有落地页
                if (clickurl != null) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickurl)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setClickurl(String clickurl) {
        this.clickurl = clickurl;
    }

    /**
     * 广告尺寸：尺寸表里有这类广告的宽高比时用它（自定义尺寸 adaptAdSize 除外），否则用传入的宽高
     */
    public static FrameLayout.LayoutParams buildAdLayoutParams(Activity activity, int width, int height, int tpl, boolean adaptAdSize) {
        AdSizeCalculator calculator = new AdSizeCalculator(activity, tpl);
        // The calculator gives 0 when the table has no entry for this kind, so both values must be
        // nonzero to replace the caller's; a TV full-screen ad, for example, passes 16 and 9 and
        // keeps them unless the table supplies its own pair.
        if (!adaptAdSize && calculator.getWidth() != 0 && calculator.getHeight() != 0) {
            width = calculator.getWidth();
            height = calculator.getHeight();
        }
        return AdHelper.buildLayoutParams(activity, width, height, tpl, adaptAdSize);
    }
}
