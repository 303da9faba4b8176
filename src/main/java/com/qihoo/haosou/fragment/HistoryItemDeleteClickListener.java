/*
 * Click handler for a row's arrow. It stores the tapped entry in the fragment's shared
 * selectedHistory and asks for delete confirmation, which HistoryItemDeleteConfirmListener carries
 * out. HistoryDeleteClickListener reads the same field, so the menu's delete item acts on
 * whichever entry was last chosen here.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

import com.qihoo.haosou.bean.HistorySearchBean;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

import java.util.List;

class HistoryItemDeleteClickListener implements View.OnClickListener{

	final HistoryExpandableAdapter adapter;
	final int groupPosition;
	final int childPosition;
	
	HistoryItemDeleteClickListener(HistoryExpandableAdapter adapter, int groupPosition, int childPosition){
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	
	@Override
	public void onClick(View v) {
		List<HistorySearchBean> list = adapter.fragment.getHistoryList(groupPosition);
		// Positions are captured when the row is bound; if the list has shrunk since then, the
		// click is ignored instead of indexing past the end.
		if (childPosition < list.size()){
			adapter.fragment.selectedHistory = list.get(childPosition);
			if (adapter.fragment.selectedHistory == null){
				return;
			}
			new DialogBuilder(adapter.fragment.getActivity()).setTitle(R.string.alert).setMessage(R.string.ensure_delete_history).
            setPositiveButton(R.string.delete, new HistoryItemDeleteConfirmListener(this)).setNegativeButton(R.string.cancel, null).show();
		}
	}

}
