/*
 * Callbacks a share dialog invokes, one for each share target button plus one for cancel.
 */
package com.qihoo.haosou.sharecore;

/**
 * 分享事件处理接口
 *
 */
public interface IShareEvent {
    void onEventWeixinTimeline();

    void onEventWeixinFriends();

    void onEventWeibo();

    void onEventDouban();

    void onEventQQ();

    void onEventQZone();

    void onEventClipBoard();

    void onEventMessage();

    void onEventShareMore();

    void onEventCancel();
}
