/*
 * The hooks RequestCall drives for each request; the id in every method echoes the value set with
 * the builder's id().
 */
package com.bridarex.library.Http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在子线程把响应转成 T，onResponse/onError 在主线程调用。
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
