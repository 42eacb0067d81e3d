// Stand-in for OkGo's request.base.Request (com.lzy.okgo, not served by any registry): the params
// and converter shared by GET and POST requests, and adapt(), which hands a ready call to an adapter.
// The HTTP itself is OkHttp 3.14.9's.
package com.lzy.okgo.request.base;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * @param <T> the body type the converter produces
 * @param <R> the concrete request type, returned by the chaining methods
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    /**
     * One client for every request, so connections are pooled; 60 s timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    protected final String url;
    /**
     * Parameter name to its values, in the order first added.
     */
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    private Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    /**
     * Adds a parameter. By default, or with isReplace true, it replaces earlier values under the
     * same key; with false it is added beside them. A null key or value adds nothing.
     */
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
            List<String> values = params.get(key);
            if (values == null || replace) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    /**
     * The number as decimal text.
     */
    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /**
     * The number as decimal text, e.g. 23.13.
     */
    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /**
     * How the response body is read.
     */
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /**
     * Hands a call for this request to the adapter; nothing is sent until the adapter runs it.
     */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new OkHttpCall<>(this));
    }

    /**
     * The OkHttp request for the current url and params.
     */
    protected abstract okhttp3.Request generateRequest();

    /**
     * The params flattened to name/value pairs in order.
     */
    protected List<Map.Entry<String, String>> flatParams() {
        List<Map.Entry<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                list.add(new java.util.AbstractMap.SimpleImmutableEntry<>(e.getKey(), v));
            }
        }
        return list;
    }

    Converter<T> getConverter() {
        return converter;
    }

    static OkHttpClient client() {
        return CLIENT;
    }

    /**
     * Sends the request through OkHttp; each execute is a fresh exchange.
     */
    static final class OkHttpCall<T> implements Call<T> {

        private final Request<T, ?> request;
        private volatile okhttp3.Call rawCall;
        private volatile boolean canceled;

        OkHttpCall(Request<T, ?> request) {
            this.request = request;
        }

        @Override
        public com.lzy.okgo.model.Response<T> execute() throws Exception {
            Converter<T> converter = request.getConverter();
            if (converter == null) {
                throw new IllegalStateException("no converter set for " + request.url);
            }
            okhttp3.Call call = client().newCall(request.generateRequest());
            rawCall = call;
            if (canceled) {
                call.cancel();
            }
            okhttp3.Response raw = call.execute();
            int code = raw.code();
            if (code == 404 || code >= 500) {
                raw.close();
                throw new java.io.IOException("HTTP " + code + " " + raw.message() + " for " + request.url);
            }
            try {
                return new com.lzy.okgo.model.Response<>(converter.convertResponse(raw));
            } catch (Exception | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new Exception(t);
            }
        }

        @Override
        public Call<T> clone() {
            return new OkHttpCall<>(request);
        }

        @Override
        public void cancel() {
            canceled = true;
            okhttp3.Call call = rawCall;
            if (call != null) {
                call.cancel();
            }
        }
    }
}
