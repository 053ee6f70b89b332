/*
 * Receives bytes read so far, the total length, and whether reading finished.
 */
package com.obnefen.volafox.core.http.download;

public interface ProgressListener {
    void onProgress(long currentBytes, long totalBytes, boolean done);
}
