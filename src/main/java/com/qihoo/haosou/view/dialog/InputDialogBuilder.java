/*
 * Builds and shows a dialog with one single-line text field per preset value, stacked vertically.
 * The setters return the builder for chaining. setValues must be called before show, because show
 * loops over values. On confirm, InputConfirmListener reads the fields back from the container and
 * calls the stored listener with the texts in the same order.
 */
package com.qihoo.haosou.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.EditTextWithDelete;

public class InputDialogBuilder {
    Context context;
    private String title;
    private String[] values;
    OnInputListener listener;
    private DialogBuilder dialog;

    public InputDialogBuilder(Context context) {
        this.context = context;
    }

    public InputDialogBuilder setTitleRes(int id) {
        title = context.getResources().getString(id);
        return this;
    }

    public InputDialogBuilder setValues(String... values) {
        this.values = new String[values.length];
        // Keeps a reference to the argument array itself.
        this.values = values;
        return this;
    }

    public InputDialogBuilder setListener(OnInputListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {

        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        container.setGravity(Gravity.CENTER);
        container.setOrientation(LinearLayout.VERTICAL);
        // Each value becomes the initial text of one field, so the number of values sets the
        // number of fields.
        for (int i = 0; i < values.length; i++) {
            EditTextWithDelete editText = new EditTextWithDelete(context);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are raw pixels: 4 on the left and right and 18 above and below each
            // field.
            params.setMargins(4, 18,4, 18);
            editText.setSingleLine(true);
            editText.setLayoutParams(params);
            editText.setText(values[i]);
            container.addView(editText);
        }

        dialog = new DialogBuilder(context);
        // An empty or unset title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // Confirm checks and delivers the input through InputConfirmListener. Cancel has no
        // listener attached.
        dialog.setCustomView(container)
            .setPositiveButton(R.string.ensure, new InputConfirmListener(this, container))
            .setNegativeButton(R.string.cancel, null)
            .show();
    }

}
