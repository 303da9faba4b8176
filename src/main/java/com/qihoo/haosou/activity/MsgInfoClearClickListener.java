/*
 * Click handler for the clear-all control of the message list: it only shows a confirmation
 * dialog, whose positive button hands off to MsgInfoClearConfirmListener and whose cancel button
 * just dismisses it.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.dialog.DialogBuilder;

class MsgInfoClearClickListener implements View.OnClickListener {
    final MsgInfoActivity activity;

    MsgInfoClearClickListener(MsgInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DialogBuilder(activity)
                .setTitle(R.string.alert).setMessage(R.string.ensure_clean_all)
                .setPositiveButton(R.string.ensure, new MsgInfoClearConfirmListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
