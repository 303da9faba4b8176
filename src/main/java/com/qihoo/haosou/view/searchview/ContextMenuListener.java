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
        if ((v instanceof BrowserWebView)) {
            BrowserWebView bwv = (BrowserWebView) v;
            if (bwv.getWebview() != null) {
                WebView.HitTestResult result = bwv.getWebview().getHitTestResult();
                // Type 9 is HitTestResult.EDIT_TEXT_TYPE, so editable fields keep the system menu.
                if ((result != null) && (result.getType() != 9)) {
                    int type = result.getType();
                    // Unknown hits (type 0) are skipped on API 16 and above. Below 16 they still
                    // get the placeholder and the clear.
                    if ((result.getType() != 0) || (Build.VERSION.SDK_INT < 16)) {
                        // 先加入占位菜单项，随后清除并关闭系统菜单，改用自定义弹窗
                        menu.add(1, 1, 1, "");
                        instance.post(new ClearMenuRunnable(this, menu));
                        // 5 is IMAGE_TYPE and 8 is SRC_IMAGE_ANCHOR_TYPE, both shown as images,
                        // while 7 is SRC_ANCHOR_TYPE. getExtra holds the image or link URL.
                        if (type == 5 || type == 8) {
                            String src = result.getExtra();
                            instance.longTouchListener.OnTouchImage(menu, src);
                        } else if (result.getType() == 7) {
                            String src = result.getExtra();
                            instance.longTouchListener.OnTouchLink(menu, src);
                        }
                    }
                }
            }
        }
    }
}
