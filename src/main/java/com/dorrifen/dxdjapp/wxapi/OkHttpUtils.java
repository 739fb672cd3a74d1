/*
 * Asynchronous GET for the WeChat sign-in flow. OkHttp delivers its results on its own threads,
 * and each result is posted to the main looper before the caller's callback runs.
 */
package com.dorrifen.dxdjapp.wxapi;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信授权用的简单 GET 请求。回调在主线程执行（回调里会弹 Toast、关闭页面、发起绑定请求）。
 */
public class OkHttpUtils {

    /**
     * One client shared by all requests, so they reuse its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 成功时把响应体原样交给 onSuccess；网络错误或非 2xx 状态交给 onFailure。
     */
    public static void get(String url, final ResultCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status check, so a failure while reading it is
                    // also reported through onFailure.
                    final String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx status becomes an IOException caught just below, so onFailure
                        // receives, for example, "HTTP 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    mainHandler.post(() -> callback.onSuccess(body));
                } catch (final IOException e) {
                    mainHandler.post(() -> callback.onFailure(e));
                } finally {
                    // The response is closed on every path once the body has been read or has
                    // failed.
                    response.close();
                }
            }
        });
    }

    /**
     * get takes the raw type and hands onSuccess the body as a String.
     */
    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
