/*
 * Confirm-button handler for the clear-history dialog built by HistoryClearClickListener. It reads
 * the shared check box only when the button is pressed, clears stored data, reloads the fragment's
 * history list and shows a success toast.
 */
package com.qihoo.haosou.fragment;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Toast;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.ClearHistoryView;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener{

	final HistoryClearClickListener listener;
	final CheckBox box;
	
	ClearHistoryConfirmListener(HistoryClearClickListener listener, CheckBox box){
		this.listener = listener;
		this.box = box;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        // Web history is always cleared. Search data is cleared as well only when the box is
        // ticked.
        ClearHistoryView.cleanWebHistory();
        if(box.isChecked()) {
            ClearHistoryView.cleanSearchData();
        }
        // Reloads with false and null, unlike the per-entry delete confirm listeners, which pass
        // true and the selected history entry.
        listener.fragment.loadHistory(false, null);
        Toast.makeText(listener.fragment.getActivity().getApplicationContext(), R.string.dialog_clean_his_success, Toast.LENGTH_SHORT).show();
	}

}
