/*
 * Handles the delayed message that gives the owner's search button back its normal look and use
 * after a search click has locked it.
 */
package com.qihoo.haosou.view.searchview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class EditColorResetHandler extends Handler {
    final BrowserSearchViewEdit owner;
    EditColorResetHandler(BrowserSearchViewEdit view) {
        super();
        owner = view;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 1 is the message EditSearchClickListener schedules 500 ms after a click; it
            // restores the card_text4 color and enables the button, and does nothing if there is
            // no button. Other codes are ignored.
            case 1:
                if (owner.searchButton != null) {
                    owner.searchButton.setTextColor(owner.searchButton.getResources().getColor(R.color.card_text4));
                    owner.searchButton.setEnabled(true);
                }
                break;

            default:
                break;
        }
    }
}
