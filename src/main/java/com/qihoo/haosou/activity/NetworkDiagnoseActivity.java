/*
 * Runs a network diagnosis task against a fixed host and shows its progress text. onCreate
 * registers on QEventBus before calling startTask, so DiagnoseEvent updates can reach
 * onEventMainThread. onDestroy unregisters and cancels the task with the UUID that startTask
 * returned.
 */
package com.qihoo.haosou.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.core.diagnosis.DiagnosticManager;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.UUID;

public class NetworkDiagnoseActivity extends BaseActivity {
    
    TextView contentView;
    ScrollView scrollView;
    
    private UUID requestId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QEventBus.getEventBus().register(this);
        setContentView(R.layout.activity_network_diagnose);
        ((TextView) findViewById(R.id.back)).setText("网络检测");
        findViewById(R.id.back_img).setOnClickListener(new NetworkDiagnoseCloseListener(this));
        contentView = (TextView) findViewById(R.id.diagnose_content);
        contentView.setMovementMethod(new ScrollingMovementMethod());
        scrollView = (ScrollView) findViewById(R.id.diagnose_scroll);
        requestId = DiagnosticManager.getInstance().startTask(getApplicationContext(), "m.search.example", new NetworkDiagnoseCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QEventBus.getEventBus().unregister(this);
        DiagnosticManager.getInstance().cancelTask(requestId);
    }

    /**
     * Each event replaces the whole text instead of appending to it. The scroll to the bottom is
     * posted so it runs after the view has taken the new text.
     */
    public void onEventMainThread(DiagnoseEvent event) {
        contentView.setText(event.text);
        scrollView.post(new ScrollToBottomTask(this));
    }
}
