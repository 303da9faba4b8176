/*
 * Click handler that closes the message list screen by finishing its activity when tapped.
 */
package com.qihoo.haosou.activity;

import android.view.View;

class MsgInfoCloseListener implements View.OnClickListener {
    final MsgInfoActivity activity;

    MsgInfoCloseListener(MsgInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
