/*
 * Receives the outcome of AdNative.forAdNativeData: the ad data list or an error id.
 */
package ssp.api.ad.port;

import java.util.List;

import ssp.api.ad.entity.AdAcquireResult;

public interface AdNativeCallback {
    void adNativeSucceed(List<AdAcquireResult.ListBean.NativeDataBean> nativeBeans);

    void adNativeFailure(int errId);
}
