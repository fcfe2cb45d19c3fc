/*
 * Collects url, tag and headers for a GET and hands them to GetRequest with no params and id 0, so
 * every call built here reports id 0 to its callback.
 */
package com.misarex.utils.builder;

import com.misarex.utils.request.GetRequest;
import com.misarex.utils.request.RequestCall;

import java.util.Map;

/**
 * GET请求的参数
 */
public class GetBuilder {
    private String url;
    private Object tag;
    private Map<String, String> headers;

    /**
     * Each setter returns this for chaining; fields that are never set stay null.
     */
    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public RequestCall build() {
        return new GetRequest(url, tag, null, headers, 0).build();
    }
}
