/*
 * Implements the update library's network interface on a single OkHttpClient. A GET puts the
 * params in the query string and a POST sends them as a form body; both go through enqueue, which
 * passes on the body text for a 2xx status and an IOException otherwise. download streams the
 * response into path/fileName, reporting progress per chunk and then either success or error.
 * Inside this class the name Callback means the interface's inherited nested type, which shadows
 * the okhttp3 import, so OkHttp's own callback is written out in full.
 */
package com.dorrifen.dxdjapp.service;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The update check's requests and the download, over OkHttp; answers come on OkHttp's threads.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
    /**
     * One client serves every call here, so they all share its connection pool and dispatcher.
     */
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, Object> params, final Callback callBack) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, on the caller's thread,
        // before anything is queued.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Values are turned into text with String.valueOf, so a null value is sent as the text
            // null.
            builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(String url, Map<String, Object> params, final Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            // Converted the same way as the GET params; FormBody url-encodes the names and values.
            body.add(e.getKey(), String.valueOf(e.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the body on both branches, and body.string reads it
                // fully before the callback gets it.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(body.string());
                    } else {
                        // A non-2xx answer becomes an error carrying only the status, for example
                        // HTTP 404.
                        callBack.onError(new IOException("HTTP " + response.code()));
                    }
                }
            }
        });
    }

    @Override
    public void download(String url, final String path, final String fileName, final DownloadCallback callback) {
        // onStart runs on the caller's thread before the request is queued; every later callback
        // runs on OkHttp's thread.
        callback.onStart();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // An existing file of that name is overwritten. The directory must already exist;
                // otherwise opening the file fails and onError is called.
                File file = new File(path, fileName);
                // Resources close in reverse order (out, in, body) before onSuccess runs, so the
                // file is complete when it is reported.
                try (ResponseBody body = response.body(); InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    // The status is checked only after the file has been opened, so on a failed
                    // status the file stays behind, empty.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the size is unknown; progress is then reported as
                    // 0, with total passed as -1.
                    long total = body.contentLength(), done = 0;
                    byte[] buffer = new byte[8192];
                    // done grows only after the callback for each chunk, so progress trails by one
                    // chunk. With a total of 20000 and chunks of 8192, 8192 and 3616, the reports
                    // are 0, about 0.41 and about 0.82.
                    for (int n; (n = in.read(buffer)) > 0; done += n) {
                        out.write(buffer, 0, n);
                        callback.onProgress(total > 0 ? (float) done / total : 0, total);
                    }
                } catch (IOException e) {
                    // Failures in opening, status, reading, writing or closing all end here, and
                    // onSuccess is then skipped.
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(file);
            }
        });
    }
}
