/*
 * Reads the body once as a string, then returns it as it is or maps it to the type argument with
 * one shared Gson.
 */
package com.bridarex.library.Http.callback;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 按泛型类型解析响应：T 为 String 时直接返回响应体，否则用 Gson 解析成 T。
 * T 取自子类（通常是匿名类）的泛型父类。
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private static final Gson GSON = new Gson();

    @SuppressWarnings("unchecked")
    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String body = response.body().string();
        // The instance's class must extend GenericsCallback directly with a concrete argument; for
        // example, new GenericsCallback<CityBean>() {} yields CityBean.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) body;
        }
        return GSON.fromJson(body, type);
    }
}
