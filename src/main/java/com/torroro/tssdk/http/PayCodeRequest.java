/*
 * Callers add entries through getRequestParams, then getRequestBody serialises the current
 * contents as JSON with HttpSender's media type, so entries added after that call are not in that
 * body.
 */
package com.torroro.tssdk.http;

import com.google.gson.JsonObject;
import com.torroro.tssdk.util.HttpSender;

import okhttp3.RequestBody;

/**
 * 获取支付二维码的请求：参数以 JSON 提交。
 */
public class PayCodeRequest {
    private final JsonObject requestParams = new JsonObject();

    public JsonObject getRequestParams() {
        return requestParams;
    }

    public RequestBody getRequestBody() {
        return RequestBody.create(HttpSender.jsonMediaType, requestParams.toString());
    }
}
