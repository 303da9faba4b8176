/*
 * Callback that EditEnterKeyListener invokes once per released Enter key.
 */
package com.qihoo.haosou.view.searchview;

public interface EnterKeyCallback {
    public void onEnter();
}
