/*
 * OkHttp callback for pay-code requests. It reads the body of a successful response and lets
 * HttpSender pass it to the main thread for decoding; network failures are only logged.
 */
package com.torroro.tssdk.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResultResponseCallback implements Callback {

    final HttpSender sender;
    final ResultResponseListener listener;

    ResultResponseCallback(HttpSender sender, ResultResponseListener listener) {
        this.sender = sender;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(sender.tag, "Failure=" + e.toString());
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A null or non-2xx response is closed and dropped, so the listener never hears about it.
        if (response == null || !response.isSuccessful()) {
            if (response != null) {
                response.close();
            }
            return;
        }
        try {
            // string() reads the whole body and closes it. Any read error is printed and the
            // listener is not called.
            String body = response.body().string();
            sender.dispatchResult(body, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
