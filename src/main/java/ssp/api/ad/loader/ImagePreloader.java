/*
 * Fires one GET with the SDK's user agent headers as soon as it is constructed, so creating the
 * object is the whole action. The body is dropped by returning null from parseNetworkResponse,
 * success does nothing, and a failure only logs the url and exception with no retry.
 */
package ssp.api.ad.loader;

import android.app.Activity;

import com.misarex.utils.OkHttpUtils;
import com.misarex.utils.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import ssp.api.ad.util.AdHelper;

/**
 * 请求一个地址（曝光上报、图片预加载），不处理响应内容
 */
public class ImagePreloader {

    public ImagePreloader(Activity activity, final String url) {
        OkHttpUtils.get()
                .url(url)
                .headers(AdHelper.buildUserAgentHeaders(activity))
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AdHelper.logInfo("请求失败 " + url + " " + e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                    }
                });
    }
}
