/*
 * Forwards search clicks to the owner's searchClickListener and briefly locks the search button
 * against repeated taps.
 */
package com.qihoo.haosou.view.searchview;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;

class EditSearchClickListener implements View.OnClickListener {
    final BrowserSearchViewEdit owner;
    EditSearchClickListener(BrowserSearchViewEdit view) {
        super();
        owner = view;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onClick(View v) {
        if (owner.searchClickListener != null) {
            owner.searchClickListener.onClick(v);
            // 在搜索按钮被点击后向BrowserSearchViewEdit类中的Handler发送消息
            if (owner.searchButtonResetHandler != null) {
                owner.searchButton.setTextColor(Color.parseColor("#cccccc"));
                owner.searchButton.setEnabled(false);
                owner.searchButtonResetHandler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }
}
