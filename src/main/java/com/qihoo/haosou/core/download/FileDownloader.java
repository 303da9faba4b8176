/*
 * Streams an HTTP entity's body into a file, optionally appending to what is already there. It
 * reports progress to a listener in bytes counted from the start of the file. A stop flag is
 * polled before the streams are opened and after each 1 KB chunk. Stopping and size mismatches
 * surface as IOException, which is rethrown without being declared.
 */
package com.qihoo.haosou.core.download;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class FileDownloader {
    /**
     * Once set to true, every later download on this instance fails at its first check until the
     * flag is set back to false.
     */
    private boolean stopped = false;

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public Object downloadToFile(HttpEntity entity, ProgressListener listener, String filename, boolean append) {
        // Null, empty or blank names return null without touching the file system.
        if(TextUtils.isEmpty(filename) || filename.trim().length() == 0)
            return null;
        File f = new File(filename);
        try {
            if (!f.exists())
                f.createNewFile();
            if (stopped)
                throw new IOException("user stop download thread");
            FileOutputStream out;
            long alreadyDownSize = 0;
            // When resuming, the existing file length counts as already downloaded: 400 bytes on
            // disk plus a 600-byte entity give a total of 1000.
            if (append) {
                alreadyDownSize = f.length();
                out = new FileOutputStream(filename, true);
            } else
                out = new FileOutputStream(filename);
            if (stopped) {
                out.close();
                throw new IOException("user stop download thread");
            }
            InputStream is = entity.getContent();
            try {
                if (stopped) {
                    out.close();
                    throw new IOException("user stop download thread");
                }

                long currentProgress = 0;
                long originUnzipSize = entity.getContentLength();
                // When the entity length is unknown (-1), totalSize is one less than the existing
                // size, and the size checks below are skipped.
                long totalSize = originUnzipSize + alreadyDownSize;

                int bytesRead;
                byte[] buffer = new byte[1024];
                while ((bytesRead = is.read(buffer, 0, buffer.length)) > 0) {
                    out.write(buffer, 0, bytesRead);
                    currentProgress += bytesRead;
                    listener.onProgress(totalSize, currentProgress + alreadyDownSize, false);

                    //检查是否外部停止下载
                    if (stopped) {
                        out.close();
                        throw new IOException("user stop download thread");
                    }

                    //检查是否补给数据错误
                    if (originUnzipSize > 0 && currentProgress + alreadyDownSize > totalSize) {
                        out.close();
                        throw new IOException("fatal error");
                    }
                }
                // This final callback fires before the total is verified, so a listener can see
                // finished=true for a download that then fails.
                listener.onProgress(totalSize, currentProgress + alreadyDownSize, true);

                //检查下载总量是否与预期一致
                if (originUnzipSize > 0 && (currentProgress + alreadyDownSize != totalSize)) {
                    out.close();
                    throw new IOException("fatal error");
                }

                out.close();
                return f;
            } finally {
                // Both streams are closed on every path; closing out again after an earlier close
                // has no further effect.
                try {
                    is.close();
                } finally {
                    out.close();
                }
            }
        }catch (IOException ex) {
            throw rethrow(ex);
        }
    }

    // 不声明受检异常, 原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
