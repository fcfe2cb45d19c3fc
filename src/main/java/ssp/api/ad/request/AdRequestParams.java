/*
 * Collects the parameters of one ad request and turns them into a query string. Position settings
 * live in fields and are changed through the setters. fillDefaults builds fresh maps: it copies
 * those fields into the top-level params and fills a nested req map with device, app and location
 * details from DeviceInfo and ScreenSize. toQueryString joins the top-level params and appends the
 * nested map as JSON under ext. So setters must run before fillDefaults, and fillDefaults must run
 * before toQueryString.
 */
package ssp.api.ad.request;

import android.app.Activity;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ssp.api.ad.util.AdHelper;
import ssp.api.ad.util.DeviceInfo;
import ssp.api.ad.util.ScreenSize;

public class AdRequestParams {

    private Activity activity;

    private Map<String, Object> params;
    private Map<String, Map<String, Object>> ext;

    private Map<String, Object> reqParams;

    private String posId = "0";

    private int tpl = 0; //广告类型

    private String dataFmt = "0";//数据返回

    private int postType = 0;

    private int posW = 0; //控件宽

    private int posH = 0; //控件高

    public AdRequestParams(Activity activity) {
        this.activity = activity;
    }

    //参数集合
    public void fillDefaults() {
        params = new HashMap<>();
        ext = new HashMap<>();
        reqParams = new HashMap<>();
        // The instance is created and discarded before the static DeviceInfo getters below are
        // read.
        new DeviceInfo(activity);
        ScreenSize screenSize = new ScreenSize(activity);
        int width = screenSize.width;
        int height = screenSize.height;
        String[] latLng = null;
        // The location string is split on a colon, first part latitude and second part longitude:
        // 30.5:114.3 gives lat 30.5 and lng 114.3. While latLng stays null, both fields are sent
        // as empty strings.
        if (DeviceInfo.getLocation() != "")
            latLng = DeviceInfo.getLocation().split(":");
        //广告请求列表
        params.put("adposcount", "1");//x广告位个数
        params.put("count", "1");//y广告个数
        params.put("posid", getPosId());//广告位ID x
        params.put("tpl", getTpl());//广告类型
        params.put("posw", getPosW());//广告位宽
        params.put("posh", getPosH());//广告位高
        params.put("charset", "utf8");//编码类型
        params.put("datafmt", getDataFmt());//返回数据格式
        params.put("ver", "1.1");//接口版本
        //ext
        ext.put("req", reqParams);
        //req
        reqParams.put("apiver", DeviceInfo.getSdkVersion());//API版本号
        reqParams.put("appid", AdHelper.getPref(activity, "appid"));//AppID
        reqParams.put("c_os", "android");//操作系统
        reqParams.put("muidtype", "1");//此用户的 ID 类型
        reqParams.put("muid", DeviceInfo.getDeviceKey());//用户 ID
        reqParams.put("conn", DeviceInfo.getNetworkType());//连接类型
        reqParams.put("carrier", DeviceInfo.getSubscriberId());//运营商
        reqParams.put("c_w", width);//设备宽
        reqParams.put("c_h", height);//设备高
        reqParams.put("c_device", DeviceInfo.getManufacturer() + "  " + DeviceInfo.getModel());//设备类型
        reqParams.put("c_pkgname", DeviceInfo.getPackageName());//包名
        reqParams.put("c_appname", DeviceInfo.getAppName());//app名字
        reqParams.put("postype", getPostType());//广告位类型
        reqParams.put("c_ori", DeviceInfo.getRotation());//设备角度
        reqParams.put("remoteip", DeviceInfo.getIpAddress());//ip地址
        reqParams.put("lat", latLng != null ? latLng[0] : "");//纬度
        reqParams.put("lng", latLng != null ? latLng[1] : "");//经度
        reqParams.put("coordtime", DeviceInfo.getTimestamp());//获取系统时间
        reqParams.put("useragent", "");
        reqParams.put("referer", "");
        reqParams.put("c_osver", DeviceInfo.getOsVersion());
        reqParams.put("screen_density", DeviceInfo.getDensityDpi());
        reqParams.put("c_mac", DeviceInfo.getMacAddress());
        reqParams.put("c_language", DeviceInfo.getLanguage());
    }

    public void setTpl(int tpl) {
        this.tpl = tpl;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    //将所有参数合成一个string字符串
    public String toQueryString() {

        // Entries follow HashMap order, which is unspecified. Each entry ends with an ampersand so
        // ext can be appended last, giving for posid 7 something like
        // posid=7&...&ext={"req":{...}}.
        Set<String> keys = params.keySet();
        StringBuilder buffer = new StringBuilder();
        for (String key : keys) {
            buffer.append(key + "=" + params.get(key) + "&");
        }
        buffer.append("ext=" + new Gson().toJson(ext));
        return buffer.toString();
    }

    public void setPostType(int type) {
        this.postType = type;
    }

    public void setDataFmt(String dataFmt) {
        this.dataFmt = dataFmt;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosW(int width) {
        this.posW = width;
    }

    public int getTpl() {
        return tpl;
    }

    public void setPosH(int height) {
        this.posH = height;
    }

    public String getDataFmt() {
        return dataFmt;
    }

    public int getPostType() {
        return postType;
    }

    public int getPosW() {
        return posW;
    }

    public int getPosH() {
        return posH;
    }

}
