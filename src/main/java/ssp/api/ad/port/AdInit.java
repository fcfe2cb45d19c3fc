/*
 * Stores the app id and key as preferences, then, only when AdHelper.shouldRefreshSize agrees,
 * fetches the size table for that app id with the SDK's user agent headers and saves the raw body
 * as "adSize" for AdSizeCalculator.
 */
package ssp.api.ad.port;

import android.app.Activity;

import com.misarex.utils.OkHttpUtils;
import com.misarex.utils.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

import ssp.api.ad.util.AdHelper;

/**
 * 初始化广告SDK：保存 appid / appkey，需要时获取广告尺寸表保存为 "adSize"
 */
public class AdInit {
    static final String SIZE_URL = "http://ad.example/api/size";

    private Activity activity;

    public AdInit(Activity activity) {
        this.activity = activity;
    }

    public void init(String appId, String appKey) {
        AdHelper.savePref(activity, "appid", appId);
        AdHelper.savePref(activity, "appkey", appKey);
        if (AdHelper.shouldRefreshSize(activity)) {
            OkHttpUtils.get()
                    .url(SIZE_URL + "?appid=" + appId)
                    .headers(AdHelper.buildUserAgentHeaders(activity))
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            return response.body().string();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            AdHelper.logInfo("获取广告尺寸失败 " + e);
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // Saved as text without parsing, so an unreadable body only shows up
                            // when the table is read.
                            AdHelper.savePref(activity, "adSize", (String) response);
                        }
                    });
        }
    }
}
