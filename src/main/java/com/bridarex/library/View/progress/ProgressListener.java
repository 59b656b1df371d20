/*
 * Callback receiving bytes read so far, the total length, and whether reading has finished.
 */
package com.bridarex.library.View.progress;

public interface ProgressListener {
    void progress(long read, long total, boolean done);
}
