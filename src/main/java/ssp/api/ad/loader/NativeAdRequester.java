/*
 * Requests native ads for the slot last saved under "posid", as type 3 in the native format
 * through AdMaterialLoader.requestAd. The constructor used decides the path: with a
 * NativeAdListener each item's NativeBean goes to it with the template type and the static
 * reportCallback then gets the first item's report urls; without one each item's NativeDataBean
 * goes to the AdNativeCallback.
 */
package ssp.api.ad.loader;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.port.AdNativeCallback;
import ssp.api.ad.request.AdAcquireCallback;
import ssp.api.ad.request.NativeAdListener;
import ssp.api.ad.util.AdHelper;

/**
 * 请求原生广告（广告位取自 "posid"）。模板方式把 NativeBean 交给 NativeAdListener，
 * 之后通过 reportCallback 上报曝光；数据方式把 NativeDataBean 交给 AdNativeCallback，
 * 失败时 adNativeFailure(400 请求或数据出错 / 404 没有广告)。
 */
public class NativeAdRequester {
    static final int NATIVE_TPL = 3; // 原生广告类型

    /**
     * Static, so one callback serves every requester and the last assignment wins; while it is
     * null, template ads are not reported.
     */
    public static ReportCallback reportCallback;

    private Activity activity;
    private int templateType;
    private NativeAdListener listener;
    private AdNativeCallback callback;

    public NativeAdRequester(Activity activity, int templateType, NativeAdListener listener) {
        this.activity = activity;
        this.templateType = templateType;
        this.listener = listener;
    }

    public NativeAdRequester(Activity activity, int templateType, AdNativeCallback callback) {
        this.activity = activity;
        this.templateType = templateType;
        this.callback = callback;
    }

    public void request() {
        AdMaterialLoader.requestAd(activity, AdHelper.getPref(activity, "posid"), NATIVE_TPL, "native", new AdAcquireCallback(activity) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AdHelper.logInfo("原生广告请求失败 " + e);
                fail(AdMaterialLoader.STATUS_ERROR);
            }

            @Override
            public void onResponse(Object response, int id) {
                if (response == null) {
                    fail(AdMaterialLoader.STATUS_ERROR);
                    return;
                }
                List<AdAcquireResult.ListBean> list = ((AdAcquireResult) response).getList();
                if (list == null || list.isEmpty()) {
                    fail(AdMaterialLoader.STATUS_NO_AD);
                    return;
                }
                // Without a listener the data path calls callback directly, so the object must
                // have been built with a non-null AdNativeCallback.
                if (listener != null) {
                    List<AdAcquireResult.ListBean.NativeBean> nativeBeans = new ArrayList<>();
                    for (AdAcquireResult.ListBean bean : list) {
                        nativeBeans.add(bean.getNativeBean());
                    }
                    listener.adNativeSucceed(nativeBeans, templateType);
                    if (reportCallback != null) {
                        // Only the first item's urls are reported, though every item went to the
                        // listener.
                        reportCallback.reported(list.get(0).getImp_url(), list.get(0).getExt_imp());
                    }
                } else {
                    List<AdAcquireResult.ListBean.NativeDataBean> dataBeans = new ArrayList<>();
                    for (AdAcquireResult.ListBean bean : list) {
                        dataBeans.add(bean.getNative_data());
                    }
                    callback.adNativeSucceed(dataBeans);
                }
            }
        });
    }

    /**
     * Only the data callback hears failures, 400 for a failed or unreadable reply and 404 for an
     * empty list; the template listener is not told.
     */
    private void fail(int status) {
        if (callback != null) {
            callback.adNativeFailure(status);
        }
    }

    /**
     * 曝光上报：本广告的上报地址和第三方上报地址
     */
    public interface ReportCallback {
        void reported(String currentReportUrl, List<String> extraReports);
    }
}
