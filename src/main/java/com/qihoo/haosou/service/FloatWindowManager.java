package com.qihoo.haosou.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.push.PushMessage;
import com.qihoo.haosou._public.push.PushMsgListener;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.SettingsStore;
import com.qihoo.haosou.core.net.FloatCountRequester;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.service.eventdefs.PushEventAPI;
import com.qihoo.haosou.service.update.bean.FloatBean;

import java.io.File;
import java.io.FileInputStream;

/**
 * The float window over other apps, and what it offers to search: copied text (copy search), the
 * text of a screen capture (screenshot search) or a float-module push message. A tap searches the
 * offer (or opens the quick search box), a long press starts voice search.
 */
public class FloatWindowManager implements PushMsgListener, ClipboardManager.OnPrimaryClipChangedListener,
        View.OnClickListener, View.OnLongClickListener {

    private static FloatWindowManager instance;

    private Context context;
    private final SettingsStore settings;
    private TextView window;
    private boolean listeningToClipboard;
    private String offerQuery;
    private String offerUrl;
    private String offerSource;

    private FloatWindowManager(Context context) {
        this.context = context.getApplicationContext();
        settings = SettingsStore.getInstance(context);
    }

    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context);
        }
        // The latest caller's application context.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void applyFloatWinSetting(boolean on) {
        settings.setDisplayOnDesk(on);
        switchFloatWindow(on);
    }

    public void applyCopySetting(boolean on) {
        settings.setMoziCopy(on);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (on && !listeningToClipboard) {
            clipboard.addPrimaryClipChangedListener(this);
        } else if (!on && listeningToClipboard) {
            clipboard.removePrimaryClipChangedListener(this);
        }
        listeningToClipboard = on;
    }

    public void applyScreenSetting(boolean on) {
        settings.setMoziScreenshot(on);
    }

    /** The only-on-desk switch (ACT_CMD_SET_FLOAT_WIN_ONLY_DESK). */
    public void setOnlyOnDesk(boolean onlyOnDesk) {
        settings.setOnlyOnDesk(onlyOnDesk);
    }

    public void switchFloatWindow(boolean show) {
        if (show) {
            show();
        } else {
            hideIfShown();
        }
    }

    public boolean hasOverlayPermission() {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /** path names the file where the screen capture left the text it read. */
    public void notifyScreenText(String path) {
        if (!settings.isMoziScreenshot()) {
            return;
        }
        CropperReporter.report("onCapture", context);
        String text = readText(path);
        if (!TextUtils.isEmpty(text)) {
            offer(text, null, "screen");
        }
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
            String text = clip.getItemAt(0).getText().toString().trim();
            if (text.length() > 0) {
                offer(text, null, "copy");
            }
        }
    }

    @Override
    public void onPushMessage(PushMessage message) {
        offer(message.get("title"), message.get("link"), "push");
    }

    private void offer(String text, String url, String source) {
        offerQuery = text;
        offerUrl = url;
        offerSource = source;
        show();
        if (window != null) {
            window.setText(text);
        }
    }

    private void show() {
        if (window != null || !hasOverlayPermission()) {
            return;
        }
        TextView view = new TextView(context);
        Bitmap icon = FloatBean.getInstance(context).getmNormalIcon();
        if (icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), icon), null, null, null);
        }
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
            window = view;
        } catch (RuntimeException e) {
            LogUtil2.logException(e);
        }
    }

    public void hideIfShown() {
        if (window != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(window);
            window = null;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (offerUrl != null) {
            intent.setClassName(context, AppSettings.browserActivityName).putExtra("url", offerUrl);
        } else if (offerQuery != null) {
            intent.setClassName(context, AppSettings.browserActivityName).putExtra("query", offerQuery);
            new FloatCountRequester(context).sendFloatCount(context, offerSource, Uri.encode(offerQuery),
                    UrlCount.getTopAppName(context), String.valueOf(UrlCount.getConfigId(context)));
        } else {
            intent.setClassName(context, "com.qihoo.haosou.activity.QuickSearchActivity");
        }
        context.startActivity(intent);
        offerQuery = null;
        offerUrl = null;
        window.setText("");
        if (!settings.isDisplayOnDesk()) {
            hideIfShown();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        PushEventAPI.send("com.qihoo.event.speech");
        return true;
    }

    private static String readText(String path) {
        try {
            File file = new File(path);
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int n = 0;
                while (n < bytes.length) {
                    int r = in.read(bytes, n, bytes.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
            } finally {
                in.close();
            }
            return new String(bytes, "UTF-8").trim();
        } catch (Exception e) {
            LogUtil2.logException(e);
            return null;
        }
    }
}
