/*
 * Flips the given check box on each click, so tapping the tip text next to the box toggles it the
 * same way as tapping the box itself.
 */
package com.qihoo.haosou.fragment;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener2 implements View.OnClickListener{

	final HistoryClearClickListener listener;
	final CheckBox box;
	
	CheckBoxToggleListener2(HistoryClearClickListener listener, CheckBox box){
		this.listener = listener;
		this.box = box;
	}
	
	@Override
	public void onClick(View v) {
        box.setChecked(!box.isChecked());
	}

}
