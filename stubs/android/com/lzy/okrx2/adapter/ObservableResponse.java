// Stand-in for OkRx2's ObservableResponse (com.lzy.okrx2, not served by any registry): runs the
// request when the Observable is subscribed and delivers the Response on RxJava 2.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    /**
     * Each subscription sends the request once on the subscribing thread: one onNext with the
     * response and onComplete, or onError for a network, HTTP 404/5xx or conversion failure.
     * Disposing cancels the exchange in flight.
     */
    @Override
    public Observable<Response<T>> adapt(final Call<T> original) {
        return Observable.create(new ObservableOnSubscribe<Response<T>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<T>> emitter) throws Exception {
                final Call<T> call = original.clone();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                Response<T> response;
                try {
                    response = call.execute();
                } catch (Throwable t) {
                    emitter.tryOnError(t);
                    return;
                }
                if (!emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        });
    }
}
