package com.qihoo.haosou.view;

/**
 * Told when a row of an EnhancedListView is swiped away or deleted.
 */
public interface DismissCallback {
    /**
     * Removes the item at position from the adapter's data.
     */
    DismissResult onDismiss(EnhancedListView listView, int position);
}
