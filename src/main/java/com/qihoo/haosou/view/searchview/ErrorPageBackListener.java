package com.qihoo.haosou.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.BackPressEvent;

/**
 * The error page's back button: posts a BackPressEvent on every click. Neither the view nor
 * the instance is used.
 */
class ErrorPageBackListener implements View.OnClickListener {
    final WebviewInstance instance;

    ErrorPageBackListener(WebviewInstance instance) {
        this.instance = instance;
    }

    @Override
    public void onClick(View v) {
        QEventBus.getEventBus().post(new BackPressEvent());
    }
}
