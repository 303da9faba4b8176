package com.qihoo.haosou.view.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.qihoo.haosou.jsInterface.JsChannelHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * The web view inside BrowserWebView, shown fullscreen for videos by FullscreenVideoClient. Its
 * options are on unless set off: "channelJs" keeps the channel header's JsChannelHeader, "setType"
 * lets InjectJsType tell the page the search type.
 */
public class VideoEnabledWebView extends QihooWebview {
    private final Map<String, Boolean> options = new HashMap<String, Boolean>();

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOption(String name, boolean on) {
        options.put(name, on);
        if ("channelJs".equals(name)) {
            if (on) {
                addJsInterface(new JsChannelHeader(), CHANNEL_HEADER);
            } else {
                removeJavascriptInterface(CHANNEL_HEADER);
            }
        }
    }

    public boolean getOption(String name) {
        Boolean on = options.get(name);
        return on == null || on;
    }
}
