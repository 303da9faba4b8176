/*
 * Builds one section of a settings screen at runtime, chosen by the int extra mode: 1 adds four
 * text links, 2 the floating window switches, 3 the quick search switch, 4 the push switch and 8
 * the copy and screenshot switches. Every row is created in code and colored from themeMode, which
 * is read before any row is made. Each switch row holds a CheckBox tagged with tagKey, which the
 * section builders find again with findViewWithTag and keep in fields. onResume then sets each
 * kept CheckBox from SettingsStore. Click and check handling lives in listener classes that
 * receive this activity.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou._public._interface.Interface_define;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.SettingsStore;
import com.qihoo.haosou.core.net.DensityUtil;
import com.qihoo.haosou.core.view.DividerView;
import com.qihoo.haosou.misc.FloatWinConfig;
import com.qihoo.haosou.misc.HighlightUtil;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.service.PushService;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class SettingMultiModeActivity extends BaseActivity {


    /**
     * Each switch field is set only by the builder for the current mode and the rest stay null,
     * which is why syncSwitches checks every one before use.
     */
    CheckBox quickSearchSwitch;
    CheckBox floatWinSwitch;
    CheckBox onlyDeskSwitch;
    CheckBox pushSwitch;
    CheckBox moziSwitch;
    CheckBox screenshotSwitch;
    View dividerView;
    SettingsStore settingsManager;
    /**
     * Section selector taken from the mode extra; it stays 0 when the extra is absent or reading
     * the intent throws.
     */
    private int mode;
    /**
     * Theme id from AppSettings: 0 selects day colors and drawables, and any other value selects
     * the night ones.
     */
    private int themeMode;

    private LinearLayout settingsContainer;

    RelativeLayout onlyDeskItem;
    private RelativeLayout moziItem;
    private RelativeLayout screenshotItem;
    private View moziDivider;
    /**
     * Tag put on each switch row's CheckBox so the builders can find it again inside the row.
     */
    private final String tagKey = "tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded first because every row builder below reads themeMode.
        loadThemeMode();
        setContentView(R.layout.activity_setting_multi_mode);

        int titleId = 0;

        // If anything here throws, mode keeps its default of 0, so showSection and syncSwitches
        // both fall to their default branches and do nothing.
        try {
            Intent intent = getIntent();
            mode = intent.getIntExtra("mode", 0);
            settingsManager = SettingsStore.getInstance(this);
            titleId = intent.getIntExtra("title", 0);
            // A title of 0 means no title extra was given, and the layout's own title text is
            // kept.
            if (titleId != 0) {
                ((TextView) findViewById(R.id.back)).setText(titleId);
            }
        } catch (Exception e) {

        }


        settingsContainer = (LinearLayout) findViewById(R.id.setting_about_layout);

        // Rows are added here, before onResume, where syncSwitches then sets their checked state.
        showSection(mode);

        findViewById(R.id.back_img).setOnClickListener(new SettingMultiModeCloseListener(this));
    }

    /**
     * Adds the rows for one mode to settingsContainer; a value not listed below, such as 5, leaves
     * the screen empty.
     */
    public void showSection(int mode) {
        //1.隐私声明等条目
        //2.悬浮窗版
        //3.快搜索版
        //4.消息推送版
        //8.复制与截屏版
        switch (mode) {
            case 1:
                addPrivacySection();
                break;
            case 2:
                addFloatWinSection();
                break;
            case 3:
                addQuickSearchItem();
                break;
            case 4:
                addPushSection();
                break;
            case 8:
                addMoziSection();
                break;
            default:
                break;
        }
    }

    /**
     * Styles a plain text row: full width, vertically centered, at least the setting item height
     * tall, with left and right padding from dimens, 17sp text, and a right arrow plus selector
     * background in the day or night variant.
     */
    private void styleItemText(TextView item) {
        Resources res = getResources();
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setMinHeight(res.getDimensionPixelSize(R.dimen.setting_item_height));
        int paddingLeft = res.getDimensionPixelSize(R.dimen.setting_item_margin_left);
        int paddingRight = res.getDimensionPixelSize(R.dimen.setting_item_padding_right);
        item.setPadding(paddingLeft, 0, paddingRight, 0);
        // setTextSize(float) is in sp, the same 17 used for switch row titles.
        item.setTextSize(17);
        if (themeMode == 0) {
            item.setTextColor(res.getColor(R.color.card_text3));
            item.setBackgroundDrawable(res.getDrawable(R.drawable.setting_item_selector));
            item.setCompoundDrawablesWithIntrinsicBounds(null,null,
                    res.getDrawable(R.drawable.arrow_right), null);
        } else {
            item.setTextColor(res.getColor(R.color.text3_night));
            item.setBackgroundDrawable(res.getDrawable(R.drawable.setting_item_night_selector));
            item.setCompoundDrawablesWithIntrinsicBounds(null,null,
                    res.getDrawable(R.drawable.arrow_right_night), null);
        }
    }

    /**
     * Builds a full-width divider 0.5dp tall, converted to pixels by DensityUtil, colored for the
     * current theme.
     */
    private View createDivider() {
        DividerView divider = new DividerView(this);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 0.5f)));
        if (themeMode == 0) {
            divider.setBackgroundColor(getResources().getColor(R.color.main_bg_color));
        } else {
            divider.setBackgroundColor(getResources().getColor(R.color.card_divider_night));
        }
        return divider;
    }

    /**
     * Builds a switch row: a RelativeLayout with the title vertically centered at the left margin
     * and a CheckBox at the right edge. The CheckBox gets tagKey as its tag, which is how callers
     * reach it; the row itself has no tag. The row shares the selector background and minimum
     * height of the text rows.
     */
    private RelativeLayout createSwitchItem(int titleId) {
        Resources res = getResources();
        RelativeLayout switchItem = new RelativeLayout(this);
        switchItem.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        if (themeMode == 0) {
            switchItem.setBackgroundDrawable(res.getDrawable(R.drawable.setting_item_selector));
        } else {
            switchItem.setBackgroundDrawable(res.getDrawable(R.drawable.setting_item_night_selector));
        }
        switchItem.setMinimumHeight(res.getDimensionPixelSize(R.dimen.setting_item_height));
        int paddingRight = res.getDimensionPixelSize(R.dimen.setting_item_padding_right);
        switchItem.setPadding(0, 0, paddingRight, 0);
        TextView titleText = new TextView(this);
        titleText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The layout params are set first and then read back, so the RelativeLayout rules are
        // added to the same object the view holds.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.leftMargin = res.getDimensionPixelSize(R.dimen.setting_item_margin_left);
        if (themeMode == 0) {
            titleText.setTextColor(res.getColor(R.color.card_text3));
        } else {
            titleText.setTextColor(res.getColor(R.color.text3_night));
        }
        titleText.setTextSize(17);
        titleText.setText(titleId);
        switchItem.addView(titleText);

        CheckBox switchCheckBox = new CheckBox(this);
        switchCheckBox.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams checkboxParams = (RelativeLayout.LayoutParams) switchCheckBox.getLayoutParams();
        checkboxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkboxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        switchCheckBox.setTag(tagKey);
        switchItem.addView(switchCheckBox);
        return switchItem;
    }

    /**
     * Builds a horizontal line of two 12sp texts, a guide sentence and a link label; a click on
     * the label is handled by FloatWinGuideClickListener with the given url. The guide-text left
     * margin dimen is also used as the line's top padding.
     */
    private LinearLayout createLinkItem(final String url) {
        final Resources res = getResources();
        LinearLayout link = new LinearLayout(this);
        link.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        link.setPadding(0, res.getDimensionPixelSize(R.dimen.setting_floatwin_guide_text_left_margin), 0, 0);
        TextView guideText = new TextView(this);
        guideText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams guideParams = (LinearLayout.LayoutParams) guideText.getLayoutParams();
        guideParams.leftMargin = res.getDimensionPixelSize(R.dimen.setting_floatwin_guide_text_left_margin);
        guideText.setGravity(Gravity.CENTER_VERTICAL);
        guideText.setTextSize(12);
        guideText.setText(R.string.setting_floatwin_guide);
        TextView urlText = new TextView(this);
        urlText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams urlParams = (LinearLayout.LayoutParams) urlText.getLayoutParams();
        urlParams.leftMargin = res.getDimensionPixelSize(R.dimen.setting_floatwin_guide_text_left_margin);
        urlText.setGravity(Gravity.CENTER_VERTICAL);
        urlText.setTextSize(12);
        urlText.setText(R.string.setting_floatwin_guide_url);
        urlText.setOnClickListener(new FloatWinGuideClickListener(this, url, res));
        // Unlike the rows, this line uses a solid background color: main_bg_color by day and
        // main_bg_night_color by night.
        if (themeMode == 0) {
            guideText.setTextColor(res.getColor(R.color.card_text3));

            urlText.setTextColor(res.getColor(R.color.card_text3));
            link.setBackgroundColor(res.getColor(R.color.main_bg_color));
        } else {
            guideText.setTextColor(res.getColor(R.color.text3_night));

            urlText.setTextColor(res.getColor(R.color.text3_night));
            link.setBackgroundColor(res.getColor(R.color.main_bg_night_color));
        }

        link.addView(guideText);
        link.addView(urlText);
        return link;
    }


    /**
     * Checks the same quick_search extra as the quick search screen, before super.onStart runs; a
     * failure while reading the extra is logged, not thrown.
     */
    @Override
    protected void onStart() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                String speedMode = intent.getStringExtra("quick_search");
                if (!TextUtils.isEmpty(speedMode)) {
                    if (speedMode.equals("quick_search")) {
                        HighlightUtil.handleQuickSearchLaunch(this);
                    }
                }
            } catch (Exception e) {
                LogUtil2.printException(e);
            }
        }
        super.onStart();
    }

    /**
     * Syncs the switches before super.onResume, so every return to the screen shows the stored
     * values.
     */
    @Override
    public void onResume() {
        refreshState();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Mode 1 has only text links and no switches, so it is skipped.
     */
    private void refreshState() {
        if (mode != 1) {
            syncSwitches();
        }
    }

    /**
     * Copies stored values into the switches of the current mode only; with mode 2, for example,
     * only the float window and only-desk boxes are set. A setChecked call that changes the state
     * fires the checked-change listener attached by the builder.
     */
    private void syncSwitches() {
        switch (mode) {
            case 2:
                if (floatWinSwitch != null) {
                    floatWinSwitch.setChecked(settingsManager.isDisplayOnDesk());
                }
                if (onlyDeskSwitch != null) {
                    onlyDeskSwitch.setChecked(settingsManager.isOnlyOnDesk());
                }
                break;
            case 3:
                if (quickSearchSwitch != null) {
                    quickSearchSwitch.setChecked(settingsManager.isQuickSearch());
                }
                break;
            case 4:
                if (pushSwitch != null) {
                    pushSwitch.setChecked(settingsManager.isPushSwitch());
                }
                break;
            case 8:
                if (moziSwitch != null) {
                    moziSwitch.setChecked(settingsManager.isMoziCopy());
                }
                if (screenshotSwitch != null) {
                    screenshotSwitch.setChecked(settingsManager.isMoziScreenshot());
                }
                break;
            default:
                break;
        }
    }


    /**
     * A null action is a no-op. The same intent is used to start or stop, depending on enabled,
     * which is sent as the "switch" extra.
     */
    void sendPushSetting(Interface_define.Cmd_Action action, boolean enabled) {
        if (action == null) {
            return;
        }
        // The action's name becomes the intent action, and enabled travels as the name of its
        // BOOL_VALUE, not as a boolean extra.
        Intent pushIntent = new Intent(this, PushService.class);
        pushIntent.setAction(action.getName());
        pushIntent.putExtra("switch", Interface_define.BOOL_VALUE.GetAction(enabled).getName());
        startService(pushIntent);
    }

    /**
     * Adds four text rows with three dividers in all, one between each pair and none after the
     * last row. Click listeners are attached after the rows are added.
     */
    private void addPrivacySection() {
        TextView privacyItem = new TextView(this);
        privacyItem.setText(R.string.privacy_statement);
        styleItemText(privacyItem);
        settingsContainer.addView(privacyItem);
        settingsContainer.addView(createDivider());
        TextView experienceItem = new TextView(this);
        experienceItem.setText(R.string.experience);
        styleItemText(experienceItem);
        settingsContainer.addView(experienceItem);
        settingsContainer.addView(createDivider());
        TextView service = new TextView(this);
        service.setText(R.string.service_agreement);
        styleItemText(service);
        settingsContainer.addView(service);
        settingsContainer.addView(createDivider());
        TextView protectGuide = new TextView(this);
        protectGuide.setText(R.string.setting_protect_guide);
        styleItemText(protectGuide);
        settingsContainer.addView(protectGuide);

        privacyItem.setOnClickListener(new PrivacyStatementClickListener(this));
        experienceItem.setOnClickListener(new UserHelpClickListener(this));
        service.setOnClickListener(new ServiceAgreementClickListener(this));
        protectGuide.setOnClickListener(new ProtectGuideClickListener(this));
    }

    private void addQuickSearchItem() {
        RelativeLayout quickSearchItem = createSwitchItem(R.string.set_quick_search_switch);
        if (quickSearchItem != null) {
            quickSearchSwitch = (CheckBox) quickSearchItem.findViewWithTag(tagKey);
            if (quickSearchSwitch != null) {

                // Each CheckBox gets both a checked-change and a click listener, and the row gets
                // its own toggle listener, so taps on the box and taps on the rest of the row go
                // to different handlers.
                quickSearchSwitch.setOnCheckedChangeListener(new QuickSearchBarListener(this));
                quickSearchSwitch.setOnClickListener(new MultiModeNotifyClickListener(this));


                quickSearchItem.setOnClickListener(new MultiModeNotifyToggleListener(this));
                settingsContainer.addView(quickSearchItem);
            }
        }
    }

    /**
     * Builds the float window rows. Nothing is added unless both CheckBoxes are found, and then
     * the order is display switch, divider, only-desk switch, guide link.
     */
    private void addFloatWinSection() {
        RelativeLayout displayFloatBarItem = createSwitchItem(R.string.notify_display_float_title);
        if (displayFloatBarItem != null) {
            floatWinSwitch = (CheckBox) displayFloatBarItem.findViewWithTag(tagKey);
            if (floatWinSwitch != null) {

                floatWinSwitch.setOnCheckedChangeListener(new MultiModeFloatWinListener(this));
                floatWinSwitch.setOnClickListener(new MultiModeFloatWinClickListener(this));

                displayFloatBarItem.setOnClickListener(new MultiModeFloatWinToggleListener(this));

                onlyDeskItem = createSwitchItem(R.string.notify_only_desk_title);
                if (onlyDeskItem != null) {
                    onlyDeskSwitch = (CheckBox) onlyDeskItem.findViewWithTag(tagKey);
                    if (onlyDeskSwitch != null) {
                        onlyDeskSwitch.setOnCheckedChangeListener(new MultiModeOnlyDeskListener(this));
                        onlyDeskSwitch.setOnClickListener(new MultiModeTableOnlyClickListener(this));
                        onlyDeskItem.setOnClickListener(new MultiModeTableOnlyToggleListener(this));

                        //refresh
                        if (floatWinSwitch.isChecked()) {
                            // The only-desk row shows only while the display switch is checked. At
                            // build time that switch has not yet been synced from SettingsStore,
                            // so this reads the CheckBox's initial state; onResume sets the stored
                            // value afterwards.
                            onlyDeskItem.setVisibility(View.VISIBLE);
                        } else {
                            onlyDeskItem.setVisibility(View.GONE);
                        }

                        settingsContainer.addView(displayFloatBarItem);
                        dividerView = createDivider();
                        settingsContainer.addView(dividerView);
                        settingsContainer.addView(onlyDeskItem);

                        // The guide link goes below both switch rows.
                        addGuideLink();
                    }
                }
            }
        }
    }

    /**
     * Adds the guide link only when FloatWinConfig returns a non-empty URL. Modes 2 and 8 both
     * call this, so both sections link to the same URL.
     */
    private void addGuideLink() {
        String floatWinUrl = FloatWinConfig.getUrl();
        if (!TextUtils.isEmpty(floatWinUrl)) {
            LinearLayout link = createLinkItem(floatWinUrl);
            settingsContainer.addView(link);
        }
    }


    /**
     * Adds the single push row with the same three kinds of listener as the other switch rows;
     * nothing is added if its CheckBox is not found.
     */
    private void addPushSection() {
        RelativeLayout pushItem = createSwitchItem(R.string.notify_push_title);
        if (pushItem != null) {
            pushSwitch = (CheckBox) pushItem.findViewWithTag(tagKey);
            if (pushSwitch != null) {
                pushSwitch.setOnCheckedChangeListener(new MultiModePushListener(this));
                pushSwitch.setOnClickListener(new MultiModePushClickListener(this));

                pushItem.setOnClickListener(new MultiModePushToggleListener(this));
                settingsContainer.addView(pushItem);
            }
        }
    }

    /**
     * Same all-or-nothing structure as the float-window section. Both rows and the guide link are
     * added only when both CheckBoxes are found.
     */
    private void addMoziSection() {
        moziItem = createSwitchItem(R.string.copy_mozi_setting);
        if(moziItem != null){
            moziSwitch = (CheckBox) moziItem.findViewWithTag(tagKey);
            if (moziSwitch != null) {
                moziSwitch.setOnCheckedChangeListener(new MultiModeMoziCopyListener(this));
                moziSwitch.setOnClickListener(new MultiModeMoziCopyClickListener(this));

                moziItem.setOnClickListener(new MultiModeMoziCopyToggleListener(this));
                screenshotItem = createSwitchItem(R.string.screenshot_mozi_setting);
                if(screenshotItem != null){
                    screenshotSwitch = (CheckBox) screenshotItem.findViewWithTag(tagKey);
                    if(screenshotSwitch != null){
                        screenshotSwitch.setOnCheckedChangeListener(new MultiModeScreenShotListener(this));
                        screenshotSwitch.setOnClickListener(new MultiModeScreenShotClickListener(this));

                        screenshotItem.setOnClickListener(new MultiModeScreenShotToggleListener(this));
                        // Rows go in only here, after all listeners are set, in the order copy
                        // switch, divider, screenshot switch.
                        settingsContainer.addView(moziItem);
                        moziDivider = createDivider();
                        settingsContainer.addView(moziDivider);
                        settingsContainer.addView(screenshotItem);

                        addGuideLink();
                    }
                }
            }
        }

    }
    /**
     * Reads the theme id once, so a later theme change does not restyle rows already built.
     */
    private void loadThemeMode(){
        themeMode = AppSettings.getThemeId();
    }
}
