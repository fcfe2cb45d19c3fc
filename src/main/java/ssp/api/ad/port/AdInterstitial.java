/*
 * Shows an interstitial ad in an AdDialog rather than in the root view. Each for call first clears
 * isRootView and the banner TV flag, even when isSynchronizeAd blocks the rest. It then builds the
 * web or image view and the dialog, attaches a close listener in the HTML and JSON forms, and
 * either requests type 2 data or uses the cached ad. The close callback is static and shared by
 * every instance, while close text and close time are per instance and only reach the dialog in
 * the TV form. The setters must therefore run before the for call.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;

import ssp.api.ad.internal.AdDialog;
import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.loader.AdMaterialLoader;
import ssp.api.ad.loader.HtmlExposureReporter;
import ssp.api.ad.util.AdDialogHolder;
import ssp.api.ad.util.AdHelper;

public class AdInterstitial extends AdProvider {
    private int closeTime = 0;
    private String closeText = "";
    /**
     * Static, so a callback set on one instance is used by every later interstitial.
     */
    private static AdCloseCallBack adCloseCallBack;

    // 状态变量
    public static boolean isInterstitialTV;

    public AdInterstitial(@NonNull Activity activity) {
        super(activity);
    }

    public static boolean isInterstitialTV() {
        return isInterstitialTV;
    }

    public AdInterstitial forInterstitialHtml() {
        // Runs before the isSynchronizeAd check, so it applies even when nothing else is built.
        isRootView = false;
        AdBanner.isBannerTv = false;
        if (!isSynchronizeAd) {
            adHtmlView = new BaseWebView(activity, 6, 5, 2, false);
            adDialog = new AdDialog(activity, adHtmlView, false);
            requestType = "Html";
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new HtmlExposureReporter().load(2);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }

            //创建Interstitial的关闭按钮
            AdDialogHolder holder = new AdDialogHolder(new AdHelper(), adDialog.dialog);
            holder.setCloseListener(adDialog.crossView, adCloseCallBack);
        }
        return this;
    }

    public AdInterstitial forInterstitialJson() {
        isRootView = false;
        AdBanner.isBannerTv = false;
        if (!isSynchronizeAd) {
            adJsonView = new BaseImageView(activity, 6, 5, 2, false);
            adDialog = new AdDialog(activity, adJsonView, false);
            requestType = "Json";
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new AdMaterialLoader().load(2);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }
            AdDialogHolder holder = new AdDialogHolder(new AdHelper(), adDialog.dialog);
            holder.setCloseListener(adDialog.crossView, adCloseCallBack);
        }
        return this;
    }

    public AdInterstitial forInterstitialTV() {  // 针对平板TV
        isRootView = false;
        AdBanner.isBannerTv = false;
        if (!isSynchronizeAd) {
            // The view is built with 8, but the loader below still receives 2, as in the non-TV
            // forms.
            adJsonView = new BaseImageView(activity, 6, 5, 8, false);
            // Close text, time and callback are read here, so their setters must be called first;
            // this form attaches no AdDialogHolder listener.
            adDialog = new AdDialog(activity, adJsonView, closeText, closeTime, adCloseCallBack);
            requestType = "Json";
            // Set after the dialog is built; AdBanner's Html and Json forms clear it again.
            isInterstitialTV = true;
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new AdMaterialLoader().load(2);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }
        }
        return this;
    }

    public AdInterstitial setAdCloseCallBack(AdCloseCallBack callBack) {
        adCloseCallBack = callBack;
        return this;
    }

    public AdInterstitial setInterstitialTVCloseText(String closeText) {
        this.closeText = closeText;
        return this;
    }

    public AdInterstitial setInterstitialTVCloseTime(int closeTime) {
        this.closeTime = closeTime;
        return this;
    }
}
