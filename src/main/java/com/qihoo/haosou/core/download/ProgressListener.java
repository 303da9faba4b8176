/*
 * Receives the expected total, the byte count so far, and whether the transfer has finished.
 */
package com.qihoo.haosou.core.download;

public interface ProgressListener {
    public void onProgress(long target, long progress, boolean finished);
}
