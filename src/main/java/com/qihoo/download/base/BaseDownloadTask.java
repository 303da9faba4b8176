/*
 * Downloads one or more URLs in order into numbered files derived from a save path, keeping
 * partial data in ".tmp" files so that later attempts resume. A subclass supplies the save path
 * through createSavePath. It sets the URL list with addDownloadUrl and then calls downloadFile,
 * usually from downloadPrepared, which startDownload invokes. Each segment runs on a thread from
 * createDownloadThread, whose callbacks update the shared size, speed and status fields and drive
 * downloadNextFile. Once every numbered file exists, a single-URL download is renamed to the plain
 * save path and the task is marked with status 60.
 */
package com.qihoo.download.base;

import android.text.TextUtils;

import com.qihoo.qplayer.util.FileUtils;
import com.qihoo.qplayer.util.MyLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDownloadTask extends AbsDownloadTask implements
        CalcDownloadSpeed.ISpeedChangedListener {
    private static final String TAG = "BaseDownloadTask";

    private static final String TEMP_FILE_SUFFIX = ".tmp";

    /**
     * Index of the URL being fetched, or -1 before the first. It lets downloadNextFile tell an
     * untried segment from one that was already attempted but left no file.
     */
    protected int mDownloadingIndex;

    protected int mDownloadUrlCount;

    protected HashMap<String, String> mHeader;

    /**
     * Sum of the completed segment files before the current one, added to the running thread's
     * byte count to give mDownloadSize.
     */
    protected long mFinishedFileSize;

    /**
     * Full length from the Content-Range header when it exceeds the response's content length,
     * else 0; onThreadSucess compares the temp file against it.
     */
    private long mResponseTotalSize;

    private final int MAX_RETRY_TIMES = 6;

    /**
     * Read only when a thread is built, so a change affects the next segment or retry, not a
     * running thread.
     */
    protected int mMaxRetryTimes = MAX_RETRY_TIMES;

    protected AbsDownloadThread mDownloadThread;

    private String mTempFilePath;

    private List<String> mDownloadUrls;

    private CalcDownloadSpeed mCalSpeed = new CalcDownloadSpeed();

    protected abstract String createSavePath();

    protected abstract void downloadPrepared();

    public BaseDownloadTask() {
        mCalSpeed.setSpeedListener(this);
    }

    @Override
    public void startDownload() {
        super.startDownload();
        downloadPrepared();
    }

    /**
     * Fails with error code 6 when the path is empty or the URL list is null or empty. Otherwise
     * it stops any running thread and starts the segment scan from the beginning.
     */
    protected void downloadFile() {
        mSavePath = createSavePath();
        if (TextUtils.isEmpty(mSavePath) || mDownloadUrls == null
                || mDownloadUrls.size() <= 0) {
            super.onThreadFail(null, 6);
        } else {
            if (mDownloadThread != null) {
                mDownloadThread.stopDownload();
            }
            // -1 makes downloadNextFile treat index 0 as not yet attempted.
            mDownloadingIndex = -1;
            mDownloadUrlCount = mDownloadUrls.size();
            downloadNextFile();
        }
    }

    @Override
    public void stopDownload() {
        MyLog.d(TAG, "stopDownload() mDownloadThread: " + mDownloadThread);
        if (mDownloadThread != null) {
            mDownloadThread.stopDownload();
            mDownloadThread = null;
        }
        mDownloadSpeed = 0;
        super.stopDownload();
    }

    @Override
    public void deleteDownload() {
        if (mDownloadThread != null) {
            mDownloadThread.stopDownload();
            mDownloadThread = null;
        }

        deleteAllFiles();
        super.deleteDownload();
    }

    /**
     * If the temp file already holds bytes, the thread starts at that offset, so a 4096-byte temp
     * file resumes from position 4096.
     */
    protected AbsDownloadThread createDownloadThread() {
        HttpDownloadThread downloadThread = new HttpDownloadThread(
                mDownloadUrl, mTempFilePath, mMaxRetryTimes);
        downloadThread.setDownloadThreadListener(this);

        File file = new File(mTempFilePath);
        if (file != null && file.exists()) {
            long fileLength = file.length();
            MyLog.e(TAG, "downloadFile: file.length()" + fileLength);
            if (fileLength != 0) {
                downloadThread.setStartDownloadPostion(fileLength);
            }
        }
        
        if (mHeader != null) {
            downloadThread.setDownloadRequestHeader(mHeader);
        }
        return downloadThread;
    }

    public void setMaxRetryTimes(int maxTimes) {
        mMaxRetryTimes = maxTimes;
    }

    public int getMaxRetryTimes() {
        return mMaxRetryTimes;
    }

    public void addDownloadUrl(List<String> downloadUrls) {
        mDownloadUrls = downloadUrls;
    }

    /**
     * Counts existing final segment files into mFinishedFileSize and starts the first missing one.
     * For example, with 3 URLs, an existing _0 file of 100 bytes, no _1 file and mDownloadingIndex
     * 0, the sum becomes 100 and index 1 starts. If the first missing index is at or below
     * mDownloadingIndex, that segment already ran without producing a file, so the task gets error
     * 1 and status 50 instead of retrying. If no file is missing, it publishes the size, renames
     * and finishes.
     */
    private void downloadNextFile() {
        for (int i = 0; i < mDownloadUrlCount; i++) {
            // Resetting on each scan keeps repeated calls from adding the same files twice.
            if (i == 0) {
                mFinishedFileSize = 0;
            }

            String filePath = getFilePath(i);
            File file = new File(filePath);
            if (file.exists()) {
                mFinishedFileSize += file.length();
                continue;
            }

            if (i <= mDownloadingIndex) {
                mDownloadErrorCode = 1;
                mDownloadStatus = 50;
                notifyTaskStatusChanged();
            } else {
                MyLog.d(TAG, "downloadNextFile i: " + i + ", mDownloadUrlCount: "
                        + mDownloadUrlCount);
                // The ".tmp" suffix is stripped by renameFileTo after success, which makes
                // file.exists() true on the next scan.
                downloadFile(mDownloadUrls.get(i), filePath + TEMP_FILE_SUFFIX);
                mDownloadingIndex = i;
            }
            return;
        }

        notifyTaskSizeChanged();
        mDownloadThread = null;
        renameFilePath();
        downloadFinish();
    }

    /**
     * Stores the URL and temp path in fields that createDownloadThread and onThreadSucess read.
     * Parent directories are created only when the temp file is new.
     */
    protected void downloadFile(String downloadUrl, String tempSavePath) {
        mDownloadUrl = downloadUrl;
        mTempFilePath = tempSavePath;

        File tmpFile = new File(mTempFilePath);
        if (!tmpFile.exists()) {
            tmpFile.getParentFile().mkdirs();
        }

        MyLog.d(TAG, "downloadFile downloadUrl: " + downloadUrl + ", savePath: "
                + tempSavePath + ",mFinishedFileSize : " + mFinishedFileSize);

        mDownloadThread = createDownloadThread();
        if (mDownloadThread != null) {
            mDownloadThread.start();
        }
    }

    @Override
    public void onThreadFail(AbsDownloadThread downloadThread, int errorCode) {
        MyLog.e(TAG, "onThreadFail downloadThread: " + downloadThread
                + ",errorCode: " + errorCode);
        mDownloadErrorCode = errorCode;
        if (mDownloadErrorCode == 2) {
            mDownloadStatus = 80;
        } else {
            mDownloadStatus = 50;
        }
        notifyTaskStatusChanged();
    }

    @Override
    public void onThreadSucess(AbsDownloadThread downloadThread) {
        File tmpFile = new File(mTempFilePath);
        // temp file is shorter than the total reported by the server: fetch the rest
        if (tmpFile != null && mResponseTotalSize > tmpFile.length()) {
            MyLog.e(TAG, "onThreadSucess mResponseTotalSize "
                    + mResponseTotalSize + ", file.length(): "
                    + tmpFile.length());
            // Same URL and same temp file; createDownloadThread resumes from the file's current
            // length.
            downloadFile(mDownloadUrls.get(mDownloadingIndex), mTempFilePath);
        } else {
            // Renames the segment before scanning so that the scan counts it as finished and moves
            // on.
            renameFileTo();
            downloadNextFile();
        }
    }

    @Override
    public void onResponseReturned(AbsDownloadThread downloadThread,
            long contentLength, Map<String, java.util.List<String>> headers) {
        // Reset for each response so that a total from an earlier segment cannot trigger a
        // refetch.
        mResponseTotalSize = 0;

        if (headers != null && headers.size() > 0) {
            List<String> list = headers.get("Content-Range");
            String header = null;
            if (list != null && list.size() > 0) {
                header = list.get(0);
            }

            if (header != null) {
                // Content-Range ends in "/total". For example, "bytes 500-999/2000" with
                // contentLength 500 gives mResponseTotalSize 2000.
                String[] range = header.split("/");
                if (range != null && range.length > 1) {
                    long totalRange;
                    try {
                        totalRange = Long.parseLong(range[1]);
                    } catch (NumberFormatException e) {
                        // total length may be unknown ("*")
                        totalRange = 0;
                    }
                    if (totalRange > contentLength) {
                        mResponseTotalSize = totalRange;
                        MyLog.e(TAG, "onResponseReturned totalRange: "
                                + mResponseTotalSize + ", contentLength: "
                                + contentLength);
                    }
                }
            }
        }

        calculateTotalSize(contentLength);
    }

    /**
     * With one URL and a positive length, the total is that length. Otherwise the first estimate
     * is the length times the URL count, raised whenever finished bytes plus the current length
     * exceed it. For example, 3 URLs with a first length of 1000 give 3000; finished 2500 plus
     * current 800 then raises it to 3300.
     */
    protected void calculateTotalSize(long contentLength) {
        MyLog.d(TAG, "calculateTotalSize before contentLength: " + contentLength
                + ", mFinishedFileSize: " + mFinishedFileSize + ", mTotalSize: "
                + mTotalSize);
        if (mDownloadUrlCount == 1 && contentLength > 0) {
            mTotalSize = contentLength;
        } else {
            if (mTotalSize <= 0) {
                mTotalSize = contentLength * mDownloadUrlCount;
            }
            long downloadedSize = mFinishedFileSize + contentLength;
            if (downloadedSize > mTotalSize) {
                mTotalSize = downloadedSize;
            }
        }

        MyLog.e(TAG, "calculateTotalSize end contentLength: " + contentLength
                + ", mFinishedFileSize: " + mFinishedFileSize + ", mTotalSize: "
                + mTotalSize);
    }

    @Override
    public void onDownloadSizeChanged(AbsDownloadThread downloadThread,
            long length) {
        // length counts only the current segment's bytes so far.
        mDownloadSize = mFinishedFileSize + length;
        calculationSpeed();
        notifyTaskSizeChanged();
    }

    protected void calculationSpeed() {
        if (mCalSpeed != null) {
            mDownloadSpeed = mCalSpeed.calculation(mDownloadSize);
        }
    }

    protected void downloadFinish() {
        mDownloadStatus = 60;
        notifyTaskStatusChanged();
    }

    /**
     * Only a single-URL download is renamed from "<path>_0" to the save path; multi-URL segments
     * keep their numbered names.
     */
    protected void renameFilePath() {
        if (mDownloadUrlCount == 1) {
            renameFileTo(getFilePath(0), mSavePath);
        }
    }

    /**
     * For example, "a.zip_0.tmp" becomes "a.zip_0". Paths without the suffix are left alone.
     */
    private void renameFileTo() {
        if (mTempFilePath != null && mTempFilePath.endsWith(TEMP_FILE_SUFFIX)) {
            String newPath = mTempFilePath.substring(0,
                    mTempFilePath.lastIndexOf(TEMP_FILE_SUFFIX));
            renameFileTo(mTempFilePath, newPath);
        }
    }

    /**
     * Returns false when src does not exist or File.renameTo fails.
     */
    protected boolean renameFileTo(String src, String dst) {
        boolean result = false;
        File file = new File(src);
        if (file.exists()) {
            result = file.renameTo(new File(dst));
        }

        MyLog.d(TAG, "renameFileTo src: " + src + ", dst: " + dst + ", result: "
                + result);
        return result;
    }

    /**
     * Before completion with a known URL count, it removes each numbered file and its ".tmp".
     * Otherwise it deletes mSavePath with deleteFolder. The path is recreated first in case
     * downloadFile never ran on this instance.
     */
    protected void deleteAllFiles() {
        MyLog.d(TAG, "deleteAllFiles mSavePath: " + mSavePath + ", mDownloadUrlCount: " + mDownloadUrlCount);
        if (TextUtils.isEmpty(mSavePath)) {
            mSavePath = createSavePath();
        }

        if (!isDownloaded() && mDownloadUrlCount != 0) {
            MyLog.d(TAG, "file downloading, delete file mDownloadUrlCount " + mDownloadUrlCount);
            for (int i = 0; i < mDownloadUrlCount; i++) {
                String filePath = getFilePath(i);
                FileUtils.deleteFile(filePath + TEMP_FILE_SUFFIX);
                FileUtils.deleteFile(filePath);
            }
        } else {
            MyLog.d(TAG, "file downloaded, delete filePath: " + mSavePath);
            FileUtils.deleteFolder(mSavePath);
        }
    }

    /**
     * A non-negative index adds "_" and the index, so "/files/a.zip" with 0 gives
     * "/files/a.zip_0". A negative index returns the bare save path.
     */
    protected String getFilePath(int postfix) {
        if (TextUtils.isEmpty(mSavePath)) {
            mSavePath = createSavePath();
        }

        StringBuilder builder = new StringBuilder(mSavePath);
        if (postfix >= 0) {
            builder.append("_").append(postfix);
        }

        return builder.toString();
    }

    /**
     * Called by mCalSpeed, which registers this listener in the constructor.
     */
    @Override
    public void onSpeedChaned(int speed) {
        MyLog.d(TAG, "onSpeedChaned speed: " + speed);
        mDownloadSpeed = speed;
        notifyTaskSpeedChaned();
    }

}
