/*
 * Runs when the clear-history dialog is confirmed: clears whatever the ClearHistoryView has
 * checked and shows a success toast only if something was selected.
 */
package com.qihoo.haosou.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.ClearHistoryView;

class CleanHistoryConfirmListener implements DialogInterface.OnClickListener {
    final CleanHistoryClickListener outer;
    final ClearHistoryView dialog;

    CleanHistoryConfirmListener(CleanHistoryClickListener cleanHistoryClickListener, ClearHistoryView dialog) {
        outer = cleanHistoryClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field, not the DialogInterface parameter of the same name, is the view holding the
        // choices.
        this.dialog.cleanChecked();
        if (this.dialog.hasCleanSelection()) {
            Toast.makeText(outer.activity, R.string.dialog_clean_his_success, Toast.LENGTH_SHORT).show();
        }
    }
}
