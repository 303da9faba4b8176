/*
 * Shows either the user-experience page or the usage-agreement page, chosen by an int "mode"
 * extra. In both cases the experience check box is bound to AppSettings and the link texts are
 * underlined.
 */
package com.qihoo.haosou.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * 用户体验计划/使用协议页面
 *
 */
public class SettingUserHelpActivity extends BaseActivity
{

    private TextView titleView;
    private CheckBox experienceCheck;//用户体验提升计划
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_help);

        titleView = (TextView)findViewById(R.id.back);
        experienceCheck = (CheckBox)findViewById(R.id.user_experence_checkbox);
        findViewById(R.id.back_img).setOnClickListener(new UserHelpCloseListener(this));
        // mode becomes 6 when the extra is absent, which picks the experience page. If reading the
        // intent throws, mode stays 0 and the agreement branch is taken.
        int mode = 0;
        try {
        	mode = super.getIntent().getIntExtra("mode", 6);
        } catch (Exception e) {
        	
        }
        if(mode == 6) {
        	titleView.setText(R.string.experience);
        	findViewById(R.id.setting_guide_protocol_layout).setVisibility(View.GONE);
        } else {
        	titleView.setText(R.string.app_use_protocol);
        	findViewById(R.id.setting_guide_protocol_layout).setVisibility(View.VISIBLE);
        	TextView protocolJump = (TextView)findViewById(R.id.setting_guide_protocol_jump_text);
        	// Wrapping the current text in <u> tags and passing it through Html.fromHtml renders
        	// it underlined, like a link.
        	protocolJump.setText(Html.fromHtml("<u>" + protocolJump.getText() + "</u>"));
        	protocolJump.setOnClickListener(new UserHelpServiceAgreementListener(this));
        }
        
        // The box is seeded before its listener is attached, so restoring the stored value fires
        // no change callback.
        experienceCheck.setChecked(AppSettings.isUserExperience());
        experienceCheck.setOnCheckedChangeListener(new UserHelpExperienceSwitchListener(this));
        
        TextView more = (TextView)findViewById(R.id.user_help_jump_all_text);
        more.setText(Html.fromHtml("<u>" + more.getText() + "</u>"));
        more.setOnClickListener(new UserHelpExperienceListener(this));
    }
    
}
