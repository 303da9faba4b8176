/*
 * Where a video was played from, sent as the loc field in playback reports.
 */
package com.qihoo.haosou.video;

/**
 * 视频所在位置
 */
public enum PlayLocation {

    /**
     * 搜索结果列表时
     */
    SEARCH_RESULT,
    /**
     * 加载式播放vr时
     */
    LOAD_PAGE,
    /**
     * 全屏播放时
     */
    FULL_SCREEN,

    /**
     * Reported when the caller gives no location.
     */
    UNKNOWN

}
