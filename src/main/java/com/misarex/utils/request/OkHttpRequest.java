/*
 * Holds the request fields and starts a Request.Builder in the constructor with url, tag and each
 * header, so subclasses only add the body and method in buildRequest. build wraps this request in
 * a RequestCall, which later calls generateRequest to get the finished Request.
 */
package com.misarex.utils.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求的基类：子类给出请求体和请求方法
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params,
                            Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        builder.url(url).tag(tag);
        // Null headers leave the builder without any; header() replaces an earlier value under the
        // same name.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        return buildRequest(buildRequestBody());
    }

    public int getId() {
        return id;
    }
}
