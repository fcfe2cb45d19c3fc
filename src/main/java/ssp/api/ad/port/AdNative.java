/*
 * Requests native ads, either as raw data for the caller or as a ready layout added to a given
 * view. forAdNativeData hands the result to an AdNativeCallback. forAdNativeTemplate requests the
 * stored templateType, builds a vertical or horizontal view from the first returned ad, attaches
 * it, and then installs the report callback. setTemplateType must be called before
 * forAdNativeTemplate. The position id is saved to preferences under "posid" and is not passed to
 * the requester.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.NativeAdView;
import ssp.api.ad.loader.ImagePreloader;
import ssp.api.ad.loader.NativeAdRequester;
import ssp.api.ad.request.NativeAdListener;
import ssp.api.ad.util.AdHelper;

public class AdNative {
    public static final int NATIVE_TEMPLATE_MULTIPLE = 1;//多图广告
    public static final int NATIVE_TEMPLATE_LARGER = 2;//大图广告
    public static final int NATIVE_TEMPLATE_SMALL = 3;//单图广告
    private String adPosId;//广告位id
    Activity activity;
    ViewGroup rootView;
    private int templateType;
    boolean shouldReport = true;


    public AdNative(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * Installs a static report callback only while shouldReport is true. The first report turns
     * the flag off, and the last instance to call replaces any earlier callback. Null URLs and a
     * null list are skipped.
     */
    public void dataReported() {
        if (shouldReport) {
            NativeAdRequester.reportCallback = new NativeAdRequester.ReportCallback() {
                @Override
                public void reported(String currentReportUrl, List<String> extraReports) {
                    if (currentReportUrl != null) {
                        new ImagePreloader(activity, currentReportUrl);
                    }
                    if (extraReports != null) {
                        for (String extraReport : extraReports) {
                            new ImagePreloader(activity, extraReport);
                        }
                    }
                    shouldReport = false;
                }
            };
        }
    }

    public AdNative forAdNativeData(AdNativeCallback callback) {
        // Template type 0 is passed here, which is none of the three template constants.
        new NativeAdRequester(activity, 0, callback).request();
        return this;
    }

    public void forAdNativeTemplate(View view) {
        // The view must be a ViewGroup, or this cast throws ClassCastException.
        this.rootView = (ViewGroup) view;

        NativeAdRequester requester = new NativeAdRequester(activity, templateType, new NativeAdListener() {
            @Override
            public void adNativeSucceed(List<AdAcquireResult.ListBean.NativeBean> nativeBeans, int templateType) {
                // Only the first ad of the list is used, so an empty list would throw from get(0).
                // Types other than 1, 2 and 3 leave nativeView null, so nothing is added and no
                // report callback is installed.
                View nativeView = null;
                switch (templateType) {
                    // The multiple and larger templates share the vertical layout; only the small
                    // template uses the horizontal one.
                    case NATIVE_TEMPLATE_MULTIPLE:
                        nativeView = new NativeAdView(activity, nativeBeans.get(0)).buildVerticalLayout();
                        break;
                    case NATIVE_TEMPLATE_LARGER:
                        nativeView = new NativeAdView(activity, nativeBeans.get(0)).buildVerticalLayout();
                        break;
                    case NATIVE_TEMPLATE_SMALL:
                        nativeView = new NativeAdView(activity, nativeBeans.get(0)).buildHorizontalLayout();
                        break;
                }
                if (nativeView != null) {
                    // Android refuses to add a view that already has a parent, so it is detached
                    // first.
                    ViewGroup vp = (ViewGroup) nativeView.getParent();
                    if (vp != null) {
                        vp.removeView(nativeView);
                    }
                    rootView.addView(nativeView);
                    // The report callback is installed only after the view is in place.
                    dataReported();
                }
            }

        });
        requester.request();
    }

    public AdNative setPosId(@NonNull String posId) {
        this.adPosId = posId;
        // The id is written to preferences at once, and each call overwrites the last.
        AdHelper.savePref(activity, "posid", adPosId);
        return this;
    }

    public AdNative setTemplateType(int templateType) {
        this.templateType = templateType;
        return this;
    }
}
