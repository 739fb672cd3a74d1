/*
 * Pushes a hand-built HttpResult through RxUtils.apiChildTransformer into an ApiSubscriber and
 * records what arrives. This checks that code 200 passes the response on, while other codes come
 * out as errors holding the server's code and message unchanged. The helper polls the main looper
 * because delivery happens there.
 */
package com.dorrifen.dxdjapp.rx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorrifen.dxdjapp.http.ExceptionHandle;
import com.dorrifen.dxdjapp.http.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RxUtilsTest {

    /** What reaches the subscriber on the main thread: the response, or "code:message". */
    private static String deliver(int code, String message, String response) throws InterruptedException {
        HttpResult<String> result = new HttpResult<>();
        result.setCode(code);
        result.setMessage(message);
        result.setResponse(response);
        // A one-element array lets the anonymous subscriber write its result. Null means nothing
        // has arrived yet.
        final String[] got = {null};
        Observable.just(result).compose(RxUtils.<String>apiChildTransformer()).subscribe(new ApiSubscriber<String>(null, 0) {
            @Override
            public void onNext(String s) {
                got[0] = s;
            }

            @Override
            public void onError(ExceptionHandle.ResponeThrowable ex) {
                got[0] = ex.code + ":" + ex.message;
            }
        });
        // Gives up after 5 s and returns null, so a missing delivery fails the caller's equality
        // check.
        for (long end = System.currentTimeMillis() + 5000; got[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got[0];
    }

    @Test
    public void serverCodeAndMessageReachTheSubscriberUnchanged() throws InterruptedException {
        // Only code 200 yields the response. In the 1008 and 400 cases the response is null, and
        // they must surface as "code:message" with the exact server text.
        assertEquals("ok", deliver(200, "成功", "ok"));
        assertEquals("1008:验证码错误", deliver(1008, "验证码错误", null));
        assertEquals("400:登录已过期", deliver(400, "登录已过期", null));
    }
}
