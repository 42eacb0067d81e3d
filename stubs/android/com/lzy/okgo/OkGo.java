// Stand-in for OkGo 3 (com.lzy.okgo, not served by any registry): the entry point that builds
// POST and GET requests, which hand the HTTP on to OkHttp 3.14.9.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Builds requests; each is sent only when its adapted Observable is subscribed.
 */
public class OkGo {

    private OkGo() {
    }

    /**
     * A GET to the url; params become query parameters.
     */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /**
     * A form-encoded POST to the url.
     */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
