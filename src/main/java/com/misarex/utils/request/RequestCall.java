/*
 * Sends one request asynchronously on the shared client and routes every outcome back to the main
 * thread through the Callback. Timeouts set with the chained setters are in milliseconds; when any
 * is above zero, execute derives a client with those overrides and leaves the shared one
 * untouched.
 */
package com.misarex.utils.request;

import android.os.Handler;
import android.os.Looper;

import com.misarex.utils.OkHttpUtils;
import com.misarex.utils.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 一次请求：可设超时，execute 异步发出，结果回到主线程
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * parseNetworkResponse 在OkHttp的线程里执行，onResponse / onError 在主线程里执行。
     * 非2xx的响应当作错误。
     */
    public void execute(final Callback callback) {
        OkHttpClient client = OkHttpUtils.getOkHttpClient();
        // Zero, the default, keeps the shared client's setting; connTimeOut(3000) alone changes
        // only the connect timeout, to three seconds, and newBuilder shares the connection pool
        // and dispatcher, so a per-call client costs little.
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder clientBuilder = client.newBuilder();
            if (connTimeOut > 0) {
                clientBuilder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut > 0) {
                clientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                clientBuilder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            client = clientBuilder.build();
        }
        final int id = okHttpRequest.getId();
        // A Handler on the main Looper carries onResponse and onError off the OkHttp thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(okHttpRequest.generateRequest()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(mainHandler, callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx code such as 404 is thrown here so it reaches onError just like a
                    // network failure, with the code in the message.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    // Parsing runs on the OkHttp thread; an exception from it also goes to
                    // onError, and the final result is captured for the posted Runnable.
                    final Object result = callback.parseNetworkResponse(response, id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(mainHandler, callback, call, e, id);
                } finally {
                    // The response is closed on every path, after parsing has read the body, so
                    // parseNetworkResponse must finish with the body before it returns.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts onError to the main thread with the same call and id.
     */
    private static void sendError(Handler mainHandler, final Callback callback, final Call call, final Exception e, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
