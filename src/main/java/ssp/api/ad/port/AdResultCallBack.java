/*
 * Receives 200 or 201 on success and 400 or 404 on failure from the loaders.
 */
package ssp.api.ad.port;

/**
 * 广告请求结果回调，参数为状态码
 */
public interface AdResultCallBack {
    void adSucceed(int status);

    void adFailure(int status);
}
