package com.qihoo.haosou.view.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.URLUtil;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * Asks first, naming the file, and downloads as WebDownloadListener does only when the user
 * agrees.
 */
public class DialogDownloadListener extends WebDownloadListener {
    private final Context context;

    public DialogDownloadListener(Context context, BrowserWebView webView) {
        super(webView);
        this.context = context;
    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition,
                                final String mimetype, final long contentLength) {
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.webview_download_ask, fileName))
                .setPositiveButton(R.string.webview_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogDownloadListener.super.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
