// Stand-in for okhttputils' GET builder: the params become query parameters of an OkHttp Request.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {
    private String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(urlBuilder.build()).tag(tag).build());
    }
}
