// Stand-in for OkGo's adapter.CallAdapter (com.lzy.okgo, not served by any registry): turns a
// ready Call into what adapt() returns, e.g. an RxJava Observable.
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {

    R adapt(Call<T> call);
}
