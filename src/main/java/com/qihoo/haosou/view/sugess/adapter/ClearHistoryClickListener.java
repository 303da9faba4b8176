/*
 * Opens the clear-history confirmation dialog. It inflates a custom layout with a message, a
 * checkbox and a clickable label, then builds the dialog on the current activity. The checkbox
 * instance is shared by two listeners: CheckBoxToggleListener flips it from the label, and
 * ClearHistoryConfirmListener reads it only when the positive button is pressed.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.activity.QuickSearchActivity;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

/**
 * Asks for confirmation before clearing. The checkbox lets the user also run cleanWebHistory.
 */
class ClearHistoryClickListener implements View.OnClickListener {
    final SuggestAdapter adapter;

    ClearHistoryClickListener(com.qihoo.haosou.view.sugess.adapter.SuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // In quick-search mode the adapter's context is taken to be the QuickSearchActivity;
        // otherwise the dialog is attached to the application's top activity.
        Activity activity = adapter.quickSearchMode ? (QuickSearchActivity) adapter.context : QihooApplication.getInstance().getTopActivity();

        View dialog_layout = LayoutInflater.from(view.getContext()).
                inflate(R.layout.dialog_checkbox_content, null);

        final CheckBox check = (CheckBox) dialog_layout.findViewById(R.id.dialog_content_checkbox);
        // The box starts unchecked on every click, so web history is cleared only if the user
        // ticks it in this dialog.
        check.setChecked(false);

        ((TextView) dialog_layout.findViewById(R.id.dialog_content_text))
                .setText(view.getContext().getText(R.string.sug_clean_his));
        TextView checkbox_text = (TextView) dialog_layout.findViewById(R.id.dialog_content_checkbox_text);
        checkbox_text.setText(view.getContext().getText(R.string.setting_clean_search_web_too));
        // The label is a separate view from the checkbox, so it needs its own listener to toggle
        // the same box.
        checkbox_text.setOnClickListener(new CheckBoxToggleListener(this, check));

        // The box's state is read when ensure is pressed, not now, so toggles made after the
        // dialog opens are honoured.
        new DialogBuilder(activity).setTitle(R.string.alert).setCustomView(dialog_layout).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ensure, new ClearHistoryConfirmListener(this, check))
                .show();
    }

}
