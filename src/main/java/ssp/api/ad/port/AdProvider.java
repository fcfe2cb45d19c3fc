/*
 * Shared base of the ad builders, keeping the current ad in static fields. The constructor clears
 * the view, dialog and video references and flags and makes a main-looper handler; a loader fills
 * in the data and posts message 1, which runs showAd to add the layout to rootView or show the
 * dialog and start the countdown. For TV types showAd does nothing, and the game calls
 * showFullTVAds or showVideoTVAds after adSucceed(201), which build their own views from the
 * stored result. adClear undoes what showAd started.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.AdDialog;
import ssp.api.ad.internal.AdLayoutManager;
import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.loader.AdMaterialLoader;
import ssp.api.ad.util.AdHelper;

/**
 * Base of the ad builders. The ad state is static: one ad is built and loaded at a time, the
 * loaders read it through the static getters, and each new provider resets it. A loader (or
 * AdHelper.handleCachedAd) sends message 1 to the handler once the ad data is there.
 */
public abstract class AdProvider {
    protected static Activity activity;
    protected static ViewGroup rootView; // 广告的父布局：Activity的内容根布局，或 attachTo 给的布局
    protected static AdLayoutManager attach;
    protected static FrameLayout attachView;
    protected static AdDialog adDialog;
    protected static BaseWebView adHtmlView;
    protected static BaseImageView adJsonView;
    private static VideoView videoView;

    protected static String requestType; // Html / Json / TVFull / TVVideo
    protected static String adPosId;
    protected static boolean isSynchronizeAd; // 广告请求中
    protected static boolean isRootView; // 广告显示在 rootView 里，否则在对话框里
    public static boolean isTV; // AdSizeCalculator 读后清除
    protected static boolean isVideo;
    protected static boolean isFullVideo;
    protected static boolean isInterstitialVideo;
    protected static boolean isAdSeparation;

    protected static VideoStateCallBack videoStateCallBack;
    private static AdResultCallBack adResultCallBack;
    private static AdAcquireResult adAcquireResult;
    private static Handler handler;

    /**
     * requestType, adPosId, isTV, isAdSeparation, videoStateCallBack, adResultCallBack and
     * adAcquireResult are not reset here, so they carry over from the previous builder until set
     * again.
     */
    public AdProvider(Activity activity) {
        AdProvider.activity = activity;
        rootView = activity.findViewById(android.R.id.content);
        attach = null;
        attachView = null;
        adDialog = null;
        adHtmlView = null;
        adJsonView = null;
        videoView = null;
        isSynchronizeAd = false;
        isRootView = true;
        isVideo = false;
        isFullVideo = false;
        isInterstitialVideo = false;
        // A new handler replaces the old one, yet a message 1 still queued on the old handler runs
        // showAd too, against whatever static state is current then.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    showAd();
                }
            }
        };
    }

    /**
     * 广告数据已就绪：显示广告并开始倒计时。TV全屏图片和TV视频由 showFullTVAds / showVideoTVAds 显示。
     */
    private static void showAd() {
        if ("TVFull".equals(requestType) || "TVVideo".equals(requestType)) {
            return;
        }
        if (isRootView) {
            // The parent check keeps a second message 1 from adding the same layout twice, which
            // Android rejects for a view that already has a parent.
            if (attachView != null && attachView.getParent() == null) {
                rootView.addView(attachView);
            }
        } else {
            // The dialog path requires the builder to have created adDialog whenever isRootView is
            // false.
            adDialog.dialog.show();
            adDialog.handler.post(adDialog.countdownTask);
        }
        if (isFullVideo || isInterstitialVideo) {
            // 播放中返回键交给广告
            AdVideo.setIsBack(false);
        }
        // 文字倒计时在创建布局时生成，视频倒计时在 setCountdown 时生成
        if (attach != null && attach.countdownTask != null) {
            attach.handler.post(attach.countdownTask);
        }
    }

    public AdProvider setPosId(String adPosId) {
        AdProvider.adPosId = adPosId;
        // 解密广告数据时按 "posid" 取该广告位的数据
        AdHelper.savePref(activity, "posid", adPosId);
        return this;
    }

    public AdProvider setAdSeparation(boolean separation) {
        isAdSeparation = separation;
        return this;
    }

    public AdProvider setAdResultCallBack(AdResultCallBack callBack) {
        adResultCallBack = callBack;
        return this;
    }

    /**
     * 广告显示在给定的布局里（须是 ViewGroup）
     */
    public AdProvider attachTo(View view) {
        // The cast needs a ViewGroup; any other view throws ClassCastException here rather than
        // when the ad shows.
        rootView = (ViewGroup) view;
        return this;
    }

    /**
     * 停止倒计时和视频，关闭对话框，清空广告布局
     */
    public void adClear() {
        // Callbacks are removed before the dialog is cancelled and views are removed, so a pending
        // countdown tick cannot act on a torn-down layout.
        if (attach != null && attach.handler != null) {
            attach.handler.removeCallbacks(attach.countdownTask);
        }
        if (adDialog != null) {
            adDialog.handler.removeCallbacks(adDialog.countdownTask);
            adDialog.dialog.cancel();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (attachView != null) {
            // The layout's children are removed, but the layout itself stays in rootView.
            attachView.removeAllViews();
        }
        attach = null;
        attachView = null;
        adDialog = null;
        videoView = null;
    }

    /**
     * TV全屏图片：在 rootView 里显示图片和关闭文字倒计时，倒计时结束调用 AdFullView 的关闭回调
     */
    public void showFullTVAds() {
        // Requires the stored result to hold at least one item, which AdMaterialLoader ensures
        // before it reports 201.
        AdAcquireResult.ListBean bean = adAcquireResult.getList().get(0);
        // adJsonView is assigned before load(img, clickurl) below, because that method fetches
        // into whatever AdProvider.getAdJsonView returns.
        adJsonView = new BaseImageView(activity, 16, 9, 7, false);
        attach = new AdLayoutManager(activity, adJsonView, false);
        attachView = attach.buildTextLayout(AdFullView.closeText, AdFullView.closeTime, AdFullView.adCloseCallBack);
        rootView.addView(attachView);
        new AdMaterialLoader().load(bean.getImg(), bean.getClickurl());
        attach.handler.post(attach.countdownTask);
    }

    /**
     * TV视频：在 rootView 里播放视频并按视频时长倒计时，结束时调用 AdVideo 的关闭回调
     */
    public void showVideoTVAds() {
        AdAcquireResult.ListBean bean = adAcquireResult.getList().get(0);
        videoView = new VideoView(activity);
        // Sized from the table's type 8 entry when there is one, else from the 16:9 passed in.
        videoView.setLayoutParams(BaseImageView.buildAdLayoutParams(activity, 16, 9, 8, false));
        videoView.setVideoURI(Uri.parse(bean.getVideo_url()));
        attach = new AdLayoutManager(activity, videoView, true);
        attachView = attach.buildVideoTextLayout(videoStateCallBack, AdVideo.adCloseCallBack);
        rootView.addView(attachView);
        // 播放中返回键交给广告
        AdVideo.setIsBack(false);
        videoView.start();
        // The countdown length comes from the item's duration and is set before the task is
        // posted, so the first tick already sees it.
        attach.getCallback().setCountdown(bean.getDuration());
        attach.handler.post(attach.countdownTask);
    }

    public static Activity getActivity() {
        return activity;
    }

    public static String getAdPosId() {
        return adPosId;
    }

    public static String getRequestType() {
        return requestType;
    }

    public static void setSynchronizeAd(boolean synchronizeAd) {
        isSynchronizeAd = synchronizeAd;
    }

    public static AdAcquireResult getAdAcquireResult() {
        return adAcquireResult;
    }

    public static void setAdAcquireResult(AdAcquireResult result) {
        adAcquireResult = result;
    }

    public static BaseWebView getAdHtmlView() {
        return adHtmlView;
    }

    public static BaseImageView getAdJsonView() {
        return adJsonView;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static AdResultCallBack getAdResultCallBack() {
        return adResultCallBack;
    }
}
