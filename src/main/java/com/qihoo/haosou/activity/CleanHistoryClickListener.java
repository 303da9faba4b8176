/*
 * Opens a clear-history dialog on click with a new ClearHistoryView as its body; the positive
 * button hands that same view to CleanHistoryConfirmListener, which performs the clearing.
 */
package com.qihoo.haosou.activity;

import android.app.Activity;
import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.ClearHistoryView;
import com.qihoo.haosou.view.dialog.DialogBuilder;

class CleanHistoryClickListener implements View.OnClickListener {
    final Activity activity;

    CleanHistoryClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new view is built per click, so each dialog starts from its own state.
        final ClearHistoryView dialog = new ClearHistoryView(v.getContext());
        new DialogBuilder(activity).
                setTitle(R.string.setting_clean_his).
                setCustomView(dialog).
                setNegativeButton(R.string.cancel, null).
                setPositiveButton(R.string.clean, new CleanHistoryConfirmListener(CleanHistoryClickListener.this, dialog)).
                show();
    }
}
