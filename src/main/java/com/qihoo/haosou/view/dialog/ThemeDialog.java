/*
 * Dialog subclass that only passes the context and theme resource on to Dialog.
 */
package com.qihoo.haosou.view.dialog;

import android.app.Dialog;
import android.content.Context;

public class ThemeDialog extends Dialog{
    public ThemeDialog(Context context, int theme) {
        super(context, theme);
    }
}
