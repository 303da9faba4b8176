/*
 * A Runnable that holds a URL and context and calls the owner's jumpToUrl with them when
 * NovelDownloadHelper runs it on resume.
 */
package com.qihoo.haosou.broadcast2;

import android.content.Context;

class PendingJumpTask implements Runnable {

    final NovelDownloadHelper owner;
    final String url;
    final Context context;

    PendingJumpTask(NovelDownloadHelper owner, String url, Context context) {
        this.owner = owner;
        this.url = url;
        this.context = context;
    }

    @Override
    public void run() {
        owner.jumpToUrl(url, context);
    }
}
