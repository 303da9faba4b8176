package com.qihoo.haosou.view;

/**
 * Told when a row of an EnhancedListView is swiped away or deleted.
 */
public interface DismissCallback {
    /**
     * Removes the item at position from the adapter's data. A non-null result is discarded once
     * the row is gone.
     */
    DismissResult onDismiss(EnhancedListView listView, int position);
}
