/*
 * Click listener that dismisses the Dialog held in the given AppSettingDialog's dialog field.
 */
package com.qihoo.haosou.view.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AppSettingDialog dialog;

    DismissClickListener(AppSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dialog.dismiss();
    }
}
