/*
 * Glide data fetcher that downloads an image URL with OkHttp and gives Glide the response body
 * stream. loadData builds a client with a ProgressInterceptor. Its listener turns read and total
 * byte counts into a percentage in msg.arg1 and sends it to the given Handler. cancel sets a flag
 * and cancels the call, and loadData checks that flag once the request returns. cleanup closes the
 * stream after Glide is done with it.
 */
package com.bridarex.library.View.progress;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

/**
 * 用 OkHttp 下载图片，下载进度（百分比，放在 msg.arg1）发给 handler
 */
public class ProgressDataFetcher implements DataFetcher<InputStream> {

    private String url;
    private Handler handler;
    private Call progressCall;
    private InputStream stream;
    /**
     * Marked volatile so a cancel made from another thread is seen by loadData.
     */
    private volatile boolean isCancelled;

    public ProgressDataFetcher(String url, Handler handler) {
        this.url = url;
        this.handler = handler;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request request = new Request.Builder().url(url).build();
        // A fresh client is built per load, so the interceptor's listener reports only this
        // request.
        OkHttpClient client = new OkHttpClient();
        client.interceptors().add(new ProgressInterceptor(getProgressListener()));
        progressCall = client.newCall(request);
        // Blocks the calling thread until the response arrives.
        Response response = progressCall.execute();
        if (isCancelled) {
            // A cancel during execute discards the body and returns null instead of a stream.
            response.body().close();
            return null;
        }
        if (!response.isSuccessful()) {
            response.body().close();
            // A non-success response closes the body and fails the load, with the response
            // description in the message.
            throw new IOException("Unexpected code " + response);
        }
        stream = response.body().byteStream();
        return stream;
    }

    private ProgressListener getProgressListener() {
        return new ProgressListener() {
            @Override
            public void progress(long read, long total, boolean done) {
                // 长度未知时没有百分比可发
                if (handler != null && total > 0) {
                    Message message = handler.obtainMessage();
                    // Integer percentage: for example, 3,500 of 10,000 bytes gives 35. Multiplying
                    // before dividing avoids the 0 that read / total would give in integer math.
                    message.arg1 = (int) (read * 100 / total);
                    handler.sendMessage(message);
                }
            }
        };
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getId() {
        // The URL serves as the id Glide uses to key this data.
        return url;
    }

    @Override
    public void cancel() {
        isCancelled = true;
        if (progressCall != null) {
            progressCall.cancel();
        }
    }
}
