/*
 * Receives the new scroll position followed by the previous one.
 */
package com.qihoo.haosou.view.searchview;

public interface ScrollChangeListener {
    void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
