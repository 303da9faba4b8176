/*
 * Click listener that inverts the given check box's checked state on each click, so that a tap on
 * a separate label view toggles the box.
 */
package com.qihoo.haosou.fragment;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener implements View.OnClickListener {
    final ClearAllClickListener parent;
    final CheckBox checkBox;

    CheckBoxToggleListener(final ClearAllClickListener parent, final CheckBox checkBox) {
        this.parent = parent;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }
}
