/*
 * Starts full-screen ads for a provider. The HTML and JSON forms add a web or image view to
 * rootView and load type 4, while the TV form only sets the TV flag and loads type 7, creating no
 * view here. Each form skips everything while isSynchronizeAd is set; otherwise it either requests
 * fresh data or handles the cached ad for its request type. The close text, close time and close
 * callback are static, so every instance shares them and the last setter call wins.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;

import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.loader.AdMaterialLoader;
import ssp.api.ad.loader.HtmlExposureReporter;
import ssp.api.ad.util.AdHelper;

public class AdFullView extends AdProvider {
    public static int closeTime;
    public static String closeText;
    public static AdCloseCallBack adCloseCallBack;

    public AdFullView(@NonNull Activity activity) {
        super(activity);
    }

    public AdFullView forFullTV() {
        if (!isSynchronizeAd) {
            requestType = "TVFull";
            // Sets the shared flag read by AdSizeCalculator before the load starts.
            isTV = true;
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new AdMaterialLoader().load(7);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }
        }
        return this;
    }

    public AdFullView forFullViewHtml() {
        if (!isSynchronizeAd) {
            // 0, 0 and false are passed, and the view is added straight to rootView with no
            // wrapping layout or close listener.
            adHtmlView = new BaseWebView(activity, 0, 0, 4, false);
            rootView.addView(adHtmlView);
            requestType = "Html";
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new HtmlExposureReporter().load(4);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }
        }
        return this;
    }

    public AdFullView forFullViewJson() {
        if (!isSynchronizeAd) {
            adJsonView = new BaseImageView(activity, 0, 0, 4, false);
            rootView.addView(adJsonView);
            requestType = "Json";
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new AdMaterialLoader().load(4);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }
        }
        return this;
    }

    public AdFullView setAdCloseCallBack(AdCloseCallBack callBack) {
        adCloseCallBack = callBack;
        return this;
    }

    public AdFullView setFullTVCloseText(String closeText) {
        AdFullView.closeText = closeText;
        return this;
    }

    public AdFullView setFullTVCloseTime(int closeTime) {
        AdFullView.closeTime = closeTime;
        return this;
    }
}
