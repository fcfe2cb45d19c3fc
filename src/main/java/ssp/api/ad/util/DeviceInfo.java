/*
 * Reads device, app, network, location and time values, each through a static getter over the one
 * Activity the constructor stores. Constructing another DeviceInfo replaces that activity for
 * every getter. Most getters return strings, with fixed fallbacks such as "0" or "" when a lookup
 * fails; getDensityDpi and getRotation return ints.
 */
package ssp.api.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * All getters are static and read the static activity, so a DeviceInfo must be constructed before
 * any of them. Without one, most throw NullPointerException. getSubscriberId, getPackageName,
 * getMacAddress and getLocation fall back through their catch blocks instead, and getRotation
 * returns 0.
 */
public class DeviceInfo {

    /**
     * Kept between getLocation calls, and null until a GPS or network provider is found enabled.
     */
    private static String locationProvider;
    private static Activity activity;

    public DeviceInfo(Activity activity) {
        DeviceInfo.activity = activity;
    }

    public static String getDeviceKey() {
        return AdHelper.buildDeviceIdentifier(activity);
    }

    public static String getSubscriberId() {
        String subscriberId;
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns "0" when the id is null or any exception is thrown.
            subscriberId = mTelephonyManager.getSubscriberId() == null ? "0" : mTelephonyManager.getSubscriberId();
        } catch (Exception e) {
            subscriberId = "0";
        }
        return subscriberId;
    }


    public static String getAppName() {
        String name;
        PackageManager packageManager = activity.getPackageManager();
        try {
            // Any exception from the lookup gives an empty name. The activity is read before the
            // try, outside its catch.
            name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {
            name = "";
        }
        return name;
    }

    /**
     * 获取App的包名
     */
    public static String getPackageName() {
        String packageName;
        try {
            packageName = activity.getPackageName();
        } catch (Exception e) {
            packageName = "";
        }
        return packageName;
    }

    /**
     * 获取设备MAC地址
     *
     * @return 设备MAC地址
     */
    public static String getMacAddress() {
        String macAdd;
        try {
            WifiManager wifi = (WifiManager) activity
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            // Any exception, for example when there is no Wi-Fi service, gives an empty string.
            macAdd = wifiInfo.getMacAddress();
        } catch (Exception e) {
            macAdd = "";
        }
        return macAdd;
    }


    /**
     * 获取网络类型 0：未联网 1：wlan模式 2：2g网络 3：3g网络 4：4g网络
     *
     * @return 网络类型
     */
    public static String getNetworkType() {
        String resultType = "";
        final ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives "0". Wi-Fi is tested before mobile, and any other connection
        // type returns the empty string.
        if (networkInfo == null) {
            resultType = "0";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            resultType = "1";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes outside the three lists below also return the empty string instead
            // of a code.
            int type = networkInfo.getSubtype();
            // 2G
            if (type == TelephonyManager.NETWORK_TYPE_CDMA
                    || type == TelephonyManager.NETWORK_TYPE_GPRS
                    || type == TelephonyManager.NETWORK_TYPE_EDGE
                    ) {
                resultType = "2";
            } else if (type == TelephonyManager.NETWORK_TYPE_UMTS
                    || type == TelephonyManager.NETWORK_TYPE_HSDPA
                    || type == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || type == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || type == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                resultType = "3";
            } else if (type == TelephonyManager.NETWORK_TYPE_LTE) {
                resultType = "4";
            }
        }
        return resultType;
    }


    /**
     * 获取ip地址
     *
     * @return sIP ip地址
     */
    public static String getIpAddress() {
        String sIP;
        WifiManager wifiManager = (WifiManager) activity
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        sIP = ((ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "."
                + ((ipAddress >> 16) & 0xff) + "." + ((ipAddress >> 24) & 0xff));
        return sIP;
    }


    /**
     * 获取经纬度
     * @return "纬度:经度"，无法获取时为空字符串
     */
    public static String getLocation() {
        String result = "";
        try {
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            // GPS wins when both providers are enabled. If neither is, the provider from an
            // earlier call is reused; on a first call it is still null, and any exception that
            // follows leaves the result empty.
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            }
            Location location = locationManager.getLastKnownLocation(locationProvider);
            // A provider with no cached fix returns null, so the result stays empty.
            if (location != null) {
                result = location.getLatitude() + ":" + location.getLongitude();
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * 获取制造厂商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取Android操作系统版本号
     */
    public static String getOsVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /**
     * 获取SDK版本
     */
    public static String getSdkVersion() {
        return "Android SDK " + Build.VERSION.SDK_INT;
    }

    /**
     * 获取设备当前语言
     */
    public static String getLanguage() {
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    public static int getDensityDpi() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.densityDpi;
    }


    // 当前时间的毫秒时间戳
    public static String getTimestamp(){
        // Formats the current time and parses it back with the same pattern and default time zone,
        // so the result is the epoch milliseconds of that moment as a decimal string. If parsing
        // fails, dt keeps the Date created just above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date dt= new Date();
        try {
            dt = sdf.parse(getFormattedTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long lTime =dt.getTime();
        return String.valueOf(lTime);
    }

    /**
     * Local time in the default time zone, with milliseconds after a colon. getTimestamp parses
     * this exact pattern, so the two patterns must change together.
     */
    public static String getFormattedTime(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    public static int getRotation() {
        int result = 0;
        if (activity != null) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            // Surface constants become degrees, and ROTATION_0 or any other value keeps the
            // initial 0.
            switch (display.getRotation()) {//旋转
                case Surface.ROTATION_90:
                    result = 90;
                    break;
                case Surface.ROTATION_180:
                    result = 180;
                    break;
                case Surface.ROTATION_270:
                    result = 270;
                    break;
            }
        }
        return result;
    }

}
