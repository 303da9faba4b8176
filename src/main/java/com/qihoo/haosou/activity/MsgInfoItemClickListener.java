/*
 * Opens the link of a tapped message: reads the link column of the clicked row, rejects an invalid
 * url with a toast, otherwise starts the push service action with the url, marks the message read
 * in the provider and closes the message screen.
 */
package com.qihoo.haosou.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.qihoo.haosou._public.db.MsgInfoProvider;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.UrlParamUtil;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class MsgInfoItemClickListener implements AdapterView.OnItemClickListener {
    final MsgInfoActivity activity;

    MsgInfoItemClickListener(MsgInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the list's item at the position, but the column index comes from
        // activity.cursor, so both must share the same column layout.
        String url = ((Cursor) activity.listView.getItemAtPosition(position)).getString(activity.cursor.getColumnIndex("link"));

        if (!UrlParamUtil.isValidUrl(url)) {
            Toast.makeText(activity,
                    view.getContext().getString(R.string.invalid_url), Toast.LENGTH_SHORT)
                    .show();
            // An invalid link stops here: the message stays unread and the screen stays open.
            return;
        }
        Intent it = new Intent("com.qihoo.haosou.subscribe.v_yuletoutiao.pushservice");
        // The extras are added only for a non-empty url, and by this point the url has passed
        // isValidUrl.
        if (!TextUtils.isEmpty(url)) {
            it.putExtra("url", url);
            it.putExtra("intent_from_where", "intent_from_self");
        }
        activity.startActivity(it);

        try {
            // The id argument is the adapter's row id, which CursorAdapter takes from the cursor's
            // _id column.
            Uri messageUri = ContentUris.withAppendedId(MsgInfoProvider.CONTENT_URI, id);
            ContentValues values = new ContentValues();
            values.put("read", true);
            // A failed update is only logged, so the new screen is still shown and this one still
            // closes.
            activity.getContentResolver().update(messageUri, values, "_id=" + id, null);
        } catch (Exception e) {
            LogUtil2.log("yyy", "update: disk io exception:" + e);
        }

        // Finishing comes last, after the link screen is started and the read flag written.
        activity.finish();
    }
}
