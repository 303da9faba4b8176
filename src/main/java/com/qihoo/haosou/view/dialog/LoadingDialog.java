/*
 * A view that places itself in its own cancelable Dialog and shows a rotating, frame-animated
 * loading image with a tip text. Every constructor inflates the layout and builds the dialog, so
 * callers need only showLoading and dismissLoading, optionally setting the tip first.
 * dismissLoading resets the tip to the default loading string, so the next show starts with it.
 */
package com.qihoo.haosou.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class LoadingDialog extends RelativeLayout {

    private Dialog dialog;

    private ImageView loadingGif;

    private AnimationDrawable loadingDrawable;
    private TextView tipsText;

    public LoadingDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public LoadingDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadingDialog(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.dialog_loading, this);
        loadingGif = (ImageView) findViewById(R.id.loading_gif);
        tipsText = (TextView) findViewById(R.id.loading_text);
        dialog = new Dialog(context, R.style.QihooDialog);
        // The image in the layout must use an AnimationDrawable, or this cast throws.
        loadingDrawable = (AnimationDrawable) loadingGif.getDrawable();
        dialog.setCancelable(true);
        // This view becomes the dialog's content, so the dialog and the view exist together from
        // construction on.
        dialog.setContentView(this, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showLoading() {
        dialog.show();
        // The frame animation and the rotation run at the same time.
        loadingDrawable.start();
        Animation rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate360);
        // The REVERSE setting only matters if the loaded animation repeats.
        rotate.setRepeatMode(Animation.REVERSE);
        loadingGif.startAnimation(rotate);
    }

    public void dismissLoading() {
        dialog.dismiss();
        // The tip is reset after dismissal, so custom text lasts for a single showing.
        tipsText.setText(R.string.loading);
    }

    public void setTipsText(String text) {
        tipsText.setText(text);
    }

    public void setTipsText(int textId) {
        tipsText.setText(textId);
    }
}
