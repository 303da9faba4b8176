/*
 * Flips the given checkbox each time the attached view is clicked. The clear-history dialog
 * attaches it to the checkbox's text label, so tapping the label also toggles the box.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
    final CheckBox checkBox;
    final ClearHistoryClickListener owner;

    CheckBoxToggleListener(ClearHistoryClickListener owner, CheckBox box) {
        this.owner = owner;
        checkBox = box;
    }

    @Override
    public void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
