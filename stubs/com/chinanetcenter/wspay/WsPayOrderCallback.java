// Stand-in for the Wangsu (chinanetcenter) pay SDK's order callback.
package com.chinanetcenter.wspay;

public interface WsPayOrderCallback {
    void onFail(int code, String msg);

    void onSuccess(String msg);
}
