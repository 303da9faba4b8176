/*
 * Builds the main settings screen and reacts to update-check results. initView registers on the
 * "SettingsActivity" event bus, inflates the layout and attaches listener objects built with this
 * activity to each row and switch. It seeds the privacy, ad block, ad tip and push switches from
 * their stored values. onEventMainThread branches on an ActivityResult code: it shows a toast or a
 * latest-version dialog, or hands the data to PullDataManager. sendPushCommand sends push on/off
 * intents to PushService, and onDestroy unregisters from the bus.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public._interface.Interface_define;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.PreferenceKeys;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.net.FloatPrefs;
import com.qihoo.haosou.misc.HighlightUtil;
import com.qihoo.haosou.model.ActivityResult;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.service.PushService;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.update.PullDataManager;
import com.qihoo.haosou.view.dialog.DialogBuilder;

import utils.AdPattern;

public class SettingsActivity extends BaseActivity implements PreferenceKeys {

	private View pushButton;//推送消息开关 格子视图
	private View cleanHistoryButton;//一级菜单 "清空搜索历史记录"
	private View functionIntroduceButton;//一级菜单"功能介绍"
	private View feedbackButton;//一级菜单 "意见反馈"
	private View checkUpdateButton;//一级菜单"检查当前版本" 格子视图
	private View adFilterButton;//广告屏蔽开关 格子视图
	View adFilterTipsButton;//广告过滤提醒开关 格子视图
	CheckBox adFilterTipsCheck;//广告过滤提醒开关
	View adFilterCountButton;//"广告过滤统计" 格子视图
	CheckBox adFilterCheck;//广告开关 组合开关
	CheckBox privacyModeCheck;//隐私模式开关 组合按钮
	CheckBox pushCheck;
	private TextView adFilterCountText;
	/**
	 * Gate for showLatestVersionDialog: the dialog shows only while this is true, and showing it
	 * resets the flag to false.
	 */
	boolean checkingUpdate = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		// Registers under the name "SettingsActivity"; onDestroy unregisters under the same name.
		QEventBus.getEventBus("SettingsActivity").register(this);
		setContentView(R.layout.activity_setting);
		findViewById(R.id.back);
		findViewById(R.id.back_img).setOnClickListener(new SettingsCloseClickListener(this));
		cleanHistoryButton = findViewById(R.id.setting_btn_clean_his);
		cleanHistoryButton.setOnClickListener(new CleanHistoryClickListener(this));
		privacyModeCheck = (CheckBox) findViewById(R.id.setting_check_privacymode);
		privacyModeCheck.setChecked(AppSettings.isPrivacyMode());
		privacyModeCheck.setOnCheckedChangeListener(new SettingsSwitchListener(this));
		findViewById(R.id.setting_btn_privacy_mode).setOnClickListener(new SettingsCheckboxToggleListener(this));

		adFilterCountButton = findViewById(R.id.setting_btn_adfilterCount);//广告屏蔽统计
        adFilterCountText = (TextView) findViewById(R.id.setting_tv_adfilterCount);//count
        // Example: with a monthly count of 12 and the two string parts "A" and "B", countStr is
        // "A12B". The span then covers indices 1 to 3, coloring only "12".
        String countText = String.valueOf(AdPattern.get(QihooApplication.getInstance()).GetThisMonthFilterCount());//得到count
        String firstStr = getResources().getString(R.string.ad_filters_counts_first) ;
        String countStr = firstStr + countText + getResources().getString(R.string.ad_filters_counts_last);
        SpannableStringBuilder ssb = new SpannableStringBuilder(countStr);
        ForegroundColorSpan colorSpanReder = new ForegroundColorSpan(getResources().getColor(R.color.setting_activity_adfilter_counts));
        ssb.setSpan(colorSpanReder,firstStr.length(),(firstStr.length() + countText.length()),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        adFilterCountText.setText(ssb);

        adFilterCheck = (CheckBox) findViewById(R.id.setting_check_adfilter);//广告开关
        adFilterButton = findViewById(R.id.setting_btn_adfilter);//广告开关
        adFilterCheck = (CheckBox) findViewById(R.id.setting_check_adfilter);//广告开关
        adFilterTipsButton = findViewById(R.id.setting_btn_adfilter_tips);//广告过滤提醒
        adFilterTipsCheck = (CheckBox) findViewById(R.id.setting_check_adfilter_tips);//广告过滤提醒

        // Both switches are seeded before their listeners are attached, so no change callback
        // fires during setup.
        adFilterCheck.setChecked(AdPattern.get(this).GetAdBlockOn());
        adFilterTipsCheck.setChecked(AdPattern.get(this).GetAdFilterTipOn());
        // The count and tips rows are only ever made visible here. When ad block starts off, they
        // keep the visibility set in the layout.
        if(adFilterCheck.isChecked()){
            adFilterCountButton.setVisibility(View.VISIBLE);
            adFilterTipsButton.setVisibility(View.VISIBLE);
        }
        // The ad block box gets both a change listener and a click listener, so one tap on the box
        // fires both. A tap on the row goes to the row's own listener.
        adFilterCheck.setOnCheckedChangeListener(new AdBlockSwitchListener(this));
        adFilterCheck.setOnClickListener(new AdBlockStatClickListener(this));
        adFilterButton.setOnClickListener(new AdBlockToggleClickListener(this));
        adFilterTipsButton.setOnClickListener(new AdFilterTipsRowClickListener(this));
        adFilterTipsCheck.setOnCheckedChangeListener(new AdFilterTipsSwitchListener(this));

		feedbackButton = findViewById(R.id.setting_btn_feedback);
		feedbackButton.setOnClickListener(new FeedbackClickListener(this));
		functionIntroduceButton = findViewById(R.id.setting_btn_function_introduce);
		functionIntroduceButton.setOnClickListener(new FunctionIntroClickListener(this));
		findViewById(R.id.setting_quicksearch).setOnClickListener(new QuickSearchSwitchClickListener(this));
		findViewById(R.id.setting_floatwin).setOnClickListener(new FloatWindowClickListener(this));
		pushButton = findViewById(R.id.setting_btn_push);
		pushCheck = (CheckBox) findViewById(R.id.setting_check_push);
		// Push defaults to on, because isPushEnabled reads "push_switch" from FloatPrefs with true
		// as the default.
		pushCheck.setChecked(isPushEnabled());
		pushCheck.setOnCheckedChangeListener(new PushSwitchListener(this));
		pushCheck.setOnClickListener(new PushStatCheckedClickListener(this));
		pushButton.setOnClickListener(new PushToggleClickListener(this));
		findViewById(R.id.setting_mozi).setOnClickListener(new MoziClickListener(this));
		findViewById(R.id.setting_btn_ver).setOnClickListener(new VersionOpenClickListener(this));
		checkUpdateButton = findViewById(R.id.setting_btn_checkupdate);
		checkUpdateButton.setOnClickListener(new CheckUpdateClickListener(this));

	}

	@Override
	protected void onStart() {
		// The highlight is shown only when the "quick_search" extra equals "quick_search". Any
		// error while reading it is logged and the start goes on, and all of this runs before
		// super.onStart.
		try {
			Intent intent = getIntent();
			if (intent != null) {
				String SearchFlag = intent.getStringExtra("quick_search");
				if (!TextUtils.isEmpty(SearchFlag) && SearchFlag.equals("quick_search")) {
					HighlightUtil.show(this);
				}
			}
		} catch (Exception e) {
			LogUtil2.printException(e);
		}
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		QEventBus.getEventBus("SettingsActivity").unregister(this);
		super.onDestroy();
	}

	/**
	 * 发送命令到PushService
	 * 
	 * @param cmd
	 *            @see Interface_define.Cmd_Action, Interface_define.BOOL_VALUE
	 */
	void sendPushCommand(Interface_define.Cmd_Action cmd, boolean enabled) {
		// A null cmd sends nothing. Otherwise the intent action is the cmd name, and the "switch"
		// extra is the name of the BOOL_VALUE for enabled, so PushService receives both as
		// strings.
		if (cmd != null) {
			Intent intent = new Intent(this, PushService.class);
			intent.setAction(cmd.getName());
			intent.putExtra("switch", Interface_define.BOOL_VALUE.GetAction(enabled).getName());
			startService(intent);

		}
	}

	public boolean isPushEnabled() {
		return FloatPrefs.getBoolean(this, "push_switch", true);
	}

	public void onEventMainThread(ActivityResult event) {
		if (event != null) {
			int resultCode = event.resultCode;
			Intent resultData = event.data;
			// Codes 0 to 2 hide the highlight and tell the user the outcome. Codes 3 and 4 pass
			// the data to PullDataManager only when it is not null. Any other code is ignored.
			switch (resultCode) {
			case 0: // 没有更新
				LogUtil2.debug("yyy", "EVENT_NO_UPDATE---------------");
				HighlightUtil.hide();
				showLatestVersionDialog();
				break;
			case 1: // 超时
				// A timeout is first handed to PullDataManager with the application context,
				// before the toast appears.
				PullDataManager.getInstance().handleTimeout(QihooApplication.getInstance());
				HighlightUtil.hide();
				Toast.makeText(this, R.string.update_timeout, Toast.LENGTH_SHORT).show();
				break;
			case 2: // 出错
				HighlightUtil.hide();
				Toast.makeText(this, R.string.update_error, Toast.LENGTH_SHORT).show();
				break;
			case 3: { // 强制更新
				if (resultData != null) {
					PullDataManager.getInstance().handleMandatoryUpdate(this, resultData);
				}
			}
				break;
			case 4: { // 普通更新
				if (resultData != null) {
					PullDataManager.getInstance().handleUpdate(this,resultData);
				}
			}
				break;
			default:
				break;
			}
		}
	}

	private void showLatestVersionDialog() {
		// Clearing the flag before showing means a second no-update result shows nothing until the
		// flag is set true again.
		if (checkingUpdate) {
			checkingUpdate = false;
			new DialogBuilder(this).setTitle(R.string.alert)
					.setMessage(R.string.is_the_latest_version)
					.setNegativeButton(R.string.ensure, null)
					.show();
		}
	}

}
