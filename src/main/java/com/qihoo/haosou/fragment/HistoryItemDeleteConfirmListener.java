/*
 * Confirm button for the per-entry delete dialog. It rereads the fragment's selectedHistory when
 * pressed and, when it is set, deletes that entry through loadHistory(true, entry).
 */
package com.qihoo.haosou.fragment;

import android.content.DialogInterface;

class HistoryItemDeleteConfirmListener implements DialogInterface.OnClickListener{

	final HistoryItemDeleteClickListener parent;
	
	HistoryItemDeleteConfirmListener(HistoryItemDeleteClickListener parent){
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        if (parent.adapter.fragment.selectedHistory != null) {
            parent.adapter.fragment.loadHistory(true, parent.adapter.fragment.selectedHistory);
        }
	}

}
