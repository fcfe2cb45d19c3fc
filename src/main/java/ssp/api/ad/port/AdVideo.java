/*
 * Plays video ads in the root view, in a dialog, or for TV through the material loader alone, and
 * offers videoPause to tear the ad down. The HTML forms build a web view plus a close layout or
 * dialog that receive the video state callback, so setVideoStateCallBack and setAdCloseCallBack
 * must be called before them. The close callback, the back-key flag and the video state callback
 * are static, so every instance shares them. videoPause reports an unfinished play unless
 * PauseState records a pause, then resets that flag.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;

import ssp.api.ad.internal.AdDialog;
import ssp.api.ad.internal.AdLayoutManager;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.internal.PauseState;
import ssp.api.ad.loader.AdMaterialLoader;
import ssp.api.ad.loader.HtmlExposureReporter;
import ssp.api.ad.util.AdDialogHolder;
import ssp.api.ad.util.AdHelper;

public class AdVideo extends AdProvider {
    public static AdCloseCallBack adCloseCallBack;
    public static boolean isBack;//视频播放中!是否 点击返回键

    public AdVideo(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * Teardown order: the web view is destroyed and the report made first, then the dialog is
     * cancelled and the attach layout emptied and dropped, so a second call skips the layout step.
     */
    public void videoPause() {
        if (adHtmlView != null) {
            AdHelper.destroyWebView(adHtmlView);
            if (videoStateCallBack != null && !PauseState.isPaused()) {
                // 101 is reported only when a callback is set and no pause was recorded; the flag
                // below is cleared either way.
                videoStateCallBack.playUnfinished(101);
            }
            PauseState.setPaused(false);
        }

        if (adDialog != null) {
            adDialog.dialog.cancel();
        }
        if (attachView != null) {
            attachView.removeAllViews();
            attachView = null;
        }
    }

    public static void setIsBack(boolean isBack) {
        AdVideo.isBack = isBack;
    }

    public boolean videoKeyDown() {
        // Returns true unless setIsBack(true) has been called.
        return !AdVideo.isBack;
    }

    public AdVideo forFullVideoHtml() {
        if (!isSynchronizeAd) {
            adHtmlView = new BaseWebView(activity, 0, 0, 6, false);

            //广告项目主布局 (Layout + Listener)
            attach = new AdLayoutManager(activity, adHtmlView, true);
            attachView = attach.buildVideoCrossLayout(videoStateCallBack);
            rootView.addView(attachView);

            isFullVideo = true;
            requestType = "Html";
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new HtmlExposureReporter(attach.getCallback()).load(6);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }
            //创建Video的关闭按钮
            AdDialogHolder holder = new AdDialogHolder(new AdHelper(), attachView, adHtmlView);
            holder.setCloseListener(attach.crossView, adCloseCallBack);
        }
        return this;
    }

    public AdVideo forFullVideoTV() {
        if (!isSynchronizeAd) {
            isVideo = true;
            isTV = true;
            requestType = "TVVideo";
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new AdMaterialLoader().load(8);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }
        }
        return this;
    }

    public AdVideo forInterstitialVideoHtml() {
        isRootView = false;
        if (!isSynchronizeAd) {
            // Passes 16 and 9 with type 2, unlike the full-screen 0, 0 and 6, while the loader
            // below still loads 6.
            adHtmlView = new BaseWebView(activity, 16, 9, 2, false);
            adDialog = new AdDialog(activity, adHtmlView, true, videoStateCallBack);
            isInterstitialVideo = true;
            requestType = "Html";
            if (AdHelper.shouldRequestAd(activity, adPosId + requestType)) {
                new HtmlExposureReporter(adDialog.getCallback()).load(6);
            } else {
                AdHelper.handleCachedAd(activity, requestType);
            }
            AdDialogHolder holder = new AdDialogHolder(new AdHelper(), adDialog.dialog, adHtmlView);
            holder.setCloseListener(adDialog.crossView, adCloseCallBack);
        }
        return this;
    }

    public AdVideo setAdCloseCallBack(AdCloseCallBack adCloseCallBack) {
        AdVideo.adCloseCallBack = adCloseCallBack;
        return this;
    }

    public AdVideo setVideoStateCallBack(VideoStateCallBack videoStateCallBack) {
        // Assigned through the class, so this replaces the state callback for every instance.
        AdVideo.videoStateCallBack = videoStateCallBack;
        return this;
    }
}
