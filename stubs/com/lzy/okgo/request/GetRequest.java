// Stand-in for OkGo 2.x com.lzy.okgo.request.GetRequest: a GET whose params go into the query string.
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequestBuilder() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) throw new IllegalArgumentException("unexpected url: " + url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) urlBuilder.addQueryParameter(e.getKey(), value);
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
