/*
 * Shows a bottom-anchored share sheet for the subscription module and forwards each tapped target
 * to an IShareEvent listener. The constructor inflates the layout, wires click handlers and can
 * hide two items. show() sets the window placement right before display. onClick dismisses the
 * sheet and dispatches by view id.
 */
package com.qihoo.haosou.sharecore;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class ShareSubscribeDialog extends Dialog implements View.OnClickListener {
    public ShareSubscribeDialog(Context context, IShareEvent eventListenner, DialogInterface.OnCancelListener cancelListener){
        this(context, eventListenner, cancelListener, false, false);
    }

    /**
     * Touching outside cancels the dialog whether or not cancelListener is given, and a listener
     * is attached only when it is non-null.
     */
    public ShareSubscribeDialog(Context context, IShareEvent eventListenner, DialogInterface.OnCancelListener cancelListener, boolean noCodeLotteryId, boolean isDayTheme) {
        super(context, R.style.SHARE_DIALOG_TRANSPARENCY );
        if(noCodeLotteryId)
            setContentView(R.layout.share_core_subscribe_dialog);
        else
            setContentView(R.layout.share_core_subscribe_dialog);
        this.eventListenner = eventListenner;
        if(cancelListener != null) {
            setCancelable(true);
            setOnCancelListener(cancelListener);
        }
        setCanceledOnTouchOutside(true);
        this.initUI(isDayTheme);
    }

    private IShareEvent eventListenner;

    /**
     * Only the two WeChat items, Weibo and the cancel button get this dialog as their click
     * listener.
     */
    private void initUI(boolean isDayTheme){

        findViewById(R.id.share_item_weixin_friends).setOnClickListener(this);
        findViewById(R.id.share_item_weixin_timeline).setOnClickListener(this);
        findViewById(R.id.share_item_weibo).setOnClickListener(this);
        findViewById(R.id.share_cancel_btn).setOnClickListener(this);
        if(isDayTheme){
            // INVISIBLE rather than GONE keeps the hidden items' space, so the remaining items
            // stay where they are.
            findViewById(R.id.share_item_msg).setVisibility(View.INVISIBLE);
            findViewById(R.id.share_item_more).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void show(){
        // Window attributes are set just before super.show(), so the sheet spans the full width,
        // wraps its height and sits at the bottom with its own animation.
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(wl);
        this.getWindow().setWindowAnimations(R.style.subscribe_dialog_anims);
        super.show();
    }

    @Override
    public void onClick( View v ){
        // Without a listener, the tap only shows a toast and the dialog stays open.
        if(eventListenner == null){
            Toast.makeText(this.getContext(), com.qihoo.haosou.sharecore.R.string.share_callback_is_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed before dispatching, so the sheet closes for every target,
        // including cancel.
        this.dismiss();
        if( v.getId() == R.id.share_cancel_btn ) eventListenner.onEventCancel();
        else if( v.getId() == R.id.share_item_cope_link ) eventListenner.onEventClipBoard();
        else if( v.getId() == R.id.share_item_weixin_friends ) eventListenner.onEventWeixinFriends();
        else if( v.getId() == R.id.share_item_weixin_timeline ) eventListenner.onEventWeixinTimeline();
        else if( v.getId() == R.id.share_item_weibo ) eventListenner.onEventWeibo();
        else if( v.getId() == R.id.share_item_douban ) eventListenner.onEventDouban();
        else if( v.getId() == R.id.share_item_qq ) eventListenner.onEventQQ();
        else if( v.getId() == R.id.share_item_qzone ) eventListenner.onEventQZone();
        else if( v.getId() == R.id.share_item_msg ) eventListenner.onEventMessage();
        else if( v.getId() == R.id.share_item_more ) eventListenner.onEventShareMore();
    }
}
