/*
 * Decodes the response body stream into a Bitmap on the OkHttp thread; a body that BitmapFactory
 * can't decode gives null.
 */
package com.misarex.utils.callback;

import android.graphics.BitmapFactory;

import okhttp3.Response;

/**
 * 把响应体解码成 Bitmap
 */
public abstract class BitmapCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
