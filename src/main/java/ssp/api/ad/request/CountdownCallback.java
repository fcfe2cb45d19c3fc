/*
 * Receives a countdown length in seconds, such as a video ad's duration.
 */
package ssp.api.ad.request;

/**
 * 设置倒计时秒数
 */
public interface CountdownCallback {
    void setCountdown(int count);
}
