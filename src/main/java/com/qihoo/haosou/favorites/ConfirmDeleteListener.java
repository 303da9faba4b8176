/*
 * Dialog confirm handler that removes from the database the favorite with the url of the adapter's
 * selectedBean, under the adapter's type.
 */
package com.qihoo.haosou.favorites;

import android.content.DialogInterface;

import com.qihoo.haosou.db.DBFrontendManager;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final DeleteClickListener parent;

    ConfirmDeleteListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // selectedBean is read at tap time and is set by DeleteClickListener just before it shows
        // the dialog.
        DBFrontendManager.getInstance().removeFavorite(parent.adapter.type, parent.adapter.selectedBean.url);
    }

}
