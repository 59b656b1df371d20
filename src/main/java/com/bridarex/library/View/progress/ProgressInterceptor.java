package com.bridarex.library.View.progress;

import c.h.a.q;
import c.h.a.w;

public class ProgressInterceptor implements q {

    private ProgressListener progressListener;

    public ProgressInterceptor(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Passes the request on unchanged and wraps the response body, so every read from it reports
     * progress to the listener.
     */
    @Override
    public w intercept(a_2 chain) {
        w originalResponse = chain.Z(chain.Y());
        return originalResponse.t().l(new ProgressResponseBody(originalResponse.k(), progressListener)).m();
    }
}
