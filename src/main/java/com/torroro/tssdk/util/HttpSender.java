/*
 * Sends HTTP POST requests through one shared OkHttpClient and hands responses back on the Android
 * main thread. Each send method enqueues an asynchronous call with a callback object. On a
 * successful response, that callback reads the body on OkHttp's worker thread and calls
 * dispatchResult or dispatchStringResult. These post a runnable to the main-looper Handler, which
 * finally calls the listener. Failed calls and non-success responses are only logged or dropped,
 * so the listener is then never called.
 */
package com.torroro.tssdk.util;

import android.os.Handler;
import android.os.Looper;

import com.torroro.tssdk.http.PayCodeRequest;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpSender {

    /**
     * Content type for statistic bodies, which are sent as JSON text in UTF-8.
     */
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    /**
     * Log tag that the callback classes read when a call fails.
     */
    final String tag = HttpSender.class.getSimpleName();

    /**
     * volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile HttpSender instance;

    public static HttpSender getInstance() {
        if (instance == null) {
            synchronized (HttpSender.class) {
                if (instance == null) {
                    instance = new HttpSender();
                }
            }
        }
        return instance;
    }

    private OkHttpClient client;

    /**
     * Bound to the main looper so that posted runnables run on the UI thread.
     */
    private Handler mainHandler;

    private HttpSender() {
        client = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void sendPayCodeRequest(String url, PayCodeRequest payCodeRequest, ResultResponseListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .post(payCodeRequest.getRequestBody())
                .build();
        client.newCall(request)
                .enqueue(new ResultResponseCallback(this, listener));
    }

    /**
     * 发送统计接口
     */
    public void sendStatisticData(String urlPath, String data, StringResponseListener listener) {
        RequestBody requestBody = RequestBody.create(jsonMediaType, data);
        Request request = new Request.Builder()
                .url(urlPath)
                .post(requestBody)
                .build();
        client.newCall(request)
                .enqueue(new StringResponseCallback(this, listener));
    }

    void dispatchStringResult(String responseText, StringResponseListener listener) {
        mainHandler.post(new StringResponseRunnable(this, listener, responseText));
    }

    void dispatchResult(String response, ResultResponseListener listener) {
        mainHandler.post(new ResultResponseRunnable(this, listener, response));
    }

}
