/*
 * Replaces the WebView's long-press context menu with custom popups. It reads the WebView hit test
 * and lets editable fields keep the system menu. For other hits it adds a placeholder item and
 * posts a ClearMenuRunnable through the WebviewInstance to clear and close the menu. It then hands
 * image or link URLs to the instance's longTouchListener.
 */
package com.qihoo.haosou.view.searchview;

import android.os.Build;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;

import com.qihoo.haosou.view.webview.BrowserWebView;

class ContextMenuListener implements View.OnCreateContextMenuListener {
    final WebviewInstance instance;

    ContextMenuListener(WebviewInstance paramWebviewInstance) {
        this.instance = paramWebviewInstance;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Views of any other type, or a BrowserWebView with no inner WebView, get no change to
        // their menu.
        if ((v instanceof BrowserWebView)) {
            BrowserWebView bwv = (BrowserWebView) v;
            if (bwv.getWebview() != null) {
                WebView.HitTestResult result = bwv.getWebview().getHitTestResult();
                // Editable fields keep the system menu.
                if ((result != null) && (result.getType() != WebView.HitTestResult.EDIT_TEXT_TYPE)) {
                    int type = result.getType();
                    // Unknown hits are skipped from Jelly Bean on. Before it they still get the
                    // placeholder and the clear.
                    if ((result.getType() != WebView.HitTestResult.UNKNOWN_TYPE)
                            || (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)) {
                        // 先加入占位菜单项，随后清除并关闭系统菜单，改用自定义弹窗
                        menu.add(1, 1, 1, "");
                        // Posting defers the clear and close until after this callback returns and
                        // the menu is built. Phone, email, geo and similar hit types also reach
                        // this point: their menu is cleared, but neither branch below shows a
                        // popup.
                        instance.post(new ClearMenuRunnable(this, menu));
                        // getExtra holds the image or link URL.
                        if (type == WebView.HitTestResult.IMAGE_TYPE
                                || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            String src = result.getExtra();
                            instance.longTouchListener.OnTouchImage(menu, src);
                        } else if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                            String src = result.getExtra();
                            instance.longTouchListener.OnTouchLink(menu, src);
                        }
                    }
                }
            }
        }
    }
}
