/*
 * Deferred task that empties and then closes a context menu; ContextMenuListener posts it after
 * adding a placeholder item.
 */
package com.qihoo.haosou.view.searchview;

import android.view.ContextMenu;

class ClearMenuRunnable implements Runnable {
    final ContextMenu menu;
    final ContextMenuListener owner;
    ClearMenuRunnable(ContextMenuListener paramMenuListener, ContextMenu paramContextMenu) {
        this.owner = paramMenuListener;
        menu = paramContextMenu;
    }

    @Override
    public void run() {
        menu.clear();
        menu.close();
    }
}
