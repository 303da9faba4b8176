package com.qihoo.haosou.fragment;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.DismissOverlayEvent;

class MainEventClickListener implements View.OnClickListener
{
    final MainFragment fragment;
    
    MainEventClickListener(MainFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /**
     * Posts a DismissOverlayEvent on the event bus. Neither the clicked view nor the fragment is
     * used.
     */
    @Override
    public void onClick(View v)
    {
        QEventBus.getEventBus().post(new DismissOverlayEvent());
    }
}
