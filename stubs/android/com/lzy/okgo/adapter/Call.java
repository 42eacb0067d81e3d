// Stand-in for OkGo's adapter.Call (com.lzy.okgo, not served by any registry): one request ready
// to be sent, handed to a CallAdapter.
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

public interface Call<T> {

    /**
     * Sends the request on the calling thread and returns the converted response. HTTP 404 and 5xx,
     * network failures and conversion failures are thrown.
     */
    Response<T> execute() throws Exception;

    /**
     * Cancels the exchange in flight, if any.
     */
    void cancel();

    /**
     * A new call for the same request, not yet sent.
     */
    Call<T> clone();
}
