/*
 * Click handler for a message row's delete button: shows a confirmation dialog and passes the
 * clicked view to MsgInfoDeleteConfirmListener, because that view's tag holds the row id to
 * delete.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

class MsgInfoDeleteClickListener implements View.OnClickListener {
    final MsgInfoCursorAdapter adapter;

    MsgInfoDeleteClickListener(MsgInfoCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        new DialogBuilder(adapter.activity)
                .setTitle(R.string.alert).setMessage(R.string.ensure_delete_msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ensure, new MsgInfoDeleteConfirmListener(this, v)).show();
    }
}
