/*
 * Gives PluginSearchViewResult the same voice-click fallback as the edit view: its
 * voiceClickListener handles the click if set, otherwise a LabelValue event is posted on
 * QEventBus.
 */
package com.qihoo.haosou.view.searchview;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.LabelValue;

class PluginVoiceClickListener implements View.OnClickListener {
    final PluginSearchViewResult owner;
    PluginVoiceClickListener(PluginSearchViewResult view) {
        super();
        owner = view;
    }
    @Override
    public void onClick(View v) {
        if (owner.voiceClickListener != null) {
            owner.voiceClickListener.onClick(v);
        } else {
            QEventBus.getEventBus().post(new LabelValue("msearch_czapp_result_voice"));
        }
    }
}
