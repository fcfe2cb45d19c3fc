/*
 * Builds a banner ad inside the provider's root view as a chained builder. The setters record size
 * limits, close text, close time and a close callback. A forBanner call then creates the image or
 * web view, wraps it in a layout, adds it to rootView, and either requests ad data or falls back
 * to the cached ad. Each forBanner call reads the stored values when it runs, so the setters must
 * come first. Every forBanner call does nothing while isSynchronizeAd is set, and each one
 * rewrites the static TV flags shared with AdInterstitial and AdProvider.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;

import ssp.api.ad.internal.AdLayoutManager;
import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.loader.AdMaterialLoader;
import ssp.api.ad.loader.HtmlExposureReporter;
import ssp.api.ad.util.AdDialogHolder;
import ssp.api.ad.util.AdHelper;

public class AdBanner extends AdProvider {
    private int maxHeight = 0;// 决定banner的高度
    private int maxWidth = 0; // 决定banner的宽度
    private String closeText = ""; // TV的关闭按钮文字
    private int closeTime = 0; // 平板TV的倒计时时间
    private Activity activity;
    private AdCloseCallBack adCloseCallBack;

    // 状态变量
    public static boolean isBannerTv;

    public AdBanner(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public static boolean isBannerTV() {
        return isBannerTv;
    }

    public AdBanner forBannerHtml() {
        if (!isSynchronizeAd) {
            // With neither limit set, the view gets the fixed arguments 32 and 5 with false.
            // Setting either limit passes both limits with true, so a limit left at 0 is passed as
            // 0.
            if (maxWidth == 0 && maxHeight == 0) {
                adHtmlView = new BaseWebView(activity, 32, 5, 1, false);
            } else {
                adHtmlView = new BaseWebView(activity, maxWidth, maxHeight, 1, true);
            }

            //广告项目主布局 (Layout + Listener)
            attach = new AdLayoutManager(activity, adHtmlView, false);
            attachView = attach.buildCrossLayout();
            rootView.addView(attachView);

            requestType = "Html";
            // Clears the TV flags so an earlier forInterstitialTV or forBannerTV call does not carry
            // over.
            AdInterstitial.isInterstitialTV = false;
            isBannerTv = false;

            // The request decision is keyed by position id plus request type, for example id "p1"
            // gives "p1Html". When no request is due, the cached ad for this type is handled
            // instead.
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                //请求广告数据
                new HtmlExposureReporter().load(1);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }

            //创建Banner的关闭按钮
            AdDialogHolder holder = new AdDialogHolder(new AdHelper(), attachView);
            // The listener receives the callback held at this moment, so calling
            // setAdCloseCallBack after this has no effect on this banner.
            holder.setCloseListener(attach.crossView, adCloseCallBack);
        }
        return this;
    }

    public AdBanner forBannerJson() {
        if (!isSynchronizeAd) {
            if (maxWidth == 0 && maxHeight == 0) {
                adJsonView = new BaseImageView(activity, 32, 5, 1, false);
            } else {
                adJsonView = new BaseImageView(activity, maxWidth, maxHeight, 1, true);
            }
            attach = new AdLayoutManager(activity, adJsonView, false);
            attachView = attach.buildCrossLayout();
            rootView.addView(attachView);

            requestType = "Json";
            AdInterstitial.isInterstitialTV = false;
            isBannerTv = false;
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new AdMaterialLoader().load(1);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }

            AdDialogHolder holder = new AdDialogHolder(new AdHelper(), attachView);
            holder.setCloseListener(attach.crossView, adCloseCallBack);
        }
        return this;
    }

    /**
     * In the TV form the image view gets 7 instead of 1, the layout is a text layout built from
     * closeText, closeTime and the callback, and no separate close listener is attached.
     */
    public AdBanner forBannerTV() {
        if (!isSynchronizeAd) {
            if (maxWidth == 0 && maxHeight == 0) {
                adJsonView = new BaseImageView(activity, 32, 5, 7, false);
            } else {
                adJsonView = new BaseImageView(activity, maxWidth, maxHeight, 7, true);
            }
            attach = new AdLayoutManager(activity, adJsonView, false);
            attachView = attach.buildTextLayout(closeText, closeTime, adCloseCallBack);
            rootView.addView(attachView);
            requestType = "Json";
            isBannerTv = true;
            // Sets the shared TV flag that AdSizeCalculator reads and clears.
            isTV = true;
            AdInterstitial.isInterstitialTV = false;
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new AdMaterialLoader().load(1);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }
        }
        return this;
    }

    public AdBanner setAdCloseCallBack(AdCloseCallBack adCloseCallBack) {
        this.adCloseCallBack = adCloseCallBack;
        return this;
    }

    public AdBanner setBannerTVCloseText(String closeText) {
        this.closeText = closeText;
        return this;
    }

    public AdBanner setBannerTVCloseTime(int closeTime) {
        this.closeTime = closeTime;
        return this;
    }

    /**
     * Read only by the next forBanner call; 0 means the limit is unset.
     */
    public AdBanner setMaxBannerHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public AdBanner setMaxBannerWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }
}
