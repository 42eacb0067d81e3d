// Stand-in for OkGo's model.Response (com.lzy.okgo, not served by any registry): what a request
// delivers to its subscriber.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;

    public Response(T body) {
        this.body = body;
    }

    /**
     * The converted body, e.g. the text for a StringConvert request.
     */
    public T body() {
        return body;
    }
}
