/*
 * OkHttp callback for statistic requests. A successful body is read on OkHttp's thread and handed
 * to HttpSender, which delivers it as plain text on the main thread.
 */
package com.torroro.tssdk.util;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class StringResponseCallback implements Callback {

    final HttpSender sender;
    final StringResponseListener listener;

    StringResponseCallback(HttpSender sender, StringResponseListener listener) {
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
        // Null or non-2xx responses are closed and dropped without calling the listener, as are
        // network failures in onFailure.
        if (response == null || !response.isSuccessful()) {
            if (response != null) {
                response.close();
            }
            return;
        }
        try {
            // string() consumes and closes the body. A read error is printed and nothing is
            // delivered.
            String body = response.body().string();
            sender.dispatchStringResult(body, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
