package com.bridarex.library.View.progress;

import android.os.Handler;

import c.b.a.n.h.c_2;
import c.b.a.n.j.l;

import java.io.InputStream;

public class ProgressModelLoader implements l {

    private Handler handler;

    public ProgressModelLoader(Handler handler) {
        this.handler = handler;
    }
    /**
     * The model must be a String, or the cast throws.
     */
    @Override
    public c_2 getResourceFetcher(Object model, int width, int height) {
        return getResourceFetcher((String) model, width, height);
    }

    /**
     * Each call builds a new fetcher that carries this model and the handler given at
     * construction.
     */
    public c_2<InputStream> getResourceFetcher(String model, int width, int height) {
        return new ProgressDataFetcher(model, handler);
    }

}
