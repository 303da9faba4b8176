/*
 * Confirm handler that deletes the fragment's selected history entry through loadHistory(true,
 * entry). It rechecks the shared field when the button is pressed rather than relying on the
 * earlier check.
 */
package com.qihoo.haosou.fragment;

import android.content.DialogInterface;

class HistoryDeleteConfirmListener implements DialogInterface.OnClickListener{

	final HistoryDeleteClickListener parent;
	
	HistoryDeleteConfirmListener(HistoryDeleteClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (parent.adapter.fragment.selectedHistory != null) {
            parent.adapter.fragment.loadHistory(true, parent.adapter.fragment.selectedHistory);
        }
	}

}
