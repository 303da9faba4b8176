package com.qihoo.haosou.sharecore;

import com.qihoo.haosou.sharecore.aidl.IShareResourceFetcher;

/**
 * Holds the fetcher of the share in progress, from ShareService until ShareActivity reads it.
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private IShareResourceFetcher shareCallback;

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void setShareCallback(IShareResourceFetcher callback) {
        shareCallback = callback;
    }

    public IShareResourceFetcher getShareCallback() {
        return shareCallback;
    }
}
