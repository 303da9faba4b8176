/*
 * Runs when the clear-history dialog is confirmed. It clears the stored data, then refilters the
 * adapter with an empty query so the empty-input list is rebuilt, and finally shows a success
 * toast.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Toast;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.ClearHistoryView;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener
{
    final CheckBox checkBox;
    final ClearHistoryClickListener owner;

    ClearHistoryConfirmListener(ClearHistoryClickListener owner, CheckBox box)
    {
        this.owner = owner;
        checkBox = box;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Search data is always cleared, and web history only when the box is ticked.
        ClearHistoryView.cleanSearchData();
        if (this.checkBox.isChecked())
            ClearHistoryView.cleanWebHistory();
        // An empty constraint sends SuggestFilter down its history-and-hot-words branch, so the
        // rows are rebuilt from the now-cleared history.
        this.owner.adapter.getFilter().filter("");
        Toast.makeText(QihooApplication.getInstance(), R.string.claer_search_history_success, Toast.LENGTH_SHORT).show();
    }
}
