package com.qihoo.obsatec.core.download;

public interface ProgressListener {
    public void onProgress(long target, long progress, boolean finished);
}
