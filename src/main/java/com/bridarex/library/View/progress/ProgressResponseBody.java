/*
 * Wraps an OkHttp response body so that each read of its content reports a running byte count to a
 * ProgressListener. The length and media type are passed through from the wrapped body. source()
 * builds, on first call, one buffered source over a forwarding source that counts bytes, and later
 * calls reuse it.
 */
package com.bridarex.library.View.progress;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class ProgressResponseBody extends ResponseBody {
    private ProgressListener progressListener;
    private ResponseBody responseBody;
    private BufferedSource bufferedSource;
    public ProgressResponseBody(ResponseBody responseBody,ProgressListener progressListener){

        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }
    @Override
    public long contentLength() {
        // If the wrapped body's length lookup throws IOException, the stack trace is printed and 0
        // is returned instead.
        long contentSize = 0;
        try {
            contentSize = responseBody.contentLength();
        } catch ( IOException e) {
            e.printStackTrace();
        }
        return contentSize;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
             try {
                 // This is built only once, so later calls share the same source and its running
                 // count is not reset; if wrapping throws, null is returned and the next call
                 // tries again.
                 bufferedSource = Okio.buffer(source(responseBody.source()));
             } catch (IOException e) {
                 e.printStackTrace();
             }
        }
        return bufferedSource;
    }
    private Source source(Source source) {
        return new ForwardingSource(source) {

            long totalBytesRead = 0l;
            @Override
            public long read(Buffer buffer, long byteCount) throws IOException {

                long bytesRead = super.read(buffer, byteCount);

                 // End of stream (-1) adds nothing, so the total counts only real bytes; for
                 // example, reads of 8192, then 4000, then -1 give totals of 8192, 12192 and
                 // 12192.
                 totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                if(progressListener!=null){

                    // done is true only on the read that returns -1, and the total length is asked
                    // of the wrapped body again on every read.
                    progressListener.progress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }

                return bytesRead;

            }

        };
    }
}
