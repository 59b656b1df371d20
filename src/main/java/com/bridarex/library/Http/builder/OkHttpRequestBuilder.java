/*
 * Holds the fluent state shared by request builders; the self-referencing type parameter lets url,
 * addParams and id return the concrete builder, so subclass methods stay reachable in a chain.
 */
package com.bridarex.library.Http.builder;

import com.bridarex.library.Http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求构建器的公共部分：url、参数和回调里带回的 id。
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    /**
     * Insertion order is kept, and adding a key again overwrites its value in place.
     */
    protected Map<String, String> params = new LinkedHashMap<>();
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public abstract RequestCall build();
}
