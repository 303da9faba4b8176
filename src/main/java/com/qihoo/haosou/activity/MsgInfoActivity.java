/*
 * Lists the stored messages from MsgInfoProvider and prunes old ones. onCreate builds the views,
 * runs a first query into the cursor field and deletes rows more than ten days old. onResume runs
 * after onCreate, queries again and swaps the new cursor into the adapter, so the visible list
 * never shows the rows just deleted. onDestroy closes whatever cursor the field holds. Item
 * clicks, the clean button and the back icon are handled by listener classes that receive this
 * activity.
 */
package com.qihoo.haosou.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.haosou._public.db.MsgInfoProvider;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.view.MaskImageView;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

public class MsgInfoActivity extends BaseActivity {

    private MsgInfoCursorAdapter adapter;
    Cursor cursor;
    ListView listView;
    private Button cleanButton;
    MaskImageView emptyImage;
    private LinearLayout emptyLayout;
    int mode;
    /**
     * Ten days in milliseconds: 86,400,000 ms per day × 10 = 864,000,000 ms, compared against the
     * date column.
     */
    private Long keepDuration = 86400000L * 10; //10天


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msginfo);
        loadMode();
        ((TextView) findViewById(R.id.back)).setText(R.string.my_info);

        findViewById(R.id.back_img).setOnClickListener(new MsgInfoCloseListener(this));

        emptyLayout = (LinearLayout)findViewById(R.id.msginfo_empty);
        emptyImage = (MaskImageView) findViewById(R.id.msginfo_empty_img);
        emptyImage.getImageView().setImageResource(R.drawable.weather_default);
        emptyImage.getMaskImg().setBackgroundColor(Color.parseColor("#80171a1f"));

        String[] projections = {"_id", "link", "date", "title", "snippet", "read"};
        try {
            // If the query throws, the error is logged and cursor stays null, so the adapter
            // starts with a null cursor.
            cursor = getContentResolver().query(MsgInfoProvider.CONTENT_URI, projections, null, null, null);
        } catch (Exception e) {
            LogUtil2.error("yyy", "query: disk io exception:" + e);
        }
        adapter = new MsgInfoCursorAdapter(this, this, cursor);

        listView = (ListView) findViewById(R.id.msginfo_list);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new MsgInfoItemClickListener(this));

        cleanButton = (Button) findViewById(R.id.msginfo_clean_btn);
        cleanButton.setOnClickListener(new MsgInfoClearClickListener(this));

        try {
            //清理数据库10天前的记录
            getContentResolver().delete(MsgInfoProvider.CONTENT_URI, "date" + "<" + (System.currentTimeMillis() - keepDuration), null);
        } catch (Exception e) {
            LogUtil2.error("yyy", "delete: disk io exception:" + e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadMessages();
    }

    /**
     * Re-queries all rows, hands the result to the adapter, then picks which views show. With at
     * least one row, the list and the clean button show and the empty layout hides. With a null
     * cursor or zero rows it is the reverse.
     */
    final void reloadMessages() {
        try {
            String[] projections = {"_id", "link", "date", "title", "snippet", "read"};
            cursor = getContentResolver().query(MsgInfoProvider.CONTENT_URI, projections, null, null, null);
        } catch (Exception e) {
            LogUtil2.error("yyy", "query: disk io exception:" + e);
        }
        adapter.changeCursor(cursor);
        if (cursor != null && cursor.getCount() > 0) {
            cleanButton.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            cleanButton.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    @Override
    protected void onPause() {
        // Clears the msginfo_icon flag each time the screen pauses; MODE_MULTI_PROCESS lets other
        // processes reading urlconfig_name see the change.
        getSharedPreferences("urlconfig_name", Context.MODE_MULTI_PROCESS).edit().putBoolean("msginfo_icon", false).apply();
        super.onPause();
    }

    private void loadMode(){
        mode = AppSettings.getThemeId();
    }
}
