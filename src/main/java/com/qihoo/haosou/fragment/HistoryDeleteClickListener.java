/*
 * Click handler for a row's delete menu item. It asks for confirmation only when the fragment
 * already holds a selected history entry; HistoryDeleteConfirmListener carries out the deletion.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

class HistoryDeleteClickListener implements View.OnClickListener{

	final HistoryExpandableAdapter adapter;
	
	HistoryDeleteClickListener(HistoryExpandableAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// selectedHistory is set by HistoryItemDeleteClickListener; without it there is no entry
		// to delete.
		if (adapter.fragment.selectedHistory == null) {
			return;
		}
		new DialogBuilder(adapter.fragment.getActivity()).setTitle(R.string.alert).setMessage(R.string.ensure_delete_history)
		.setPositiveButton(R.string.delete, new HistoryDeleteConfirmListener(this)).setNegativeButton(R.string.cancel, null).show();
	}

}
