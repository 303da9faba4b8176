/*
 * Handles long presses on links and images through the QihooWebview long-touch callbacks. Each
 * call builds a LinkPopupWindow or ImagePopupWindow for the touched URL and shows it centred over
 * the instance's webView. The ContextMenu argument is not used.
 */
package com.qihoo.haosou.view.searchview;

import android.view.ContextMenu;
import android.view.Gravity;

import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.view.ImagePopupWindow;
import com.qihoo.haosou.view.LinkPopupWindow;
import com.qihoo.haosou.view.webview.QihooWebview;

class LongTouchHandler implements QihooWebview.LongTouchListener {
    final WebviewInstance instance;

    LongTouchHandler(WebviewInstance instance) {
        this.instance = instance;
    }

    @Override
    public void OnTouchLink(ContextMenu menu, String url) {
        // A fresh popup is built on each call from the instance's Context and the link URL.
        LinkPopupWindow popup = new LinkPopupWindow(instance.getContext(), url);
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            LogUtil2.log("show image popup window");
            // Gravity.CENTER with offsets 0, 0 puts the popup in the middle of the window that
            // holds webView.
            popup.showAtLocation(instance.webView, Gravity.CENTER,
                    0, 0);
        }
    }

    @Override
    public void OnTouchImage(ContextMenu menu, String url) {
        ImagePopupWindow popup = new ImagePopupWindow(instance.getContext(), url);
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            LogUtil2.log("show image popup window");
            popup.showAtLocation(instance.webView, Gravity.CENTER,
                    0, 0);
        }
    }

}
