/*
 * Loader variant that asks for the HTML format and shows the first item by loading its
 * html_snippet into AdProvider's web view; when built with a CountdownCallback it also passes the
 * item's duration in seconds so a video countdown can start.
 */
package ssp.api.ad.loader;

import android.app.Activity;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.port.AdProvider;
import ssp.api.ad.request.CountdownCallback;

/**
 * 请求当前广告位的Html广告（或视频Html广告），把 html_snippet 加载到 AdProvider 的 BaseWebView；
 * 视频广告按时长设置倒计时。成功、失败和上报同 AdMaterialLoader。
 */
public class HtmlExposureReporter extends AdMaterialLoader {
    private CountdownCallback countdownCallback;

    public HtmlExposureReporter() {
    }

    public HtmlExposureReporter(CountdownCallback countdownCallback) {
        this.countdownCallback = countdownCallback;
    }

    @Override
    public void load(int tpl) {
        request(tpl, "html");
    }

    @Override
    protected void showMaterial(Activity activity, AdAcquireResult.ListBean bean, int tpl) {
        AdProvider.getAdHtmlView().loadDataWithBaseURL("fake://not/needed", bean.getHtml_snippet(), "text/html", "utf-8", "");
        if (countdownCallback != null) {
            countdownCallback.setCountdown(bean.getDuration());
        }
    }
}
