// Stand-in for the Xiaomi game-center SDK's app info: keeps the values set on it.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
    public String appId;
    public String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
