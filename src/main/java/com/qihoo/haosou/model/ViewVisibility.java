/*
 * Pairs a View with a boolean visible flag in public fields set by the constructor.
 */
package com.qihoo.haosou.model;

import android.view.View;

public class ViewVisibility {
    public View view;
    public boolean visible;

    public ViewVisibility(View view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }
}
