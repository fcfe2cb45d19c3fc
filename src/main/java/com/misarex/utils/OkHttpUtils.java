/*
 * Entry point for HTTP GETs: get() starts a new GetBuilder each time, and getOkHttpClient lazily
 * creates a single OkHttpClient that every later request reuses.
 */
package com.misarex.utils;

import com.misarex.utils.builder.GetBuilder;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：OkHttpUtils.get().url(..).build().execute(callback)
 */
public class OkHttpUtils {
    private static OkHttpClient okHttpClient;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    // 所有请求共用一个OkHttpClient（连接池和线程池）
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
