/*
 * A process-wide singleton that a game calls for analytics reports, payments, login, ads and
 * vendor SDK setup. init must run first: it stores the activity and callback, reads device
 * identifiers and manifest meta-data in getDevice, starts the ad SDK and picks a BasePayChannel by
 * channel name. Each report method serializes a bean with Gson, encrypts that JSON with the
 * meta-data secret key, wraps the ciphertext with the game id and posts it through HttpSender with
 * a per-report listener. paySDK and destoryTSSDK delegate to the chosen channel, while the Xiaomi
 * and GameInterface helpers call those SDKs directly with the stored activity.
 */
package com.torroro.tssdk;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.helios.pay.data.UserInfo;
import com.helios.pay.paySdkManager.PaySdkManager;
import com.torroro.tssdk.activity.AccountActivity;
import com.torroro.tssdk.activity.FullImageActivity;
import com.torroro.tssdk.activity.FullVideoActivity;
import com.torroro.tssdk.bean.BuyPropBean;
import com.torroro.tssdk.bean.ExitGameBean;
import com.torroro.tssdk.bean.GameChapterBean;
import com.torroro.tssdk.bean.GameEventBean;
import com.torroro.tssdk.bean.GameStartRecordBean;
import com.torroro.tssdk.bean.GetCurrencyBean;
import com.torroro.tssdk.bean.GetRoleBean;
import com.torroro.tssdk.bean.PaymentBean;
import com.torroro.tssdk.bean.RechargeBean;
import com.torroro.tssdk.bean.UsePropBean;
import com.torroro.tssdk.channel.BasePayChannel;
import com.torroro.tssdk.channel.CoocaaPayChannel;
import com.torroro.tssdk.channel.CyberPayChannel;
import com.torroro.tssdk.channel.DangBeiPayChannel;
import com.torroro.tssdk.channel.GoodsPayChannel;
import com.torroro.tssdk.channel.HiveviewPayChannel;
import com.torroro.tssdk.channel.HisensePayChannel;
import com.torroro.tssdk.channel.KonkaPayChannel;
import com.torroro.tssdk.channel.MikuPayChannel;
import com.torroro.tssdk.channel.MiPayChannel;
import com.torroro.tssdk.channel.PayActivityChannel;
import com.torroro.tssdk.channel.QRCodePayChannel;
import com.torroro.tssdk.channel.TvPayChannel;
import com.torroro.tssdk.channel.WsPayChannel;
import com.torroro.tssdk.util.CryptoUtils;
import com.torroro.tssdk.util.HttpSender;
import com.torroro.tssdk.util.TsLog;
import com.torroro.tssdk.interfaces.TsSdkCallBack;
import com.torroro.tssdk.service.TimerService;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.ystgame.sdk.billing.api.GameInterface;

public class TSSdkManager {

    private static TSSdkManager instance = null;
    public static TsSdkCallBack callBack;
    private Activity activity;
    private String deviceName;
    /**
     * appUserId is filled by AppUserIdCallback, and macAddress doubles as the fallback user id in
     * miKuInit.
     */
    public String macAddress, appUserId;
    private String serialNumber;
    private String model, androidId, osVersion, imei, appVersion;
    /**
     * Returned as-is by checkResult, and this class itself never assigns it.
     */
    String checkResultValue;
    public String paymentMd5Key;
    private String appId, appKey;
    private String deviceId, gameId, platformId, secretKey, spareText, spareName;
    private int spareInt, mkGameId;
    /**
     * Wall-clock milliseconds recorded by gameChapterReport at chapter start and end.
     */
    private long chapterStartTime, chapterEndTime;
    public static MiAppInfo miAppInfo;
    private String chapterDuration;
    /**
     * Payment channel picked in init, null until init matches a channel name.
     */
    private BasePayChannel platform;
    private HttpSender statisticsClient;
    private Context context;
    private Gson gson;
    /**
     * Set in checkResult before the query thread starts.
     */
    ContentResolver contentResolver = null;

    private TSSdkManager() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads from both creating one.
     */
    public static TSSdkManager getInstanse() {
        if (instance == null) {
            synchronized (TSSdkManager.class) {
                if (instance == null) {
                    instance = new TSSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查应用是否已安装
     */
    public static boolean checkPackageInfo(Context context, String packageName) {
        // Null or empty names count as not installed, without asking PackageManager.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            // GET_UNINSTALLED_PACKAGES also finds packages uninstalled with their data kept. A
            // missing package throws NameNotFoundException, which maps to false.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (applicationInfo != null) {
                TsLog.i("App info: " + applicationInfo.flags);
                TsLog.i("System App: " + ((applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                        || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0));
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }


    /// <summary>
    /// 游戏登录通告
    /// </summary>
    /// <param name="_roleId">角色id</param>
    /// <param name="_roleName">角色名</param>
    /// <param name="_server">角色所在服</param>
    public void gameStartReport(String _roleId, String _roleName, String _server) {
        try {
            // Full plaintext record, where "begin" marks the session start and pairs with "end" in
            // exitReport.
            GameStartRecordBean gsrbean = new GameStartRecordBean(gameId, appVersion, deviceId, platformId, _roleId, _roleName, "begin", osVersion, model, _server, deviceName, macAddress, androidId, serialNumber, imei);
            // Only gameId stays readable in the outer bean, and every other field travels inside
            // the ciphertext.
            String encrypt = CryptoUtils.encrypt(gson.toJson(gsrbean), secretKey);
            GameStartRecordBean encryptedBean = new GameStartRecordBean(gameId, encrypt);
            String json = gson.toJson(encryptedBean);
            // HttpSender posts the JSON, and GameStartReportListener gets the reply.
            statisticsClient.sendStatisticData("http://stats.example/getGameData.php", json, new GameStartReportListener(this));
        } catch (Exception e) {
            // Any failure, e.g. a null gson or secretKey because init has not run, is printed and
            // swallowed, and the report is simply not sent.
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 创建角色通告
    /// </summary>
    /// <param name="_id">角色id</param>
    /// <param name="_name">角色名</param>
    public void useRoleReport(String _id, String _name) {
        try {
            // Same encrypt-and-wrap sequence as gameStartReport, carrying the role id and name.
            GetRoleBean roleBean = new GetRoleBean(gameId, appVersion, deviceId, platformId, _id, _name);
            String encrypt = CryptoUtils.encrypt(gson.toJson(roleBean), secretKey);
            GetRoleBean encryptedBean = new GetRoleBean(gameId, encrypt);
            String json = gson.toJson(encryptedBean);
            statisticsClient.sendStatisticData("http://stats.example/getGameData.php", json, new GetRoleReportListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 购买道具通告
    /// </summary>
    /// <param name="_id">道具id</param>
    /// <param name="_name">道具名</param>
    public void buyPropReport(String _id, String _name, String _curDiamond) {
        try {
            // "BuyProps" is a fixed action tag in the record, and _curDiamond is passed on as
            // given.
            BuyPropBean buybean = new BuyPropBean(gameId, appVersion, deviceId, platformId, "BuyProps", _id, _name, _curDiamond);
            String encrypt = CryptoUtils.encrypt(gson.toJson(buybean), secretKey);
            BuyPropBean encryptedBean = new BuyPropBean(gameId, encrypt);
            String json = gson.toJson(encryptedBean);
            statisticsClient.sendStatisticData("http://stats.example/getGameData.php", json, new BuyPropReportListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 游戏章节通告
    /// </summary>
    /// <param name="_position">章节排序位置</param>
    /// <param name="_state">章节状态 1：开始；其他：结束</param>
    public void gameChapterReport(String _position, String _state) {
        // _state must be non-null: "1" starts timing, and any other value ends it.
        if (_state.equals("1")) {
            chapterStartTime = getTime();
            chapterDuration = "0";
        } else if (!_state.equals("1")) {
            chapterEndTime = getTime();
            // Seconds by integer division: a start of 10000 ms and an end of 75500 ms give 65500 /
            // 1000 = "65". Each end is measured from the latest start.
            chapterDuration = String.valueOf((chapterEndTime - chapterStartTime) / 1000);
        }
        try {
            GameChapterBean gamechapterbean = new GameChapterBean(gameId, appVersion, deviceId, platformId, _position, _state, chapterDuration);
            String encrypt = CryptoUtils.encrypt(gson.toJson(gamechapterbean), secretKey);
            GameChapterBean encryptedBean = new GameChapterBean(gameId, encrypt);
            String json = gson.toJson(encryptedBean);
            statisticsClient.sendStatisticData("http://stats.example/getGameData.php", json, new GameChapterReportListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 充值通告
    /// </summary>
    /// <param name="_orderid">订单号</param>
    public void paymentReport(String _orderid, String _state, String _curDiamond, String _transaction) {
        try {
            // State and transaction values are forwarded as given, with no checks here.
            RechargeBean rechargebean = new RechargeBean(gameId, appVersion, deviceId, platformId, _orderid, _state, _curDiamond, _transaction);
            String encrypt = CryptoUtils.encrypt(gson.toJson(rechargebean), secretKey);
            RechargeBean encryptedBean = new RechargeBean(gameId, encrypt);
            String json = gson.toJson(encryptedBean);
            statisticsClient.sendStatisticData("http://stats.example/getGameData.php", json, new PaymentReportListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 道具行为通告
    /// </summary>
    /// <param name="_id">道具id</param>
    /// <param name="_action">行为</param>
    public void propBehaviorReport(String _id, String _action) {
        try {
            UsePropBean usepropBean = new UsePropBean(gameId, appVersion, deviceId, platformId, _id, _action);
            String encrypt = CryptoUtils.encrypt(gson.toJson(usepropBean), secretKey);
            UsePropBean encryptedBean = new UsePropBean(gameId, encrypt);
            String json = gson.toJson(encryptedBean);
            statisticsClient.sendStatisticData("http://stats.example/getGameData.php", json, new PropBehaviorReportListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 玩家货币通告
    /// </summary>
    /// <param name="_curId">货币id</param>
    /// <param name="_count">货币数量</param>
    /// <param name="_origin">货币来源</param>
    public void currencyReport(String _curId, String _count, String _origin, int _curDiamond) {
        try {
            GetCurrencyBean curbean = new GetCurrencyBean(gameId, appVersion, deviceId, platformId, _curId, _count, _origin);
            String encrypt = CryptoUtils.encrypt(gson.toJson(curbean), secretKey);
            GetCurrencyBean encryptedBean = new GetCurrencyBean(gameId, encrypt);
            String json = gson.toJson(encryptedBean);
            // The reply goes to CurrencyReportCallback, which only logs it.
            statisticsClient.sendStatisticData("http://stats.example/getGameData.php", json, new CurrencyReportCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 玩家自定义事件通告
    /// </summary>
    /// <param name="_id">事件id</param>
    /// <param name="_describe">事件描述</param>
    /// <param name="_origin">事件参数</param>
    public void eventReport(String _id, String _describe, String _origin) {
        try {
            GameEventBean eventbean = new GameEventBean(gameId, appVersion, deviceId, platformId, _id, _describe, _origin);
            String encrypt = CryptoUtils.encrypt(gson.toJson(eventbean), secretKey);
            GameEventBean encryptedBean = new GameEventBean(gameId, encrypt);
            String json = gson.toJson(encryptedBean);
            statisticsClient.sendStatisticData("http://stats.example/getGameData.php", json, new EventReportListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 开启心跳
    /// </summary>
    public void startHeartBeat() {
        // Hands the identity values and key to TimerService, and these are filled only once init
        // has run getDevice.
        TimerService.start(context, gameId, appVersion, deviceId, platformId, secretKey);
    }

    /// <summary>
    /// 游戏退出通告
    /// </summary>
    public void exitReport() {
        try {
            ExitGameBean egbean = new ExitGameBean(gameId, appVersion, deviceId, platformId, "end");
            String encrypt = CryptoUtils.encrypt(gson.toJson(egbean), secretKey);
            ExitGameBean encryptedBean = new ExitGameBean(gameId, encrypt);
            String json = gson.toJson(encryptedBean);
            // ExitReportCallback calls destoryTSSDK when the reply arrives, so teardown follows
            // this report rather than coming before it.
            statisticsClient.sendStatisticData("http://stats.example/getGameData.php", json, new ExitReportCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// <summary>
    /// 退出SDK
    /// </summary>
    public void destoryTSSDK() {
        // The channel is null when init matched no channel name.
        if (platform != null) {
            platform.destroyInit();
        }
        // Stops the timer, then stops the service through an explicit intent. Both steps need the
        // activity stored by init.
        TimerService.stop(activity);
        Intent iService = new Intent(activity, TimerService.class);
        activity.stopService(iService);
    }

    /// <summary>
    /// 初始化
    /// </summary>
    /// <param name="_activity">Acitivity对象</param>
    /// <param name="_appname">渠道名</param>
    public void init(Activity _activity, String _appname, TsSdkCallBack _callBack) {
        // Order matters: context must be set before getDevice, and getDevice must run before
        // AdInit because it fills appId and appKey.
        callBack = _callBack;
        activity = _activity;
        context = activity.getApplicationContext();
        statisticsClient = HttpSender.getInstance();
        // HTML escaping is off, so characters such as < and = stay literal in the JSON that gets
        // encrypted.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        getDevice();

        /**
         * 初始化广告SDK
         */
        new ssp.api.ad.port.AdInit(activity).init(appId, appKey);

        /**
         * 根据渠道名创建支付渠道
         */
        if (_appname.equals("konka")) {
            // _appname must be non-null. The names are distinct, so at most one branch matches,
            // and an unknown name leaves platform unchanged.
            platform = new KonkaPayChannel(this, _activity);
        }
        if (_appname.equals("damai")) {
            platform = new HiveviewPayChannel(this, _activity);
        }
        if (_appname.equals("whaley")) {
            platform = new GoodsPayChannel(this, _activity);
        }
        if (_appname.equals("shafa")) {
            platform = new TvPayChannel(this, _activity);
        }
        if (_appname.equals("hisense")) {
            platform = new HisensePayChannel(this, _activity);
        }
        if (_appname.equals("kukai")) {
            platform = new CoocaaPayChannel(this, _activity);
        }
        if (_appname.equals("miku")) {
            platform = new MikuPayChannel(this, _activity);
        }
        if (_appname.equals("xiaomi")) {
            platform = new MiPayChannel(this, _activity);
        }
        if (_appname.equals("dangbei")) {
            platform = new DangBeiPayChannel(this, _activity);
        }
        if (_appname.equals("huanwang")) {
            platform = new PayActivityChannel(this, _activity);
        }
        if (_appname.equals("wangsu")) {
            platform = new WsPayChannel(this, _activity);
        }
        if (_appname.equals("cyber")) {
            platform = new CyberPayChannel(this, _activity);
        }
        if (_appname.equals("chiq")) {
            platform = new QRCodePayChannel(this, _activity);
        }
        TsLog.e("平台" + _appname);
        if (platform != null) {
            // OnInit runs only when a channel was matched.
            platform.OnInit();
        }

    }

    /// <summary>
    /// 获取设备信息
    /// </summary>
    public void getDevice() {
        deviceName = android.os.Build.DEVICE;
        // Needs context, so this must run after init assigns it.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        macAddress = info.getMacAddress(); //网卡address
        serialNumber = android.os.Build.SERIAL;
        model = android.os.Build.MODEL;
        androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        osVersion = android.os.Build.VERSION.RELEASE;
        String pkName = activity.getPackageName();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();
        // The device id is the MD5 of the five identifiers joined in this order. A null value adds
        // the text "null", so changing the order or any source changes the id.
        deviceId = CryptoUtils.myMD5Encode(deviceName + macAddress + serialNumber + androidId + imei);
        appVersion = getVersion();
        TsLog.i("deviceName=" + deviceName + "wlanMac=" + macAddress +
                "sn=" + serialNumber + "model" + model + "androidId=" + androidId + "versionCode=" + osVersion + "pkName=" + pkName
                + "imei=" + imei + "version_id=" + appVersion);
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed for appInfo.metaData to be filled.
            appInfo = context.getPackageManager().getApplicationInfo(pkName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Bundle.getInt gives 0 for a missing key, so an absent app_gameid becomes "0", while
        // getString gives null for a missing app_secretkey.
        gameId = appInfo.metaData.getInt("app_gameid") + "";
        platformId = appInfo.metaData.getInt("app_platformid") + "";
        secretKey = appInfo.metaData.getString("app_secretkey");
        appId = appInfo.metaData.getInt("app_appid") + "";
        appKey = appInfo.metaData.getString("app_appkey");
        // Kept as an int for GameInterface.initializeApp in miKuInit.
        mkGameId = appInfo.metaData.getInt("mk_gameid");
    }

    /**
     * 获取当前app版本
     */
    public String getVersion() {
        // Falls back to "1.0" if the package lookup fails. On success the integer versionCode is
        // returned as text, e.g. 12 becomes "12".
        String versionName = "1.0";
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前系统时间毫秒值
     */
    public long getTime() {
        return System.currentTimeMillis();
    }

    /**
     * 支付接口
     *
     * @param paymentBean 计费参数
     */
    public void paySDK(PaymentBean paymentBean) {
        TsLog.i(paymentBean.toString());
        // With no matched channel, the payment is logged and dropped.
        if (platform != null) {
            platform.Pay(paymentBean);
        }
    }

    /**
     * 显示登录界面
     */
    public void showLoginView() {
        Intent i = new Intent(activity, AccountActivity.class);
        activity.startActivity(i);
    }

    public void judgeUserInfo() {
        UserInfo userInfo = PaySdkManager.getUserInfo(context);
        // A stored user with a non-empty userId is only logged, and otherwise the login screen
        // opens.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) {
            TsLog.i(" userId:" + userInfo.userId + " userName:" + userInfo.userName + " userAvatar:" + userInfo.userAvatar);
        } else {
            showLoginView();
        }
    }

    /**
     * 显示全屏广告位接口
     */
    public void showFullVideo(String videoId) {
        Intent intent = new Intent();
        intent.putExtra("videoid", videoId);
        intent.setClass(activity, FullVideoActivity.class);
        // Uses the activity stored by init, so init must have run.
        activity.startActivity(intent);
    }

    /**
     * 显示全屏图片广告位接口
     */
    public void showFullImage(String imageId, String closeText, int closeTime) {
        Intent intent = new Intent();
        intent.putExtra("imageid", imageId);
        intent.putExtra("closetext", closeText);
        // closeTime goes in as an int extra, and the other two as strings.
        intent.putExtra("closetime", closeTime);
        intent.setClass(activity, FullImageActivity.class);
        activity.startActivity(intent);
    }

    //////////  小米专用  //////////
    public void xiaoMiInit(String appID, String appKey) {
        // Kept in the static miAppInfo and passed to MiCommplatform.Init with the application
        // context.
        miAppInfo = new MiAppInfo();
        miAppInfo.setAppId(appID);
        miAppInfo.setAppKey(appKey);
        MiCommplatform.Init(context, miAppInfo);
    }

    public void xiaoMiLogin() {
        // The activity given to init must implement OnLoginProcessListener, or this cast throws
        // ClassCastException.
        MiCommplatform.getInstance().miLogin(activity, (OnLoginProcessListener) activity);
    }

    // 小米支付接口
    public void xiaoMiPayment(String orderId, int fee, String productName, String balance, String vip, String lv, String partyName, String roleName, String roleId, String serverName) {
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderId);
        miBuyInfo.setCpUserInfo(productName);
        // fee is passed to setAmount unchanged as an int.
        miBuyInfo.setAmount(fee);
        Bundle mBundle = new Bundle();
        mBundle.putString("balance", balance);
        mBundle.putString("vip", vip);
        mBundle.putString("lv", lv);
        mBundle.putString("partyName", partyName);
        mBundle.putString("roleName", roleName);
        mBundle.putString("roleId", roleId);
        mBundle.putString("serverName", serverName);
        miBuyInfo.setExtraInfo(mBundle);
        // The activity must also implement OnPayProcessListener, or this cast throws
        // ClassCastException.
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, (OnPayProcessListener) activity);
    }

    /**
     * 在此方法中调用初始化方法
     */
    public String miKuInit(String appID, String appPrivateKey, String pid) {
        // Uses mkGameId, read from meta-data in getDevice, and the callback stores the returned id
        // in appUserId.
        GameInterface.initializeApp(activity, mkGameId, appID, appPrivateKey, pid, new AppUserIdCallback(this));

        // Returns appUserId only if it is already non-empty when initializeApp returns, and
        // otherwise returns the MAC address.
        if (appUserId != null && !appUserId.isEmpty()) {
            TsLog.i("appuserid:" + appUserId);
            return appUserId;
        } else {
            TsLog.i("appuserid:" + macAddress);
            return macAddress;
        }
    }

    // 咪咕包月
    public void monthAuth() {
        ((MikuPayChannel) platform).MikuMonth();
    }

    // 包月订购
    public void mouthPay(String payUrl) {
        ((MikuPayChannel) platform).MonthPay(payUrl);
    }

    /**
     * 在子线程中查询支付结果，返回当前记录的结果
     *
     * @param tradeNo
     * @param packageName
     */
    public String checkResult(final String tradeNo, final String packageName, String payPlatformId) {
        // 获取ContentResolver对象
        contentResolver = activity.getContentResolver();
        // 定义一个异步查询
        PayResultQuery asyncQuery = new PayResultQuery(this,tradeNo,packageName,payPlatformId);
        // 获取数据
        Thread th = new Thread(asyncQuery);
        // The query runs on its own thread and is not awaited.
        th.start();
        // Returns checkResultValue as it stands at this moment, which is whatever was last
        // recorded.
        return checkResultValue;
    }

    // 将分转换为元
    public String getWjPay(String money) {
        // Converts cents to yuan: "1999" becomes 1999, is cast to float and divided by 100, giving
        // "19.99", while "100" gives "1.0". Non-numeric text throws NumberFormatException.
        return (float) Integer.valueOf(money) / 100 + "";
    }
}
