/*
 * Opens the clear-history confirmation dialog. It inflates a layout holding a message, a check box
 * and a tip text, wires the tip text to CheckBoxToggleListener2 and the confirm button to
 * ClearHistoryConfirmListener, and gives both the same check box. The confirm handler reads the
 * box only when pressed, so the user's last toggle decides whether search data is cleared too.
 */
package com.qihoo.haosou.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

class HistoryClearClickListener implements View.OnClickListener{

	final HistoryFragment fragment;
	
	HistoryClearClickListener(HistoryFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        View cleanView = inflater.inflate(R.layout.dialog_checkbox_content, null);
        CheckBox checkBox = (CheckBox) cleanView.findViewById(R.id.dialog_content_checkbox);            
        // Unticked each time the dialog opens, so search data is kept unless the user opts in.
        checkBox.setChecked(false);
        ((TextView) cleanView.findViewById(R.id.dialog_content_text)).setText(fragment.getActivity().getText(R.string.activity_clean_his));
        TextView tipsView = (TextView) cleanView.findViewById(R.id.dialog_content_checkbox_text);
        tipsView.setText(fragment.getActivity().getText(R.string.setting_clean_search_history_too));
        tipsView.setOnClickListener(new CheckBoxToggleListener2(this, checkBox));
        new DialogBuilder(v.getContext()).setTitle(R.string.alert).setCustomView(cleanView).
            setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ensure, new ClearHistoryConfirmListener(this, checkBox)).show();

	}

}
