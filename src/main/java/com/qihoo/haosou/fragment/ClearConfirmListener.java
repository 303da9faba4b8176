/*
 * Positive-button handler for the clear-all dialog. It passes the check box's state at confirm
 * time to clearAll, then sends message 0 to the fragment's uiHandler, as DownloadReceiver does.
 */
package com.qihoo.haosou.fragment;

import android.content.DialogInterface;
import android.widget.CheckBox;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final ClearAllClickListener parent;
    final CheckBox checkBox;

    ClearConfirmListener(final ClearAllClickListener parent, final CheckBox checkBox) {
        this.parent = parent;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.owner.downloadManager.clearAll(checkBox.isChecked());
        parent.owner.uiHandler.sendEmptyMessage(0);
    }
}
