/*
 * When run, tells the fragment's adapter that its data changed, so the refresh can be posted as a
 * Runnable.
 */
package com.qihoo.haosou.fragment;

class NotifyDataSetChangedRunnable implements Runnable {
    final DynamicFragment fragment;

    NotifyDataSetChangedRunnable(DynamicFragment dynamicFragment) {
        fragment = dynamicFragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }
}
