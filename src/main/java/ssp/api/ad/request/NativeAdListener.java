/*
 * Receives a list of native ad entries together with their template type.
 */
package ssp.api.ad.request;

import java.util.List;

import ssp.api.ad.entity.AdAcquireResult;

public interface NativeAdListener {
    void adNativeSucceed(List<AdAcquireResult.ListBean.NativeBean> nativeBeans, int templateType);
}
