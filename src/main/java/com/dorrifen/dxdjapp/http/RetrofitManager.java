/*
 * Lazily builds one Retrofit and its OkHttp client and hands out API service proxies created from
 * it. Both are rebuilt whenever Constant.getBaseUrl returns a url different from the one in use.
 * Each request passes first through the header interceptor and then through TokenAuthenticator,
 * and answers are converted with fastjson. Call adapters for both RxJava 1 and RxJava 2 are
 * registered, so a service method may return either kind of observable.
 */
package com.dorrifen.dxdjapp.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.global.Constant;
import com.dorrifen.dxdjapp.http.interceptor.TokenAuthenticator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * One Retrofit per base url. Every request carries the saved token as loginToken and app: app.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private Retrofit retrofit;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public <T> T createService(Class<T> clazz) {
        return retrofit().create(clazz);
    }

    /**
     * Runs on every createService call, so a changed base url takes effect for the next service
     * created; proxies created earlier stay bound to the old Retrofit.
     */
    private synchronized Retrofit retrofit() {
        String baseUrl = Constant.getBaseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // The token is read from SPUtils on every request, so a token saved
                            // later applies without rebuilding the client.
                            return chain.proceed(chain.request().newBuilder()
                                    .header("loginToken", SPUtils.getInstance().getString("token"))
                                    .header("app", "app")
                                    .build());
                        }
                    })
                    .addInterceptor(new TokenAuthenticator())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
