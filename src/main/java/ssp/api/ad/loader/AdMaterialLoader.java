/*
 * Fetches the ad for the current AdProvider slot and passes it on. request reads the activity and
 * slot from AdProvider's static state, flags a request in flight and calls requestAd; the callback
 * clears the flag, maps a null result to 400 and an empty list to 404, and otherwise stores the
 * result in AdProvider, shows the first item's material, reports its impression, posts message 1
 * to AdProvider's handler and finally tells the game 200, or 201 for TV types. Subclasses change
 * the data format and how the material is shown.
 */
package ssp.api.ad.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Message;

import com.google.gson.Gson;
import com.misarex.utils.OkHttpUtils;
import com.misarex.utils.callback.BitmapCallback;

import okhttp3.Call;
import okhttp3.HttpUrl;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.port.AdProvider;
import ssp.api.ad.request.AdAcquireCallback;
import ssp.api.ad.request.AdRequestParams;
import ssp.api.ad.util.AdHelper;

/**
 * 请求当前广告位的图片广告并显示在 AdProvider 的图片控件里。
 * 成功：缓存广告数据、加载素材、上报曝光、通知 AdProvider 显示，再回调 adSucceed
 * （TV全屏图片/TV视频为 201，由调用方 showFullTVAds / showVideoTVAds 显示，其余为 200）。
 * 失败：adFailure(400) 请求或数据出错，adFailure(404) 该广告位没有广告。
 */
public class AdMaterialLoader {
    static final String AD_URL = "http://ad.example/api/ad";
    static final int STATUS_OK = 200;
    static final int STATUS_AD_SHOW = 201;
    static final int STATUS_ERROR = 400;
    static final int STATUS_NO_AD = 404;

    public void load(int tpl) {
        request(tpl, "json");
    }

    /**
     * 显示图片素材，点击打开 clickurl
     */
    public void load(String img, String clickurl) {
        final BaseImageView imageView = AdProvider.getAdJsonView();
        // The click target is set before the bitmap arrives; a failed image leaves the view empty
        // with only a log line.
        imageView.setClickurl(clickurl);
        OkHttpUtils.get()
                .url(img)
                .tag(imageView)
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AdHelper.logInfo("广告图片加载失败 " + e);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        imageView.setImageBitmap((Bitmap) response);
                    }
                });
    }

    /**
     * 加载一条广告的素材
     */
    protected void showMaterial(Activity activity, AdAcquireResult.ListBean bean, int tpl) {
        // Type 7 only prefetches its image because showFullTVAds builds the view and loads it
        // later; type 8 shows nothing here since showVideoTVAds plays the item's video_url itself.
        if (tpl == 7) {
            // TV全屏图片在 showFullTVAds 时才建控件，先预加载图片
            AdHelper.preloadMaterials(activity, bean.getImg(), null);
        } else if (tpl != 8) {
            load(bean.getImg(), bean.getClickurl());
        }
    }

    /**
     * 请求当前广告位的广告
     */
    protected void request(final int tpl, String dataFmt) {
        final Activity activity = AdProvider.getActivity();
        // The key joins slot and request type, so one slot fetched as Html and as Json is cached
        // under two keys.
        final String cacheKey = "adData" + AdProvider.getAdPosId() + AdProvider.getRequestType();
        // Cleared in both callbacks, so the flag is true only while this request is outstanding.
        AdProvider.setSynchronizeAd(true);
        requestAd(activity, AdProvider.getAdPosId(), tpl, dataFmt, new AdAcquireCallback(activity) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AdProvider.setSynchronizeAd(false);
                AdHelper.logInfo("广告请求失败 " + e);
                fail(STATUS_ERROR);
            }

            @Override
            public void onResponse(Object response, int id) {
                AdProvider.setSynchronizeAd(false);
                AdAcquireResult result = (AdAcquireResult) response;
                // 没有 data 的出错回复解析为 null
                if (result == null) {
                    fail(STATUS_ERROR);
                    return;
                }
                if (result.getList() == null || result.getList().isEmpty()) {
                    fail(STATUS_NO_AD);
                    return;
                }
                // 视频和TV广告不缓存：缓存路径不设视频倒计时，TV广告只在 201 时显示
                if (tpl != 6 && tpl != 7 && tpl != 8) {
                    AdHelper.savePref(activity, cacheKey, new Gson().toJson(result));
                }
                // Stored before message 1 and before adSucceed, so showAd and the game's
                // showFullTVAds or showVideoTVAds can read this result.
                AdProvider.setAdAcquireResult(result);
                // Only the first item is shown and reported, even when the list holds more.
                AdAcquireResult.ListBean bean = result.getList().get(0);
                showMaterial(activity, bean, tpl);
                // 上报曝光
                AdHelper.preloadMaterials(activity, bean.getImp_url(), bean.getExt_imp());
                Message message = new Message();
                message.what = 1;
                AdProvider.getHandler().sendMessage(message);
                if (AdProvider.getAdResultCallBack() != null) {
                    AdProvider.getAdResultCallBack().adSucceed(tpl == 7 || tpl == 8 ? STATUS_AD_SHOW : STATUS_OK);
                }
            }
        });
    }

    /**
     * Does nothing when no result callback was set.
     */
    private static void fail(int status) {
        if (AdProvider.getAdResultCallBack() != null) {
            AdProvider.getAdResultCallBack().adFailure(status);
        }
    }

    /**
     * GET 广告接口，响应用 AdAcquireCallback 解密
     */
    static void requestAd(Activity activity, String posId, int tpl, String dataFmt, AdAcquireCallback callback) {
        AdRequestParams params = new AdRequestParams(activity);
        params.setPosId(posId);
        params.setTpl(tpl);
        params.setDataFmt(dataFmt);
        params.fillDefaults();
        // 参数值（如 ext 的 JSON）编码后放进地址
        HttpUrl.Builder url = HttpUrl.get(AD_URL).newBuilder();
        // Each pair must contain '=', else substring(0, -1) throws; only the first '=' splits a
        // pair, so a value may contain further '=' signs.
        for (String pair : params.toQueryString().split("&")) {
            int eq = pair.indexOf('=');
            url.addQueryParameter(pair.substring(0, eq), pair.substring(eq + 1));
        }
        OkHttpUtils.get()
                .url(url.build().toString())
                .headers(AdHelper.buildUserAgentHeaders(activity))
                .build()
                .execute(callback);
    }
}
