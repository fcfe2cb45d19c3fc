/*
 * Runs on the main thread to decrypt and parse a pay-code response body, then deliver it as an
 * HttpResponse.
 */
package com.torroro.tssdk.util;

import com.torroro.tssdk.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

class ResultResponseRunnable implements Runnable {

    final HttpSender sender;
    final ResultResponseListener listener;
    final String payload;

    ResultResponseRunnable(HttpSender sender, ResultResponseListener listener, String payload) {
        this.sender = sender;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public void run() {
        // With no listener, the payload is dropped without being decoded.
        if (listener != null) {
            try {
                String decrypted = payload;
                try {
                    // The body is decrypted with a fixed key string. If decryption throws, nothing
                    // is delivered.
                    decrypted = CryptoUtils.decrypt(payload, "YOUR_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(decrypted);
                    // The JSON must hold an int "code" and a string "msg". For example,
                    // {"code":200,"msg":"ok"} gives HttpResponse(200, "ok", object). A missing
                    // field raises JSONException and the listener is skipped.
                    HttpResponse httpResponse = new HttpResponse(
                            jsonObject.getInt("code"),
                            jsonObject.getString("msg"),
                            jsonObject);
                    listener.onResponse(httpResponse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Also catches exceptions thrown by the listener itself, so they do not escape
                // onto the main looper.
                e.printStackTrace();
            }
        }
    }
}
