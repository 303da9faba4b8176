/*
 * Carries one WebviewInstance in a public field set by the constructor.
 */
package com.qihoo.haosou.model;

import com.qihoo.haosou.view.searchview.WebviewInstance;

public class WebviewHolder {
    public WebviewInstance instance;

    public WebviewHolder(WebviewInstance instance) {
        this.instance = instance;
    }
}
