package com.dorrifen.dxdjapp.rx;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.HttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxUtils {
    /**
     * Requests on io, answers on the main thread. Code 200 hands on response (which may be null);
     * any other code fails with that code and message.
     */
    public static <T> Observable.Transformer<HttpResult<T>, T> apiChildTransformer() {
        return new Observable.Transformer<HttpResult<T>, T>() {
            @Override
            public Observable<T> call(Observable<HttpResult<T>> observable) {
                return observable.map(new Func1<HttpResult<T>, T>() {
                    @Override
                    public T call(HttpResult<T> result) {
                        if (result.getCode() != 200) {
                            throw new ExceptionHandle.ServerException(result.getCode(), result.getMessage());
                        }
                        return result.getResponse();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
