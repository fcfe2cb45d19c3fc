/*
 * Called when an ad closes, whether by its cross or by its countdown.
 */
package ssp.api.ad.port;

/**
 * 广告关闭回调
 */
public interface AdCloseCallBack {
    void adClose();
}
