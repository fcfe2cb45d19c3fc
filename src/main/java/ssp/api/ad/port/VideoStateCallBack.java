/*
 * Reports whether a video ad played to the end, each with a status code.
 */
package ssp.api.ad.port;

/**
 * 视频播放状态回调
 */
public interface VideoStateCallBack {
    void playComplete(int status);

    void playUnfinished(int status);
}
