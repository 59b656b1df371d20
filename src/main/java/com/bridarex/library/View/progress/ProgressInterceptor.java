/*
 * OkHttp interceptor that lets the request continue down the chain and then rebuilds the response
 * with its body wrapped in a ProgressResponseBody, so reading that body reports bytes to the
 * listener.
 */
package com.bridarex.library.View.progress;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class ProgressInterceptor implements Interceptor {

    private ProgressListener progressListener;

    public ProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // The status and headers carry over from the original response; only the body is replaced.
        return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), progressListener)).build();
    }
}
