package com.qihoo.haosou.video;

import android.webkit.WebView;

/**
 * One video a page asks to play: its URL as found on the page and as played (after a redirect),
 * the site it belongs to, whether the SDK must pre-crack it, and the page, query and location it
 * was found at. The play result is reported with those (VideoHelper.reportVideoResult), which
 * also keeps a failed URL in the one-hour fail cache.
 */
public class VideoInfo {
    private final String oriVideoUrl;
    private String videoUrl;
    private final String website;
    private final boolean needPreCrack;
    private final WebView webView;
    private final String query;
    private final PlayLocation location;

    public VideoInfo(WebView webView, String videoUrl, String website, boolean needPreCrack, String query,
            PlayLocation location) {
        this.webView = webView;
        this.oriVideoUrl = videoUrl;
        this.videoUrl = videoUrl;
        this.website = website;
        this.needPreCrack = needPreCrack;
        this.query = query;
        this.location = location;
    }

    public String getOriVideoUrl() {
        return oriVideoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isNeedPreCrack() {
        return needPreCrack;
    }

    public WebView getWebView() {
        return webView;
    }

    public void onPlaySuccessed() {
        VideoHelper.reportVideoResult(oriVideoUrl, true, false, query, location);
    }

    public void onPlayFailure(Throwable reason, boolean timeout) {
        VideoHelper.reportVideoResult(oriVideoUrl, false, timeout, query, location);
    }
}
