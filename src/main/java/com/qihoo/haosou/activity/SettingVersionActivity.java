/*
 * Builds the About screen. It shows the app version, optionally followed by the build number and
 * time read from asset properties, and wires the info rows to listener objects. The debug controls
 * appear only when AppConstants.sShowHideParts is set: JS filter, query log, performance test,
 * network diagnose and m2 value. The activity registers on the "SettingVersionActivity" event bus
 * so a DebugModeEnabledEvent can reveal the JS filter row later, and it unregisters in onDestroy.
 */
package com.qihoo.haosou.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.PerformanceTestController;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.config.AppConstants;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.misc.FloatWinConfig;
import com.qihoo.haosou.msearchpublic.util.BuildInfoUtil;
import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.Timer;
import java.util.TimerTask;

import utils.JavaScriptFilter;

/**
 * 关于Activity
 * 
 */
public class SettingVersionActivity extends BaseActivity {
	private TextView titleView;
	private TextView versionText;
	int clickCount = 0;
	Handler handler;
	private CheckBox queryLogCheck;
	long lastClickTime = 0;
	private TimerTask timerTask;
	Timer timer;
	/**
	 * Delay in milliseconds that restartTimer passes to Timer.schedule, so the task runs once, one
	 * second after the last restart.
	 */
	long timerDelay = 1000;
	Button performanceTestButton;
	View queryLogLayout;
	EditText performanceServerEdit;
	EditText m2ValueEdit;
	private View jsFilterButton;//JS过滤开关 格子视图
	/**
	 * Cached state of the JS inject switch, read from JavaScriptFilter in onCreate and again on
	 * each DebugModeEnabledEvent.
	 */
	private boolean jsFilterEnabled = true;
	CheckBox jsFilterCheck;//JS过滤开关
	View netDiagnoseButton;
	private View.OnClickListener performanceTestClickListener = new PerformanceTestClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QEventBus.getEventBus("SettingVersionActivity").register(this);
		setContentView(R.layout.activity_setting_version);

		titleView = (TextView) findViewById(R.id.back);
		titleView.setText(R.string.about);
		findViewById(R.id.back_img).setOnClickListener(new SettingVersionCloseListener(this));

		versionText = (TextView) findViewById(R.id.textview_appversion);
		if(!BuildInfoUtil.shouldHideBuildInfo(getApplicationContext())) {
			try {
				String buildTime = FloatWinConfig.readAssetProperty(getApplicationContext(), "BUILD_TIME", "channel");
				String buildNumber = FloatWinConfig.readAssetProperty(getApplicationContext(), "BUILD_NUMBER", "build_number");
				// Example: version text "V1", build number "123" and time "T" give "V1_123 T". An
				// empty build number drops the underscore and gives "V1 T". Any exception is
				// logged and the text is left as it was.
				versionText.setText(versionText.getText() + ("".equals(buildNumber) ? "" : "_") + buildNumber + " " + buildTime);
			} catch (Exception e) {
				LogUtil2.printException(e);
			}
		}
		findViewById(R.id.setting_btn_privacy).setOnClickListener(new PrivacyStatementClickListener2(this));

        findViewById(R.id.setting_btn_experience).setOnClickListener(new UserHelpClickListener2(this));

        findViewById(R.id.setting_btn_service).setOnClickListener(new ServiceAgreementClickListener2(this));

        findViewById(R.id.setting_btn_protect).setOnClickListener(new ProtectGuideClickListener2(this));

        jsFilterButton = findViewById(R.id.setting_btn_JS_filter);
        jsFilterCheck = (CheckBox) findViewById(R.id.setting_check_JS_filter);
        jsFilterEnabled = JavaScriptFilter.getInstance().isJsInjectOn();
        // The JS filter row shows only in a debug build with hidden parts enabled. Its listeners
        // are still attached below even when the row is gone.
        if(Log.isDebug() && AppConstants.sShowHideParts) {
        	jsFilterButton.setVisibility(View.VISIBLE);
        	jsFilterCheck.setChecked(jsFilterEnabled);
        } else {
        	jsFilterButton.setVisibility(View.GONE);
        }
        
        jsFilterButton.setOnClickListener(new VersionCheckboxToggleListener(this));
        jsFilterCheck.setOnCheckedChangeListener(new JsInjectSwitchListener(this));

        ImageView logoView = (ImageView) findViewById(R.id.imageview_about_logo);
        // With theme id 1, the logo is tinted by multiplying it with gray.
        if (AppSettings.getThemeId() == 1) {
            logoView.setColorFilter(new PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY));
        }
        TextView versionView = (TextView)findViewById(R.id.textview_appversion);
        if(versionView != null){
            versionView.setOnClickListener(new VersionTapCounterListener(this));
        }
        handler = new DebugModeUnlockHandler(this);

        queryLogLayout = findViewById(R.id.query_log_layout);
        queryLogCheck = (CheckBox) findViewById(R.id.setting_check_query_log);
        performanceTestButton = (Button) findViewById(R.id.btn_performance_test);
        performanceServerEdit = (EditText) findViewById(R.id.edit_performance_test_server);
        netDiagnoseButton = findViewById(R.id.setting_btn_net_diagnose);

        // Every debug control follows the same sShowHideParts flag. The server field is filled
        // with the controller's base URL whether or not it is visible.
        queryLogLayout.setVisibility(AppConstants.sShowHideParts ? View.VISIBLE : View.GONE);
        performanceTestButton.setVisibility(AppConstants.sShowHideParts ? View.VISIBLE : View.GONE);
        performanceServerEdit.setVisibility(AppConstants.sShowHideParts ? View.VISIBLE : View.GONE);
        performanceServerEdit.setText(PerformanceTestController.getInstance().getBaseUrl());
        netDiagnoseButton.setVisibility(AppConstants.sShowHideParts ? View.VISIBLE : View.GONE);
        findViewById(R.id.performance_title).setVisibility(AppConstants.sShowHideParts ? View.VISIBLE : View.GONE);
        
        m2ValueEdit = (EditText)findViewById(R.id.m2value);
        if(m2ValueEdit != null) {
        	m2ValueEdit.setVisibility(AppConstants.sShowHideParts ? View.VISIBLE : View.GONE);
        	m2ValueEdit.setText(DeviceInfo.getM2(this));
        }

        performanceTestButton.setOnClickListener(performanceTestClickListener);

        // The box mirrors LogUtil2.queryLogEnabled before its listener is attached, so no callback
        // fires here.
        queryLogCheck.setChecked(LogUtil2.queryLogEnabled);
        queryLogCheck.setOnCheckedChangeListener(new SettingVersionDebugSwitchListener(this));
        netDiagnoseButton.setOnClickListener(new NetworkDiagnoseClickListener(this));
	}

	/**
	 * Event-bus handler for DebugModeEnabledEvent. In a debug build it re-reads the JS inject
	 * state and reveals the row even if onCreate hid it.
	 */
	public void onEventMainThread(final DebugModeEnabledEvent event) {
		if (event != null && Log.isDebug()) {
			jsFilterEnabled = JavaScriptFilter.getInstance().isJsInjectOn();
			jsFilterButton.setVisibility(View.VISIBLE);
			jsFilterCheck.setChecked(jsFilterEnabled);
		}
	}

	/**
	 * Cancels any pending task and its Timer, then schedules a fresh VersionRefreshTimerTask.
	 * Repeated calls therefore leave at most one pending run, timerDelay ms after the latest call.
	 * A new Timer is needed each time because a cancelled Timer cannot schedule again.
	 */
	final void restartTimer() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		timerTask = new VersionRefreshTimerTask(this);
		timer = new Timer();
		timer.schedule(timerTask, timerDelay);
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the same named bus used in onCreate and cancels the timer, so no
		// scheduled task fires after destruction.
		QEventBus.getEventBus("SettingVersionActivity").unregister(this);
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
}
