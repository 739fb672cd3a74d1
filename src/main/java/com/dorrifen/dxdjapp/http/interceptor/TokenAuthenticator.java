/*
 * Retries a request once after a 401 answer: it logs in again with the phone, password and device
 * id kept in shared preferences, stores the new token, and resends the original request with that
 * token as a JSESSIONID cookie and as loginToken and app headers. If the login yields no token,
 * the 401 response goes back to the caller unchanged and a re-login dialog is posted to the main
 * thread; that dialog's button posts an EventBus string. The dialog field is the only instance
 * state, and only the main thread touches it.
 */
package com.dorrifen.dxdjapp.http.interceptor;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.dorrifen.dxdjapp.AppManager;
import com.dorrifen.dxdjapp.R;
import com.dorrifen.dxdjapp.dialog.AlertDialog;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.HttpResult;
import com.dorrifen.dxdjapp.http.RetrofitManager;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.util.DeviceIdUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 当由于token过期时，返回的code码为401时，则说明，需要刷新token
 * 刷新Token的方式为使用保存的手机号和密码重新登录，服务器返回一个新的Token
 */

public class TokenAuthenticator implements Interceptor {
    /**
     * Set by notification and read by its button listener; a later dialog replaces the reference,
     * so the listener dismisses the newest one.
     */
    private AlertDialog mDialog;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        //判断code码
        if (isTokenExpired(response)) {
            // The login runs synchronously on this OkHttp thread, and any IOException it throws
            // leaves intercept with no retry.
            String tokenString = getNewToken();
            if (!TextUtils.isEmpty(tokenString)) {

                Request retryRequest = null;

                retryRequest = chain.request().newBuilder().header("Cookie", "JSESSIONID=" + tokenString).build();
                // OkHttp makes no second request while the 401 response is still open.
                response.close();
                // The retry is sent once; a second 401 is returned as is, with no further login.
                return chain.proceed(retryRequest.newBuilder().header("loginToken", tokenString).addHeader("app", "app").build());

            } else {
                // A dialog needs the main thread; this interceptor runs on OkHttp's.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        notification("请重新登录");
                    }
                });
            }
        }
        return response;
    }

    //请求重新登录界面
    public void notification(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppManager.getCurrentActicity());
        builder.setTitle("登录失效").setMessage(message).setTopImage(R.drawable.icon_tanchuang_tanhao).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mDialog.dismiss();
                //通知跳到登录页面
                EventBus.getDefault().post("token失效");

            }
        });
        mDialog = builder.create();
        mDialog.show();
    }

    /*
     * 由于token失效，获取新的Token*/
    private String getNewToken() throws IOException {
        //清空sp中的token
        SPUtils.getInstance().put("token", "");
        //使用重新登录
        Map<String, String> params = new HashMap<>();
        params.put("driverPhone", SPUtils.getInstance().getString("driverPhone"));
        params.put("driverPassword", SPUtils.getInstance().getString("driverPassWord"));
        params.put("device", DeviceIdUtil.getDeviceId(AppManager.appContext()));

        ApiService apiService = RetrofitManager.getInstance().createService(ApiService.class);
        Call<HttpResult<Driver>> mCall = apiService.getRefreshToken(params);
        // Blocks until the login answers; a missing body and a null driver both give null, which
        // intercept treats like an empty token.
        retrofit2.Response<HttpResult<Driver>> response = mCall.execute();
        HttpResult<Driver> body = response.body();
        Driver httpUser = body == null ? null : body.getResponse();
        if (httpUser == null) {
            return null;
        }
        // The token cleared above is restored only here, so after a failed login the stored token
        // stays empty.
        SPUtils.getInstance().put("token", httpUser.getToken());

        return httpUser.getToken();
    }

    /*
     * 通过返回response的值，来判断token是否过期 */
    private boolean isTokenExpired(Response response) {
        if (response.code() == 401) {
            return true;
        }
        return false;
    }

}
