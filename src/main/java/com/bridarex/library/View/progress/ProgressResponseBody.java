package com.bridarex.library.View.progress;

import c.h.a.r;
import c.h.a.x;

import h.c_2;
import h.e_2;
import h.i_2;
import h.m;
import h.t;

import java.io.IOException;

public class ProgressResponseBody extends x {
    private ProgressListener progressListener;
    private x responseBody;
    private e_2 bufferedSource;
    public ProgressResponseBody(x responseBody,ProgressListener progressListener){

        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }
    @Override
    public long contentLength() {
        // Returns 0 if reading the wrapped length throws, so callers get a number instead of an
        // exception.
        long contentSize = 0;
        try {
            contentSize = responseBody.contentLength();
        } catch ( IOException e) {
            e.printStackTrace();
        }
        return contentSize;
    }

    @Override
    public r contentType() {
        return responseBody.contentType();
    }

    @Override
    public e_2 source() {
        // The wrapped source is built once and cached, so repeated calls share one buffer and one
        // running total. If building it throws, null is returned and the next call tries again.
        if (bufferedSource == null) {
             try {
                 bufferedSource = m.b(source(responseBody.source()));
             } catch (IOException e) {
                 e.printStackTrace();
             }
        }
        return bufferedSource;
    }
    private t source(t source) {
        return new i_2(source) {

            long totalBytesRead = 0l;
            @Override
            public long read(c_2 buffer, long byteCount) {

                long bytesRead = super.read(buffer, byteCount);

                 // A read of -1 marks the end and adds nothing, so the total stays the sum of
                 // bytes actually read.
                 totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                if(progressListener!=null){

                    // Called after every read, including the final -1 read. That read is the only
                    // one where done is true.
                    progressListener.progress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }

                return bytesRead;

            }

        };
    }
}
