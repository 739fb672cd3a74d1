// Replacement of the unserved XUpdate library (com.xuexiang.xupdate), written from the app's callers.
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateCheckListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One update check: fetch the url, parse it, report the result on the main thread, then offer the
 * new version and download it. Installing is a stand-in: the checked file is only logged.
 */
public class UpdateManager {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static class Builder {
        private final Context context;
        private String url;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        public void update(final OnUpdateCheckListener listener) {
            final XUpdate x = XUpdate.get();
            IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
                @Override
                public void onSuccess(String result) {
                    final UpdateEntity entity;
                    try {
                        entity = x.updateParser.parseJson(result);
                    } catch (Exception e) {
                        fail(new UpdateError(UpdateError.CHECK_PARSE, e.toString()), listener);
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean has = entity != null && entity.isHasUpdate();
                            listener.onCheckResult(has);
                            if (has) {
                                prompt(entity);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable error) {
                    fail(new UpdateError(UpdateError.CHECK_NET_REQUEST, error.toString()), listener);
                }
            };
            Map<String, Object> params = new HashMap<>();
            if (x.get) {
                x.httpService.asyncGet(url, params, callback);
            } else {
                x.httpService.asyncPost(url, params, callback);
            }
        }

        private void prompt(final UpdateEntity entity) {
            if (XUpdate.get().autoMode) {
                download(entity);
                return;
            }
            // This stub asks with a plain AlertDialog that has only an upgrade button, unlike
            // XUpdate, which shows its own update dialog.
            new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                    .setMessage(entity.getUpdateContent())
                    .setCancelable(!entity.isForce())
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            download(entity);
                        }
                    })
                    .show();
        }

        private void download(final UpdateEntity entity) {
            final XUpdate x = XUpdate.get();
            String url = entity.getDownloadUrl();
            x.httpService.download(url, context.getCacheDir().getPath(), url.substring(url.lastIndexOf('/') + 1),
                    new IUpdateHttpService.DownloadCallback() {
                        // Download start and progress are dropped in this stub, whereas XUpdate
                        // shows the download's progress to the user.
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (x.fileEncryptor == null || x.fileEncryptor.isFileValid(entity.getMd5(), file)) {
                                // A downloaded file that passes the check is only logged here,
                                // while XUpdate goes on to install the APK.
                                Log.i("XUpdate", "install " + file);
                            } else {
                                fail(new UpdateError(UpdateError.DOWNLOAD_INVALID, file.getName()), null);
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            fail(new UpdateError(UpdateError.DOWNLOAD_FAILED, throwable.toString()), null);
                        }
                    });
        }
    }

    static void fail(final UpdateError error, final OnUpdateCheckListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (XUpdate.get().failureListener != null) {
                    XUpdate.get().failureListener.onFailure(error);
                }
                if (listener != null) {
                    listener.onCheckResult(false);
                }
            }
        });
    }
}
