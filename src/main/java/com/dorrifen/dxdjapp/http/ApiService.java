/*
 * Declares the Retrofit endpoints the driver app posts to, for login, registration, orders,
 * payments, logs, location and notices. Paths have no leading slash, so Retrofit appends them to
 * the base URL's path. Most methods return an RxJava 1 Observable of HttpResult. The exceptions
 * are upload, which returns an RxJava 2 Observable, and getRefreshToken, which returns a Call. The
 * Retrofit instance that builds this interface therefore needs call adapters for both RxJava
 * versions.
 */
package com.dorrifen.dxdjapp.http;

import com.alibaba.fastjson.JSONObject;
import com.dorrifen.dxdjapp.bean.DriverNoticeInfo;
import com.dorrifen.dxdjapp.bean.LocationRun;
import com.dorrifen.dxdjapp.bean.UpLoadBean;
import com.dorrifen.dxdjapp.mvp.model.Driver;
import com.dorrifen.dxdjapp.mvp.model.DriverAudit;
import com.dorrifen.dxdjapp.mvp.model.DriverJfOrder;
import com.dorrifen.dxdjapp.mvp.model.DriverStatisticData;
import com.dorrifen.dxdjapp.mvp.model.DriverUpDownLineHisTotal;
import com.dorrifen.dxdjapp.mvp.model.DriverWallet;
import com.dorrifen.dxdjapp.mvp.model.TradeInfo;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoLog;
import com.dorrifen.dxdjapp.mvp.model.TradeInfoTime;
import com.dorrifen.dxdjapp.mvp.model.registeredHT;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiService {

    /**
     * Bodies are Map<String,String> or Map<String,Object> turned into the request body by the
     * Retrofit converter; the Object variant lets callers put numbers or booleans alongside
     * strings. Nothing is sent until the Observable is subscribed, and each new subscription sends
     * the request again.
     */
    @POST("android/driver/pay/bindVX")
    rx.Observable<HttpResult<JSONObject>> bindVX(@Body Map<String,String> map);


    @POST("android/driver/permission/upVolunmeInfo")
    rx.Observable<HttpResult<String>> upVolunmeInfo(@Body Map<String,String> map);

    /**
     * upPermission takes Object-valued entries while upVolunmeInfo above takes only strings,
     * though both return a String in their HttpResult.
     */
    @POST("android/driver/permission/upPermission")
    rx.Observable<HttpResult<String>> upPermission(@Body Map<String,Object> map);



    /**
     * This is the only RxJava 2 method here. The RequestBody goes as a form part named key, and
     * the file part carries its own name. The response is read straight into UpLoadBean, with no
     * HttpResult wrapper. APIFunction's uploads post to the same path.
     */
    @Multipart
    @POST("android/driver/registered/upload")
    io.reactivex.Observable<UpLoadBean> upload(@Part("key") RequestBody description,
                                  @Part MultipartBody.Part file);

    @POST("android/driver/login/queryDriverRevenueByMonth")
    rx.Observable<HttpResult<JSONObject>> queryDriverRevenueByMonth(@Body Map<String, String> map);

    @POST("android/driver/order/isCancel")
    rx.Observable<HttpResult<JSONObject>> isCancel(@Body Map<String, Object> map);

    @POST("android/driver/order/acceptOrder")
    rx.Observable<HttpResult<JSONObject>> acceptOrder(@Body Map<String, Object> map);

    @POST("android/driver/order/commitDriverStatus")
    rx.Observable<HttpResult<JSONObject>> commitDriverStatus(@Body Map<String, Object> map);

    @POST("android/driver/order/istoofar")
    rx.Observable<HttpResult<JSONObject>> istoofar(@Body Map<String, Object> map);

    @POST("android/driver/order/savepoint")
    rx.Observable<HttpResult<JSONObject>> savepoint(@Body Map<String, Object> map);


    @POST("android/driver/order/saveTime")
    rx.Observable<HttpResult<JSONObject>> saveTime(@Body Map<String, Object> map);


    /**
     * The result data is typed as a HashMap of string pairs rather than a JSONObject, so callers
     * read each value as a String without casting.
     */
    @POST("android/driver/order/updateDriverStatusAndGenerateDriverAmount")
    rx.Observable<HttpResult<HashMap<String, String>>> updateDriverStatusAndGenerateDriverAmount(@Body Map<String, Object> map);

    @POST("android/driver/order/commitDriveCancelOrder")
    rx.Observable<HttpResult<JSONObject>> commitDriveCancelOrder(@Body Map<String, Object> map);


    @POST("android/driver/order/runningUpdateDriverStatusAndGenerateOrderAmount")
    rx.Observable<HttpResult<JSONObject>> runningUpdateDriverStatusAndGenerateOrderAmount(@Body Map<String, Object> map);

    @POST("android/driver/permission/desc")
    rx.Observable<HttpResult<String>> desc(@Body Map<String, String> map);

    @POST("android/driver/login/myMoney")
    rx.Observable<HttpResult<JSONObject>> getMyMoney(@Body Map<String, String> map);

    @POST("android/driver/login/getDriverHistoryOrderDetails")
    rx.Observable<HttpResult<TradeInfo>> getDriverHistoryOrderDetails(@Body Map<String, String> map);

    @POST("android/driver/registered/queryRestistJD")
    rx.Observable<HttpResult<DriverAudit>> queryRestistJD(@Body Map<String, String> map);

    @POST("android/driver/order/insertAndUpdateDriver")
    rx.Observable<HttpResult<String>> insertAndUpdateDriver(@Body Map<String, String> map);

    @POST("android/driver/login/getDriverHistoryOrder")
    rx.Observable<HttpResult<List<TradeInfoTime>>> getDriverHistoryOrder(@Body Map<String, String> map);


    /**
     * The method name does not match the path: this posts to login/list. Likewise
     * commitRechargeRecord posts to queryRechargeRecord, registeredGetCompanyName to bycompany and
     * getAndroidPayResult to pay/wx, so match server handlers by path, not by method name.
     */
    @POST("android/driver/login/list")
    rx.Observable<HttpResult<DriverStatisticData>> getDriverCountAndMoney(@Body Map<String, String> map);

    @POST("android/driver/registered/verifyDriverPhoneEditPassWord")
    rx.Observable<HttpResult<String>> verifyDriverPhoneEditPassWord(@Body Map<String, String> map);

    @POST("android/driver/registered/changePassWord")
    rx.Observable<HttpResult<Integer>> changePassWord(@Body Map<String, String> map);


    @POST("android/driver/login/personCent")
    rx.Observable<HttpResult<Driver>> getpersonCent(@Body Map<String, String> map);


    /**
     * Registration is split into registeredOne, registeredTwo and registeredThree, each returning
     * an Integer in its HttpResult. Nothing in this interface enforces the order in which callers
     * send them.
     */
    @POST("android/driver/registered/registeredOne")
    rx.Observable<HttpResult<Integer>> registeredOneDriver(@Body Map<String, String> map);


    @POST("android/driver/registered/setOkHt")
    rx.Observable<HttpResult<String>> setOkHt(@Body Map<String, String> map);

    @POST("android/driver/registered/registeredHT")
    rx.Observable<HttpResult<registeredHT>> registeredHT(@Body Map<String, String> map);

    @POST("android/driver/registered/registeredTwo")
    rx.Observable<HttpResult<Integer>> registeredTwoDriver(@Body Map<String, String> map);

    @POST("android/driver/registered/registeredThree")
    rx.Observable<HttpResult<Integer>> registeredThreeDriver(@Body Map<String, String> map);


    @POST("android/driver/log/getUpLoadOrderNo")
    rx.Observable<HttpResult<List<TradeInfoLog>>> getUpLoadOrderNo(@Body Map<String, String> map);

    @POST("android/driver/log/HisWhereIsUp")
    rx.Observable<HttpResult<String>> HisWhereIsUp(@Body Map<String, String> map);

    @POST("android/driver/log/insLogInfo")
    rx.Observable<HttpResult<String>> insLogInfo(@Body Map<String, String> map);

    @POST("android/driver/log/upLogInfo")
    rx.Observable<HttpResult<String>> upLogInfo(@Body Map<String, String> map);


    @POST("android/driver/login/loginSendPassWord")
    rx.Observable<HttpResult<Integer>> loginSendPassWord(@Body Map<String, String> map);

    @POST("android/driver/registered/sendPassWord")
    rx.Observable<HttpResult<Integer>> sendPassWord(@Body Map<String, String> map);

    @POST("android/driver/registered/verificationCode")
    rx.Observable<HttpResult<String>> verificationCode(@Body Map<String, String> map);

    @POST("android/driver/order/getEndAddress")
    rx.Observable<HttpResult<String>> getEndAddress(@Body Map<String, String> map);

    /**
     * The body here is the list itself rather than a map, so several LocationRun entries go in one
     * request.
     */
    @POST("android/driver/permission/upLocation")
    rx.Observable<HttpResult<String>> upLocation(@Body List<LocationRun> locationRuns);

    /**
     * loginDriver and getRefreshToken post to the same login path. This one takes Object-valued
     * entries and returns an Observable.
     */
    @POST("android/driver/login/login")
    rx.Observable<HttpResult<Driver>> loginDriver(@Body Map<String, Object> map);


    /**
     * Returns a Call instead of an Observable, so the caller runs it with execute() on the current
     * thread or enqueue() for a callback. A Call can be executed only once, so a retry needs
     * clone().
     */
    @POST("android/driver/login/login")
    Call<HttpResult<Driver>> getRefreshToken(@Body Map<String, String> map);

    @POST("android/driver/registered/verifyRegistPhone")
    rx.Observable<HttpResult<DriverAudit>> verifyRegistPhone(@Body Map<String, String> map);


    @POST("android/driver/registered/auditResult")
    rx.Observable<HttpResult<DriverAudit>> auditResult(@Body Map<String, String> map);

    @POST("android/driver/registered/bycompany")
    rx.Observable<HttpResult<JSONObject>> registeredGetCompanyName(@Body Map<String, String> map);


    @POST("android/driver/jf/getPaymentRecords")
    rx.Observable<HttpResult<List<DriverJfOrder>>> getPaymentRecords(@Body Map<String, String> map);

    @POST("android/driver/login/queryRechargeRecord")
    rx.Observable<HttpResult<List<DriverWallet>>> commitRechargeRecord(@Body Map<String, Object> map);

    @POST("android/driver/jf/getDriverWalletByDriverXh")
    rx.Observable<HttpResult<List<DriverWallet>>> getDriverWalletByDriverXh(@Body Map<String, Object> map);


    @POST("android/driver/registered/queryRegistOneCity")
    rx.Observable<HttpResult<JSONObject>> queryRegistOneCity(@Body Map<String, String> map);


    @POST("android/driver/order/waitCustomer")
    rx.Observable<HttpResult<JSONObject>> waitCustomer(@Body Map<String, Object> map);


    @POST("android/driver/order/queryCustomer")
    rx.Observable<HttpResult<JSONObject>> queryCustomer(@Body Map<String, Object> map);


    @POST("android/driver/order/getTradeInfoFee")
    rx.Observable<HttpResult<JSONObject>> getTradeInfoFee(@Body Map<String, Object> map);

    /**
     * Same body and result types as getTradeInfoFee above; the two differ only in path.
     */
    @POST("android/driver/order/getTradeInfoFeeUserCall")
    rx.Observable<HttpResult<JSONObject>> getTradeInfoFeeUserCall(@Body Map<String, Object> map);


    @POST("android/driver/pay/wx")
    rx.Observable<HttpResult<JSONObject>> getAndroidPayResult(@Body Map<String, String> map);

    @POST("android/driver/order/submitDriverOrderQueryBonuses")
    rx.Observable<HttpResult<JSONObject>> submitDriverOrderQueryBonuses(@Body Map<String, String> map);

    @POST("android/driver/order/submitCustomerLicensePlate")
    rx.Observable<HttpResult<JSONObject>> submitCustomerLicensePlate(@Body Map<String, String> map);

    @POST("android/driver/pay/queryConfirmPay")
    rx.Observable<HttpResult<JSONObject>> queryConfirmPay(@Body Map<String, String> map);

    /**
     * Retrofit passes the full generic type HttpResult<List<DriverNoticeInfo>> to the converter,
     * so list elements here and in getDriverUpLineTimeByUserM below can be built as typed objects.
     */
    @POST("android/driver/notice/getNoticeData")
    rx.Observable<HttpResult<List<DriverNoticeInfo>>> getNoticeData(@Body Map<String, String> map);

    @POST("android/driver/time/getDriverUpLineTimeByUserM")
    rx.Observable<HttpResult<List<DriverUpDownLineHisTotal>>> getDriverUpLineTimeByUserM(@Body Map<String, String> map);

}
