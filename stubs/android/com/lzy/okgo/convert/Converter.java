// Stand-in for OkGo's Converter (com.lzy.okgo, not served by any registry): turns OkHttp's raw
// response into the body type the request delivers.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /**
     * Reads the body out of the raw response; called on the thread that sent the request.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
