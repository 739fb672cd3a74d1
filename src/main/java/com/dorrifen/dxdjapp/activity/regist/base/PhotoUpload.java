/*
 * Handles both halves of a sign-up photo upload. pick starts a content chooser for images, and
 * upload copies the chosen content into the cache directory and posts it with its key as a
 * multipart request. The caller links the two by passing the uri from its onActivityResult to
 * upload. On success the copied file is shown in the given ImageView and the server url goes to
 * OnUploaded; a read or upload failure only shows a toast.
 */
package com.dorrifen.dxdjapp.activity.regist.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.dorrifen.dxdjapp.base.ToastDialog;
import com.dorrifen.dxdjapp.http.ApiService;
import com.dorrifen.dxdjapp.http.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 注册第二、三步的证件照片：从相册选一张，上传到 registered/upload（key 为 RegistConstant 的名字），
 * 上传成功后显示照片并交回服务器保存的地址。
 */
public class PhotoUpload {

    /**
     * Receives the url from the upload answer. It is called on the main thread, and only after
     * success.
     */
    public interface OnUploaded {
        void onUploaded(String url);
    }

    /** The picked photo comes back to the activity's onActivityResult under requestCode. */
    public static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void upload(final Activity activity, String key, Uri photo, final ImageView image, final OnUploaded onUploaded) {
        // The file is named after the key, so key "k" gives k.jpg in the cache directory. A new
        // pick for the same key overwrites the earlier copy.
        final File file = new File(activity.getCacheDir(), key + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(photo);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            // A failed read ends here before any request is sent. This includes a null stream from
            // the resolver, which throws on read.
            ToastDialog.showErrorToast(activity, "读取照片失败");
            return;
        }
        // The key is sent as a plain-text part beside the file part named "file", so the server
        // can tell which photo it received.
        RequestBody keyBody = RequestBody.create(MediaType.parse("text/plain"), key);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        // The request runs on an io thread and the answer is handled on the main thread, where
        // views can be changed.
        RetrofitManager.getInstance().createService(ApiService.class).upload(keyBody, part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    image.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
                    onUploaded.onUploaded(bean.getUrl());
                }, e -> ToastDialog.showErrorToast(activity, "照片上传失败"));
    }
}
