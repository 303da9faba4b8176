/*
 * Starts a performance test when the performance-test button is clicked: it registers the
 * controller, sets its base URL from the server field, opens the browser and posts a
 * PerformanceStartEvent.
 */
package com.qihoo.haosou.activity;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.PerformanceStartEvent;
import com.qihoo.haosou.PerformanceTestController;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.misc.IntentBuilder;

class PerformanceTestClickListener implements View.OnClickListener {
    final SettingVersionActivity activity;

    PerformanceTestClickListener(SettingVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only btn_performance_test is handled; a click from any other view id does nothing.
        switch (v.getId()) {
            case R.id.btn_performance_test:
                PerformanceTestController.getInstance().register();
                // The text is trimmed so spaces typed around the server address do not reach the
                // base URL.
                PerformanceTestController.getInstance().setBaseUrl(activity.performanceServerEdit.getText().toString().trim());
                new IntentBuilder(v.getContext()).
                        putExtra("intent_from_where", "intent_from_self").
                        setTarget(BrowserActivity.class).
                        start();
                QEventBus.getEventBus().post(new PerformanceStartEvent());
                break;
        }

    }
}
