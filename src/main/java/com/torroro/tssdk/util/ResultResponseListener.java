/*
 * Callback that receives a decoded HttpResponse on the main thread.
 */
package com.torroro.tssdk.util;

import com.torroro.tssdk.http.HttpResponse;

public interface ResultResponseListener {
    void onResponse(HttpResponse response);
}
