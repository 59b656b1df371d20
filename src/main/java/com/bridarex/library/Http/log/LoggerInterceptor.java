/*
 * Logs the method and URL of each request and its body before passing it down the chain. After the
 * response arrives, it logs the code and, for text-like content, up to MAX_LOG_BODY bytes of the
 * body; the response is returned unchanged.
 */
package com.bridarex.library.Http.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 打印请求和响应的拦截器，日志的 tag 由构造参数指定；响应原样返回，响应体仍可读取。
 */
public class LoggerInterceptor implements Interceptor {
    // 响应体最多打印这么多字节
    private static final long MAX_LOG_BODY = 1024 * 1024;
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        logResponse(response);
        return response;
    }

    private void logRequest(Request request) throws IOException {
        Log.d(tag, "--> " + request.method() + " " + request.url());
        RequestBody body = request.body();
        // GET requests carry no body, so only the request line is logged.
        if (body == null) {
            return;
        }
        // Multipart bodies, which may hold file content, are summarized by their part count
        // instead of being copied.
        if (body instanceof MultipartBody) {
            Log.d(tag, "body: multipart, " + ((MultipartBody) body).size() + " parts");
        } else {
            Buffer buffer = new Buffer();
            // Other bodies are written into a memory buffer and logged as UTF-8, so a form body
            // appears as its encoded key=value pairs.
            body.writeTo(buffer);
            Log.d(tag, "body: " + buffer.readUtf8());
        }
    }

    private void logResponse(Response response) throws IOException {
        Log.d(tag, "<-- " + response.code() + " " + response.request().url());
        if (response.body() == null) {
            return;
        }
        MediaType type = response.body().contentType();
        // A missing content type falls through, and the body is logged as text.
        if (type != null && !isText(type)) {
            Log.d(tag, "body: " + type);
            return;
        }
        // peekBody 复制一份，不消耗原响应体
        Log.d(tag, "body: " + response.peekBody(MAX_LOG_BODY).string());
    }

    private static boolean isText(MediaType type) {
        String subtype = type.subtype();
        // For example, text/plain and application/json count as text, but image/png does not, so
        // only its type is logged.
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html");
    }
}
