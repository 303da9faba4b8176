/*
 * Click handler that opens a confirmation dialog before clearing the owner fragment's downloads.
 * The dialog body is inflated from a layout holding a message, a check box and the box's label.
 * The check box is passed to ClearConfirmListener, so its state is read only when the user
 * confirms.
 */
package com.qihoo.haosou.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

class ClearAllClickListener implements View.OnClickListener {
    final DownloadFragment owner;

    ClearAllClickListener(final DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        View dialogView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.dialog_checkbox_content, null);
        CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.dialog_content_checkbox);
        TextView textView = (TextView) dialogView.findViewById(R.id.dialog_content_text);
        textView.setText(owner.getActivity().getText(R.string.ensure_clean_all));
        TextView checkBoxTextView = (TextView) dialogView.findViewById(R.id.dialog_content_checkbox_text);
        checkBoxTextView.setText(owner.getActivity().getText(R.string.checkbox_delete_download_file));
        // The label is a separate view, so it needs its own listener to toggle the box the same
        // way a tap on the box itself does.
        checkBoxTextView.setOnClickListener(new CheckBoxToggleListener(this, checkBox));

        // Cancel has a null listener, so it only closes the dialog and nothing is cleared.
        new DialogBuilder(owner.getActivity()).setTitle(R.string.alert).setCustomView(dialogView)
                .setPositiveButton(R.string.ensure, new ClearConfirmListener(this, checkBox))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
