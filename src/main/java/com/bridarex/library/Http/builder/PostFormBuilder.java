/*
 * Builds a POST RequestCall. With no files, the params become a URL-encoded form body; otherwise
 * the body is multipart/form-data, with the params as text fields followed by one file part per
 * entry in files, keyed by field name and file name.
 */
package com.bridarex.library.Http.builder;

import com.bridarex.library.Http.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 表单请求：只有参数时发普通表单；带文件时发 multipart 表单。
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    // 表单字段名 -> (文件名 -> 文件)
    private final Map<String, Map<String, File>> files = new LinkedHashMap<>();

    /**
     * 上传文件，files 的 key 是上传时的文件名。
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        // Calling again with the same key replaces that field's whole file map instead of merging
        // into it.
        this.files.put(key, files);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
            body = builder.build();
        } else {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            // Example: files("img", {a.jpg -> f1, b.jpg -> f2}) yields two parts, both named img,
            // with file names a.jpg and b.jpg.
            for (Map.Entry<String, Map<String, File>> part : files.entrySet()) {
                for (Map.Entry<String, File> file : part.getValue().entrySet()) {
                    RequestBody fileBody = RequestBody.create(guessMimeType(file.getKey()), file.getValue());
                    builder.addFormDataPart(part.getKey(), file.getKey(), fileBody);
                }
            }
            body = builder.build();
        }
        Request request = new Request.Builder().url(url).post(body).build();
        return new RequestCall(request, id);
    }

    private static MediaType guessMimeType(String fileName) {
        // The type is looked up from the extension of the file name in the JDK's file name map; a
        // name it does not recognize, such as one with no extension, falls back to
        // application/octet-stream.
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName);
        return MediaType.get(type == null ? "application/octet-stream" : type);
    }
}
