/*
 * A share dialog that ties each target button to one IShareEvent callback. The constructor picks
 * the day or night layout, sets up cancellation, then registers this dialog as the click listener
 * for every item. onClick maps the clicked view id to its callback and then dismisses the dialog.
 */
package com.qihoo.haosou.sharecore;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 分享对话框
 *
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private IShareEvent eventListenner;

    /**
     * Uses the day layout with the message and more items visible.
     */
    public ShareDialog(Context context, IShareEvent shareEvent, OnCancelListener onCancelListener) {
        this(context, shareEvent, onCancelListener, false, false);
    }

    public ShareDialog(Context context, IShareEvent shareEvent, OnCancelListener onCancelListener, boolean isNightMode, boolean hideMsgAndMore) {
        super(context, R.style.SHARE_DIALOG_TRANSPARENCY);
        if (isNightMode) {
            setContentView(R.layout.share_core_dialog_night);
        } else {
            setContentView(R.layout.share_core_dialog);
        }
        this.eventListenner = shareEvent;
        // Cancelable is set only when a listener is given; with null the dialog keeps its default
        // cancel setting.
        if (onCancelListener != null) {
            setCancelable(true);
            setOnCancelListener(onCancelListener);
        }
        initUI(hideMsgAndMore);
    }

    private void initUI(boolean hideMsgAndMore) {
        findViewById(R.id.share_item_cope_link).setOnClickListener(this);
        findViewById(R.id.share_item_douban).setOnClickListener(this);
        findViewById(R.id.share_item_weixin_friends).setOnClickListener(this);
        findViewById(R.id.share_item_weixin_timeline).setOnClickListener(this);
        findViewById(R.id.share_item_qq).setOnClickListener(this);
        findViewById(R.id.share_item_qzone).setOnClickListener(this);
        findViewById(R.id.share_item_weibo).setOnClickListener(this);
        findViewById(R.id.share_cancel_btn).setOnClickListener(this);
        findViewById(R.id.share_item_msg).setOnClickListener(this);
        findViewById(R.id.share_item_more).setOnClickListener(this);
        // INVISIBLE rather than GONE keeps their space in the layout, so the other items do not
        // shift.
        if (hideMsgAndMore) {
            findViewById(R.id.share_item_msg).setVisibility(View.INVISIBLE);
            findViewById(R.id.share_item_more).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener a toast is shown and the dialog stays open, since dismiss() is reached
        // only in the else branch.
        if (eventListenner == null) {
            Toast.makeText(getContext(), R.string.share_callback_is_null,
                    Toast.LENGTH_SHORT).show();
        } else {
            int id = v.getId();
            if (id == R.id.share_cancel_btn) {
                eventListenner.onEventCancel();
            } else if (id == R.id.share_item_cope_link) {
                eventListenner.onEventClipBoard();
            } else if (id == R.id.share_item_weixin_friends) {
                eventListenner.onEventWeixinFriends();
            } else if (id == R.id.share_item_weixin_timeline) {
                eventListenner.onEventWeixinTimeline();
            } else if (id == R.id.share_item_weibo) {
                eventListenner.onEventWeibo();
            } else if (id == R.id.share_item_douban) {
                eventListenner.onEventDouban();
            } else if (id == R.id.share_item_qq) {
                eventListenner.onEventQQ();
            } else if (id == R.id.share_item_qzone) {
                eventListenner.onEventQZone();
            } else if (id == R.id.share_item_msg) {
                eventListenner.onEventMessage();
            } else if (id == R.id.share_item_more) {
                eventListenner.onEventShareMore();
            }
            // Dismisses after every click while a listener is set, even for an id that none of the
            // branches match.
            dismiss();
        }
    }
}
