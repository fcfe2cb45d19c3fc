/*
 * Subclasses turn a Response into a result object, then receive either that object or the failure,
 * each tagged with the request id.
 */
package com.misarex.utils.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在后台线程解析响应，onResponse / onError 在主线程
 */
public abstract class Callback {

    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);
}
