/*
 * Holds a decrypted reply whose code, msg and JSON reference are fixed at construction, though the
 * JSONObject handed out by getData can still be changed by whoever holds it.
 */
package com.torroro.tssdk.http;

import org.json.JSONObject;

/**
 * 解密后的接口应答。
 */
public class HttpResponse {
    private final int code;
    private final String msg;
    private final JSONObject data;

    public HttpResponse(int code, String msg, JSONObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** 整个应答的 JSON */
    public JSONObject getData() {
        return data;
    }
}
