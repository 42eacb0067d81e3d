// Stand-in for OkGo's PostRequest (com.lzy.okgo, not served by any registry): a POST whose params
// go in a form-encoded (UTF-8) body, sent by OkHttp 3.14.9.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : flatParams()) {
            form.add(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(url).post(form.build()).build();
    }
}
