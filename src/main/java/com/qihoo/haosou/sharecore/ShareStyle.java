/*
 * Tags a share request as either the default or the subscription style.
 */
package com.qihoo.haosou.sharecore;

public enum ShareStyle {
    DEFAULT,
    /**
     *订阅模块的分享框
     */
    SUBSCRIBE;

    private ShareStyle() {
    }
}
