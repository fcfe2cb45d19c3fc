/*
 * HTML ad view: it takes the image view's size, runs scripts, lets media start without a tap, and
 * sends every link the page follows to an outside activity, returning true so the web view itself
 * stays on the loaded snippet.
 */
package ssp.api.ad.internal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Html广告控件，尺寸同 BaseImageView；点击广告里的链接（clickurl）用浏览器打开
 */
public class BaseWebView extends WebView {

    public BaseWebView(final Activity activity, int width, int height, int tpl, boolean adaptAdSize) {
        super(activity);
        setLayoutParams(BaseImageView.buildAdLayoutParams(activity, width, height, tpl, adaptAdSize));
        getSettings().setJavaScriptEnabled(true);
        // 视频广告自动播放
        getSettings().setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
    }
}
