/*
 * Keeps one process-wide instance that holds the OkHttpClient. get() and post() return new
 * builders that are not tied to any instance; a built call looks the client up through getInstance
 * only when it executes. initClient must therefore run before requests are sent if its client is
 * to be used.
 */
package com.bridarex.library.Http;

import com.bridarex.library.Http.builder.GetBuilder;
import com.bridarex.library.Http.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：OkHttpUtils.post()/get() 链式构建请求，所有请求共用一个 OkHttpClient。
 * App 启动时用 initClient 传入配置好的 client；没调用过时使用默认的 client。
 */
public class OkHttpUtils {
    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile OkHttpUtils mInstance;
    private final OkHttpClient mOkHttpClient;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * 设置全局的 OkHttpClient，之后的请求都用它发出。
     */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            // Any existing instance is replaced, so each call swaps the client used by later
            // requests; passing null yields a default client.
            mInstance = new OkHttpUtils(okHttpClient);
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * 取消 tag 相同的请求（排队中和执行中的）。
     */
    public void cancelTag(Object tag) {
        // Queued calls are checked first, then running ones, both taken from the client's
        // dispatcher; each call whose request tag equals the argument is cancelled.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
