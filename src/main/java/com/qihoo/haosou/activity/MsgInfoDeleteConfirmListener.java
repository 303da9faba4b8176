/*
 * Runs when deleting one message is confirmed: builds the provider uri from the row id on the
 * delete button's tag, deletes that row and reloads the list only when the adapter's cursor held
 * fewer than two rows.
 */
package com.qihoo.haosou.activity;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.qihoo.haosou._public.db.MsgInfoProvider;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

class MsgInfoDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MsgInfoDeleteClickListener parent;
    final View view;

    MsgInfoDeleteConfirmListener(MsgInfoDeleteClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // delete the message whose id is stored in the view's tag
        Uri messageUri = ContentUris.withAppendedId(MsgInfoProvider.CONTENT_URI,
                (Integer) view.getTag());
        // A failed delete is only logged; the reload check below still runs.
        try {
            parent.adapter.activity.getContentResolver().delete(messageUri, null, null);
        } catch (Exception e) {
            LogUtil2.log("yyy", "delete: disk io exception:" + e);
        }

        // With a cursor of 0 or 1 rows, as when deleting the last message, the list is reloaded;
        // with two or more, no reload is requested here.
        if(parent.adapter.getCursor() != null && parent.adapter.getCursor().getCount() < 2) {
            parent.adapter.activity.reloadMessages();
        }
    }
}
