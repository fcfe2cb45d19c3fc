/*
 * Callback that receives a raw response body string on the main thread.
 */
package com.torroro.tssdk.util;

public interface StringResponseListener {
    void onResponse(String response);
}
