/*
 * Pairs a built Request with the builder's id and sends it asynchronously on the shared client.
 * OkHttp's callback thread parses the response through the Callback, and the outcome is posted to
 * the main thread as onResponse or onError.
 */
package com.bridarex.library.Http.request;

import android.os.Handler;
import android.os.Looper;

import com.bridarex.library.Http.OkHttpUtils;
import com.bridarex.library.Http.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 构建好的请求：execute 异步发出，结果在主线程回调。
 */
public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public <T> void execute(final Callback<T> callback) {
        // The client is fetched at execute time, so a client set by initClient before this call is
        // used.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx responses never reach parseNetworkResponse; a 404, for example,
                    // arrives in onError with the code in the message.
                    if (!response.isSuccessful()) {
                        sendFail(call, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    T result = callback.parseNetworkResponse(response, id);
                    // A null parse result is reported as an error, so onResponse never receives
                    // null.
                    if (result == null) {
                        sendFail(call, new IOException("response body parsed to null"), callback);
                        return;
                    }
                    sendSuccess(result, callback);
                } catch (Exception e) {
                    sendFail(call, e, callback);
                } finally {
                    // Closing in finally releases the response on every path, after parsing has
                    // read the body.
                    response.close();
                }
            }
        });
    }

    private <T> void sendFail(final Call call, final Exception e, final Callback<T> callback) {
        // A Handler on the main looper runs the callback on the UI thread, so callbacks can touch
        // views.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    private <T> void sendSuccess(final T result, final Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
            }
        });
    }
}
