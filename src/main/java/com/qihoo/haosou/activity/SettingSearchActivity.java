/*
 * Builds the local-search and privacy settings screen. onCreate inflates the layout and sets the
 * title. It seeds the contact, application and SMS check boxes from AppSettings. It then attaches
 * a listener object, built with this activity, to each box, to the message row and to both cleanup
 * rows. The three check box fields are package-private, so other classes in this package can reach
 * them.
 */
package com.qihoo.haosou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

/**
 * 搜索设置Activity
 * 
 */
public class SettingSearchActivity extends BaseActivity
{

    private TextView titleView;
    CheckBox contactCheck;//联系人开关
    CheckBox applicationCheck;//应用程序开关
    CheckBox messageCheck;//短信开关
    private View localMessageSearchLayout;
    private View cleanHistoryButton;//"清空搜索历史记录" 格子视图
    private View cleanCookiesButton;//"清理网页浏览数据" 格子视图
   
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_search);
        
        titleView = (TextView)findViewById(R.id.back);
        findViewById(R.id.back_img).setOnClickListener(new SettingSearchCloseListener(this));
        titleView.setText(R.string.localsearch_setting);
        
        contactCheck = (CheckBox)findViewById(R.id.setting_local_check_contact);
        // Each box is given its stored value before its change listener is attached, so this first
        // setChecked fires no change callback.
        contactCheck.setChecked(AppSettings.isSearchLocalContact());
        contactCheck.setOnCheckedChangeListener(new SettingSearchContactListener(this));
        
        applicationCheck = (CheckBox)findViewById(R.id.setting_local_check_application);
        applicationCheck.setChecked(AppSettings.isSearchLocalApp());
        applicationCheck.setOnCheckedChangeListener(new SettingSearchAppListener(this));
        
        messageCheck = (CheckBox)findViewById(R.id.setting_local_check_message);
        messageCheck.setChecked(AppSettings.isSearchLocalSms());
        messageCheck.setOnCheckedChangeListener(new SettingSearchSmsListener(this));
       
        localMessageSearchLayout = findViewById(R.id.setting_local_message_search_layout);
        // The whole row takes clicks on its own, separately from the SMS check box inside it.
        localMessageSearchLayout.setOnClickListener(new SettingSearchMessageToggleListener(this));
       
        cleanCookiesButton = findViewById(R.id.setting_privacy_clean_cookies);
        cleanCookiesButton.setOnClickListener(new CleanCookiesClickListener(this));
       
        cleanHistoryButton = findViewById(R.id.setting_privacy_clean_history);
        cleanHistoryButton.setOnClickListener(new CleanHistoryClickListener(this));
    }
}
