/*
 * Shows a guide screen on allowing the floating window: it sets the title, wires the back icon to
 * a close listener, fills the guide text with colored HTML and gives the setting button a listener
 * built with this activity.
 */
package com.qihoo.haosou.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class FloatWinGuideActivity extends BaseActivity {

    private TextView guideText;
    private Button settingButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floatwin_guide);
        ((TextView) findViewById(R.id.back)).setText(R.string.title_activity_floatwin_guide);
        findViewById(R.id.back_img).setOnClickListener(new FloatWinGuideCloseListener(this));
        guideText = (TextView) findViewById(R.id.float_setting_guide_text);
        // Html.fromHtml turns the font tags into colored spans, with grey #737373 for the plain
        // text and green #14b428 for the two highlighted phrases.
        Spanned mystr = Html.fromHtml("<font size=\"3\" color=\"#737373\">" +
                "在</font><font size=\"3\" color=\"#14b428\">设置页</font><font size=\"3\" color=\"#737373\">上划时找到</font><font size=\"3\" color=\"#14b428\">“显示悬浮窗”</font><font size=\"3\" color=\"#737373\">，允许显示。</font>");
        guideText.setText(mystr);
        settingButton = (Button) findViewById(R.id.float_setting_btn);
        settingButton.setOnClickListener(new FloatWinSettingClickListener(this));
    }

}
