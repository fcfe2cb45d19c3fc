/*
 * Static helpers shared by the ad code: unit conversion and container sizing, persisted key-value
 * state, cache expiry checks, device identification, WebView teardown and replay of a cached ad.
 * All stored values live in one SharedPreferences file named lock, accessed through getPref,
 * savePref and removePref. The expiry checks keep request times and cached data there. Sizing goes
 * through buildLayoutParams, which either scales a dp size to a 32:5 box checked by adaptAdSize or
 * hands off to AdLayoutHelper.
 */
package ssp.api.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.CrossView;
import ssp.api.ad.loader.AdMaterialLoader;
import ssp.api.ad.loader.ImagePreloader;
import ssp.api.ad.port.AdProvider;

public class AdHelper {

    //是否能使用外部存储的判断
    public static boolean useExternalStorage = false;


    /**
     * 取整
     *
     * @param value
     * @return
     */
    public static int floorToInt(double value) {
        return (int) Math.floor(value);
    }

    /**
     * dp 转 px
     *
     * @param c       上下文
     * @param dpValue dp
     * @return px
     */
    public static int dpToPx(Context c, int dpValue) {
        final float scale = c.getResources().getDisplayMetrics().density;
        // Adding 0.5 before flooring rounds to the nearest pixel: 25 dp at density 2.75 gives
        // 68.75 + 0.5 = 69.25, which floors to 69.
        return floorToInt(dpValue * scale + 0.5f);
    }

    /**
     * 控制台打印日志
     *
     */
    public static int logInfo(String info) {
        return Log.i("【TanSuoLog】- ", info);
    }

    /**
     * 优化广告容器
     */
    public static FrameLayout.LayoutParams adaptAdSize(Context activity, int adaptWidth, int adaptHeight, int tpl) {
        FrameLayout.LayoutParams layoutParams = null;
        ScreenSize screenSize = new ScreenSize((Activity) activity);
        int screenWidth = screenSize.width;
        int screenHeight = screenSize.height;
        logInfo("分辨率 " + screenWidth + "*" + screenHeight);
        // The single-bar operators evaluate all four checks. A box wider or taller than the
        // screen, or one with a zero side, falls back to the default 32:5 container for the given
        // tpl.
        if (screenWidth < adaptWidth | screenHeight < adaptHeight | adaptWidth == 0 | adaptHeight == 0) {
            logInfo("错误的广告尺寸 " + adaptWidth + "*" + adaptHeight);
            logInfo("自定义广告尺寸超出广告最小或最大尺寸，已适配到默认的广告尺寸");
            layoutParams = new AdLayoutHelper(activity).makeLayoutParams(32, 5, tpl);
        } else {
            logInfo("修改广告尺寸 " + adaptWidth + "*" + adaptHeight);
            layoutParams = new FrameLayout.LayoutParams(adaptWidth, adaptHeight);
        }
        return layoutParams;
    }

    /**
     * 广告容器适配
     *
     * @param activity
     * @param width    宽
     * @param height   高
     * @param tpl      广告类型
     * @return
     */
    public static FrameLayout.LayoutParams buildLayoutParams(Context activity, int width, int height, int tpl, boolean adaptAdSize) {
        FrameLayout.LayoutParams layoutParams = null;
        // With adaptation on, one given side in dp is converted to pixels and the other side is
        // derived from 32:5: width 320 dp at density 2 gives 640 px and height floor(640 / 32 * 5)
        // = 100. If both sides are set, the default ratio is used. If neither is set, or
        // adaptation is off, width and height are passed to makeLayoutParams as a ratio.
        if (adaptAdSize) {
            if (width != 0 && height == 0) {//如果只写了宽 动态获取高
                int adaptWidth = AdHelper.dpToPx(activity, width);
                int adaptHeight = AdHelper.floorToInt(adaptWidth / 32.0 * 5);
                layoutParams = adaptAdSize(activity, adaptWidth, adaptHeight, tpl);
                return layoutParams;
            } else if (width == 0 && height != 0) {//如果只写了高 动态获取宽
                int adaptHeight = AdHelper.dpToPx(activity, height);
                int adaptWidth = AdHelper.floorToInt(adaptHeight / 5.0 * 32);
                layoutParams = adaptAdSize(activity, adaptWidth, adaptHeight, tpl);
                return layoutParams;
            } else if (width != 0 && height != 0) {
                logInfo("暂不支持同时修改宽高,已恢复默认状态");
                layoutParams = new AdLayoutHelper(activity).makeLayoutParams(32, 5, tpl);
                return layoutParams;
            }
        }
        layoutParams = new AdLayoutHelper(activity).makeLayoutParams(width, height, tpl);
        return layoutParams;
    }

    /**
     * 设置UA
     *
     * @param activity
     * @return
     */
    public static Map buildUserAgentHeaders(Activity activity) {
        Map headers = null;
        new DeviceInfo(activity);
        String osVersion = DeviceInfo.getOsVersion() + ";";
        String language = DeviceInfo.getLanguage() + ";";
        String model = DeviceInfo.getModel() + " ";
        headers = new HashMap<String, String>();
        headers.put("User-Agent", "Mozilla/5.0 (Linux; U; " + osVersion + language + model + "Build/LMY47V) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 ADSSDK/1.3 ");

        return headers;
    }

    /**
     * 保存数据到本地
     *
     * @param context 上下文
     * @param key     存储的key
     * @param obj     存储的数据
     */
    public static void savePref(Context context, String key, String obj) {
        // Every preference helper here uses the same file name, so all keys share one namespace.
        SharedPreferences sp = context.getSharedPreferences("lock", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, obj);
        editor.apply();
    }

    /**
     * 获取本地数据
     *
     * @param context 上下文
     * @param key     存储的key
     * @return
     */
    public static String getPref(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("lock", Context.MODE_APPEND);
        // Returns null for a key that was never saved; the expiry checks below treat that as first
        // use.
        return sp.getString(key, null);
    }

    /**
     * 删除本地数据
     *
     * @param context 上下文
     * @param key     删除的key
     */
    public static void removePref(Context context, String key) {
        context.getSharedPreferences("lock", Context.MODE_APPEND).edit().remove(key).apply();
    }

    /**
     * 获取广告文件存储位置
     *
     * @return 文件路径
     */
    public static String getAdDirPath(Activity activity) {
        String filePath = "";
        String useSavePath = getPref(activity, "isAgain");
        // A stored isAgain value of Again forces the app's internal files directory. Otherwise
        // mounted external storage is preferred. Every returned path ends with the separator.
        if (useSavePath != null && useSavePath.equals("Again")) {
            filePath = activity.getFilesDir().getAbsolutePath() + File.separator + "AdFile" + File.separator;
        } else if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            useExternalStorage = true;
            filePath = Environment.getExternalStorageDirectory() + File.separator + "AdFile" + File.separator;
        } else {
            useExternalStorage = false;
            filePath = activity.getFilesDir().getAbsolutePath() + File.separator + "AdFile" + File.separator;
        }
        return filePath;
    }

    /**
     * 关闭按钮
     */
    public static CrossView buildCloseView(Context context) {
        // A 25 dp square with 10 px margins, anchored right. It starts GONE, so callers must make
        // it visible before it can be clicked.
        int pxWidth = dpToPx(context, 25);
        int pxHeight = pxWidth;
        FrameLayout.LayoutParams cLp = new FrameLayout.LayoutParams(pxWidth, pxHeight);
        cLp.setMargins(10, 10, 10, 10);
        cLp.gravity = Gravity.RIGHT;
        CrossView crossView = new CrossView(context);
        crossView.setVisibility(View.GONE);
        crossView.setColor(0xFFFFFEFE);
        crossView.setBackgroundColor(0x8fbdbdbd);
        crossView.setDelay(0L);
        crossView.setLayoutParams(cLp);
        return crossView;
    }

    /**
     * 预加载广告素材
     */
    public static void preloadMaterials(Activity activity, String imgUrl, List<String> imageUrls) {
        if (imgUrl != null) {
            // One ImagePreloader is constructed per non-null URL; either argument may be null.
            new ImagePreloader(activity, imgUrl);
        }
        if (imageUrls != null) {
            for (String url : imageUrls) {
                new ImagePreloader(activity, url);
            }
        }

    }

    /**
     * 销毁WebView
     */
    public static void destroyWebView(WebView webView) {
        // destroy comes last because a WebView must not be used after it.
        webView.reload();
        webView.onPause();
        webView.stopLoading();
        webView.clearFormData();
        webView.clearHistory();
        webView.destroy();
    }

    /**
     * 获取广告尺寸是否过期
     */
    public static boolean shouldRefreshSize(Activity activity) {
        // Returns true, meaning fetch the size again, in three cases: on first use, when no adSize
        // is cached, or when the stored time is older than 168 * 60 * 60 * 1000 = 604,800,000 ms.
        // In the last two cases the stored time is reset to now. Both timestamps must parse as
        // long.
        boolean result = true;
        String adSizeTime = AdHelper.getPref(activity, "adSizeTime");
        String currentTime = DeviceInfo.getTimestamp();
        if (adSizeTime == null) {//尺寸时间缓存空 说明第一次使用缓存
            AdHelper.savePref(activity, "adSizeTime", currentTime);//存放第一次请求时间
        } else if (AdHelper.getPref(activity, "adSize") != null
                && Long.valueOf(currentTime) - Long.valueOf(adSizeTime) <= 168 * 60 * 60 * 1000) {//尺寸缓存不为空且未过期一周
            result = false;
        } else {
            AdHelper.savePref(activity, "adSizeTime", currentTime);//存放当前请求时间
        }
        return result;
    }

    /**
     * 获取广告数据是否过期
     */
    public static boolean shouldRequestAd(Activity activity, String posId) {
        // Keys carry the posId, so each position has its own timer and data. First use stores the
        // time and returns true. A stored time with no data returns true without a reset. When
        // data exists and is older than 600,000 ms, it is removed, the time is reset and true is
        // returned. Stored 1,000,000 and now 1,500,000 give 500,000 ms, hence false.
        boolean result = true;
        String adRequestTime = AdHelper.getPref(activity, "adRequestTime" + posId);//广告请求时间缓存
        new DeviceInfo(activity);
        String currentTime = DeviceInfo.getTimestamp();//获取当前请求时间
        if (adRequestTime == null) {//请求时间缓存空 说明第一次使用缓存
            AdHelper.savePref(activity, "adRequestTime" + posId, currentTime);//存放第一次请求时间
        } else {//如果请求时间缓存不为空
            String adData = AdHelper.getPref(activity, "adData" + posId);//广告数据缓存
            if (adData != null) {//广告数据缓存不为空
                long time = Long.valueOf(currentTime) - Long.valueOf(adRequestTime);
                //过期十分钟后删除本地广告数据并更新请求时间 下次重新请求
                if (time > 10 * 60 * 1000) {
                    AdHelper.removePref(activity, "adData" + posId);
                    AdHelper.savePref(activity, "adRequestTime" + posId, currentTime);//存放当前请求时间
                } else
                    result = false;
            }
        }
        return result;
    }

    /**
     * 截取appKey前四位和后四位作为密钥
     *
     * @return String
     */
    public static String shortenId(String appKey) {
        // Keeps the first four and last four characters, so abcdefghijkl becomes abcdijkl. Keys of
        // four to seven characters overlap. Null, or fewer than four characters, throws.
        return appKey.substring(0, 4) + appKey.substring(appKey.length() - 4);
    }

    /**
     * 获取设备标识
     *
     * @return String
     */
    public static String buildDeviceIdentifier(Context context) {
        // Tries IMEI, ANDROID_ID, SIM serial and then a stored UUID, returning the first non-empty
        // one as a tag, the {||} separator and the value. If a call throws, the stack trace is
        // printed and the result becomes id followed directly by the stored UUID.
        TelephonyManager manager = null;
        StringBuilder buf = new StringBuilder();
        try {
            manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = manager.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                buf.append("imei").append("{||}").append(deviceId);

                return buf.toString();
            }
            String androidId = Settings.System.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                buf.append("androidId").append("{||}").append(androidId);
                return buf.toString();
            }
            String serial = manager.getSimSerialNumber();
            if (!TextUtils.isEmpty(serial)) {
                buf.append("sn").append("{||}").append(serial);
                return buf.toString();
            }
            String uuid = getOrCreateUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                buf.append("uuid").append("{||}").append(uuid);
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            buf.append("id").append(getOrCreateUuid(context));
        }

        return buf.toString();
    }

    /**
     * 获得UUid
     *
     * @return String
     */
    public static String getOrCreateUuid(Context context) {
        // On first call a new UUID is saved under the UUID key; later calls return that value
        // until the preferences are cleared.
        String uuid = getPref(context, "UUID");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            savePref(context, "UUID", uuid);
        }

        return uuid;
    }

    /**
     * 从本地获取广告数据放入广告接口
     */
    public static void handleCachedAd(Activity activity, String pType) {
        Gson gson = new Gson();
        // Expects an entry cached under adData plus the position id plus pType, and get(0) below
        // needs a non-empty list. Only Json and Html trigger loading; any other pType goes
        // straight to the notifications.
        String cachedKey = "adData" + AdProvider.getAdPosId() + pType;
        String cachedAdData = AdHelper.getPref(activity.getApplication(), cachedKey);
        AdAcquireResult adAcquireResult = gson.fromJson(cachedAdData.toString(), AdAcquireResult.class);
        AdProvider.setAdAcquireResult(adAcquireResult);
        if ("Json".equals(pType)) {
            String clickurl = AdProvider.getAdAcquireResult().getList().get(0).getClickurl();
            String img = AdProvider.getAdAcquireResult().getList().get(0).getImg();
            new AdMaterialLoader().load(img, clickurl);
        }
        if ("Html".equals(pType)) {
            String html_snippet = AdProvider.getAdAcquireResult().getList().get(0).getHtml_snippet();
            AdProvider.getAdHtmlView().loadDataWithBaseURL("fake://not/needed", html_snippet, "text/html", "utf-8", "");
        }
        // Message what 1 is posted to the AdProvider handler, then the result callback, if one is
        // set, receives 200.
        Message message = new Message();
        message.what = 1;
        AdProvider.getHandler().sendMessage(message);
        if (AdProvider.getAdResultCallBack() != null)
            AdProvider.getAdResultCallBack().adSucceed(200);
    }
}
