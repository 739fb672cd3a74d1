/*
 * Declares two Retrofit multipart uploads to one endpoint, one sending a list of file parts and
 * one a single part. Each returns an RxJava 2 Observable of untyped Object.
 */
package com.dorrifen.dxdjapp.http;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIFunction {

    @Multipart
    @POST("android/driver/registered/upload")
    Observable<Object> imagesUpload(@Part List<MultipartBody.Part> files);

    @Multipart
    @POST("android/driver/registered/upload")
    Observable<Object> imageUpload(@Part MultipartBody.Part file);
}
