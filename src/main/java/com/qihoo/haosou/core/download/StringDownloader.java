/*
 * Reads an HTTP entity's whole body into memory and decodes it with the given charset. Progress is
 * reported after every chunk and once more when reading is done. I/O errors are rethrown without
 * being declared.
 */
package com.qihoo.haosou.core.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class StringDownloader {
    public Object readToString(HttpEntity entity, ProgressListener listener, String charset) {
        // A null entity returns null and calls no listener; a null listener is allowed.
        if(entity == null)
            return null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // May be -1 when the length is unknown; the listener receives it unchanged.
            long target = entity.getContentLength();
            long progress = 0;
            int count;
            InputStream is = entity.getContent();
            while((count = is.read(buffer)) != -1) {
                output.write(buffer, 0, count);
                progress += count;
                if(listener != null)
                    listener.onProgress(target, progress, false);
            }
            if(listener != null)
                listener.onProgress(target, progress, true);
            byte[] bodyBytes = output.toByteArray();
            output.close();
            is.close();
            // An unsupported charset name throws UnsupportedEncodingException, which is an
            // IOException, so it also goes through rethrow.
            return new String(bodyBytes, charset);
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
