package com.qihoo.haosou.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.jsInterface.JsChannelHeader;
import com.qihoo.haosou.jsInterface.JsHistory;
import com.qihoo.haosou.jsInterface.JsInterface;
import com.qihoo.haosou.jsInterface.JsSetClipboard;

/**
 * The app's WebView: scripts and DOM storage on, pictures as no-image mode says, and the app's
 * objects for pages added by name (JsChannelHeader, JsSetClipboard, and JsHistory as
 * HistoryMethod; browser tabs add Position).
 */
public class QihooWebview extends WebView {
    static final String CHANNEL_HEADER = "JsChannelHeader";

    /**
     * Told of a long press on a link or an image, with the link's or the image's url.
     */
    public interface LongTouchListener {
        void OnTouchLink(ContextMenu menu, String url);

        void OnTouchImage(ContextMenu menu, String url);
    }

    public QihooWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setBlockNetworkImage(AppSettings.isImageBlockMode());
        addJsInterface(new JsChannelHeader(), CHANNEL_HEADER);
        addJsInterface(new JsSetClipboard(), "JsSetClipboard");
        addJsInterface(new JsHistory(), "HistoryMethod");
    }

    /**
     * Gives the object this view and its context, and adds it under the name if it may be injected.
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsInterface(JsInterface jsInterface, String name) {
        jsInterface.setWebview(this);
        jsInterface.setContext(getContext());
        if (jsInterface.canInject()) {
            addJavascriptInterface(jsInterface, name);
        }
    }
}
