/*
 * Positive-button handler for InputDialogBuilder's dialog. It reads every field in the container,
 * in child order, and passes the resulting texts to the builder's listener.
 */
package com.qihoo.haosou.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.EditTextWithDelete;

class InputConfirmListener implements DialogInterface.OnClickListener {
    final InputDialogBuilder builder;
    final LinearLayout layout;

    InputConfirmListener(InputDialogBuilder builder, LinearLayout layout) {
        this.builder = builder;
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String[] values = new String[layout.getChildCount()];
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Each child is cast to EditTextWithDelete, because InputDialogBuilder.show adds only
            // that type to the container.
            values[i] = ((EditTextWithDelete) layout.getChildAt(i)).getText().toString();
            // The first empty field shows a toast and returns, so the listener never gets partial
            // input. For example, fields "a" and "" skip the callback.
            if (TextUtils.isEmpty(values[i])) {
                Toast.makeText(builder.context, R.string.input_can_not_be_null, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (builder.listener != null) {
            builder.listener.onInput(values);
        }
    }
}
