/*
 * Runs when clearing all messages is confirmed: issues a provider delete with no selection, then
 * asks the message activity to reload its list.
 */
package com.qihoo.haosou.activity;

import android.content.DialogInterface;

import com.qihoo.haosou._public.db.MsgInfoProvider;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

class MsgInfoClearConfirmListener implements DialogInterface.OnClickListener {
    final MsgInfoClearClickListener owner;

    MsgInfoClearConfirmListener(MsgInfoClearClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // clean all Msginfo

        try {
            owner.activity.getContentResolver().delete(MsgInfoProvider.CONTENT_URI, null, null);
        } catch (Exception e) {
            LogUtil2.log("yyy", "delete: disk io exception:" + e);
        }
        // The reload runs even if the delete threw, so the list shows whatever the provider still
        // holds.
        owner.activity.reloadMessages();
    }
}
