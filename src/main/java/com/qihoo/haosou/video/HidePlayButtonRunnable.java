/*
 * Posted by PreCrackListenerImpl when pre-cracking fails, it runs JavaScript that hides the page's
 * play button element.
 */
package com.qihoo.haosou.video;

import android.webkit.WebView;

class HidePlayButtonRunnable implements Runnable {
    final PreCrackListenerImpl listener;
    final WebView webView;

    HidePlayButtonRunnable(PreCrackListenerImpl listener, WebView webView) {
        this.listener = listener;
        this.webView = webView;
    }

    // Hides the play button on the page
    @Override
    public void run() {
        // The e&& guard makes the script do nothing on pages without that element.
        webView.loadUrl("javascript:(function(){var e=document.getElementById('_qihoo_yingshi_play_btn');" +
                "e&&(e.style.display='none')" +
                "})" +
                "();");
    }

}
