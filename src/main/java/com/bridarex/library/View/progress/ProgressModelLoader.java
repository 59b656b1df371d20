/*
 * Glide model loader that hands each model, with the loader's shared Handler, to a new
 * ProgressDataFetcher.
 */
package com.bridarex.library.View.progress;

import android.os.Handler;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public class ProgressModelLoader implements ModelLoader {

    private Handler handler;

    public ProgressModelLoader(Handler handler) {
        this.handler = handler;
    }
    @Override
    public DataFetcher getResourceFetcher(Object model, int width, int height) {
        // The untyped overload casts the model to String, so a model of any other type throws
        // ClassCastException here.
        return getResourceFetcher((String) model, width, height);
    }

    public DataFetcher<InputStream> getResourceFetcher(String model, int width, int height) {
        return new ProgressDataFetcher(model, handler);
    }

}
