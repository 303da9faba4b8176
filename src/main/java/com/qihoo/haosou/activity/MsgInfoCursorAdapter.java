/*
 * Binds rows of the message cursor to list items. newView inflates an item layout and caches its
 * child views in a MsgInfoViewHolder set as the view's tag; bindView reads title, snippet, date,
 * read flag and row id from the current row, formats the date relative to today, applies styling
 * and the unread marker, and stores the row id on the delete button, whose click opens the delete
 * dialog. Text colours are set here only when the activity's mode is 0; in other modes the views
 * keep their current colours.
 */
package com.qihoo.haosou.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.core.net.FullWidthConverter;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class MsgInfoCursorAdapter extends CursorAdapter {
    final MsgInfoActivity activity;
    private LayoutInflater inflater;

    /**
     * The first activity is kept for resources, mode and the delete listeners; the second serves
     * as the context for the base adapter and the inflater.
     */
    public MsgInfoCursorAdapter(MsgInfoActivity activity, MsgInfoActivity context, Cursor c) {
        super(context, c);
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String snippet = cursor.getString(cursor
                .getColumnIndex("snippet"));
        String dateStr;
        // The date column is taken as milliseconds, the unit both Time.set and DateFormat.format
        // expect.
        Long date = cursor.getLong(cursor.getColumnIndex("date"));
        int isread = cursor.getInt(cursor.getColumnIndex("read"));
        // Column 0 is used as the row id here and again for the delete button's tag.
        LogUtil2.log("yyy", "uri = " + cursor.getInt(0) + ", isread = " + isread);

        Time msgTime = new Time();
        msgTime.set(date);
        Time localTime = new Time();
        localTime.setToNow();
        // Same year and day of year means today; a message from 9:05 today shows as the today
        // string followed by 09:05.
        if (msgTime.year == localTime.year && msgTime.yearDay == localTime.yearDay) {
            dateStr = context.getString(R.string.date_today)
                    + "  "
                    + DateFormat.format("kk:mm", date).toString();

        } else if (msgTime.year == localTime.year && localTime.yearDay - msgTime.yearDay == 1) {
            dateStr = context.getString(R.string.date_yesterday)
                    + "  "
                    + DateFormat.format("kk:mm", date).toString();
        } else {
            // Older messages show month, day and 24-hour time, e.g. 03/07  14:30.
            dateStr = DateFormat.format("MM/dd  kk:mm", date).toString();
        }

        // The holder is present because newView set it as this view's tag.
        MsgInfoViewHolder holder = (MsgInfoViewHolder) view.getTag();

        // A null or empty title hides the title view, which also selects the snippet-only styling
        // further down.
        if (title == null || title.isEmpty()) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(title);
        }
        holder.snippetView.setText(FullWidthConverter.toHalfWidth(snippet));
        if (holder.titleView.getVisibility() == View.VISIBLE) {
            // A read value of 1 means read: text turns grey and the unread marker is hidden while
            // keeping its space; any other value shows the marker.
            if (1 == isread) {
                if (activity.mode == 0) {
                    holder.titleView.setTextColor(Color.GRAY);
                    holder.snippetView.setTextColor(Color.GRAY);
                }
                holder.readView.setVisibility(View.INVISIBLE);
            } else {
                if (activity.mode == 0) {
                    holder.titleView
                            .setTextColor(activity.getResources().getColor(R.color.msginfo_title));
                    holder.snippetView
                            .setTextColor(activity.getResources().getColor(R.color.msginfo_content));
                }
                holder.readView.setVisibility(View.VISIBLE);
            }
            // Rows with a title use 16 and 14 sp text; snippet-only rows enlarge the snippet to 16
            // instead.
            holder.titleView.setTextSize(16);
            holder.snippetView.setTextSize(14);
        } else {
            if (1 == isread) {
                if (activity.mode == 0) {
                    holder.snippetView.setTextColor(Color.GRAY);
                }
                holder.readView.setVisibility(View.INVISIBLE);
            } else {
                if (activity.mode == 0) {
                    holder.snippetView
                            .setTextColor(activity.getResources().getColor(R.color.msginfo_content));
                }
                holder.readView.setVisibility(View.VISIBLE);
            }
            holder.snippetView.setTextSize(16);
        }
        holder.dateView.setText(dateStr);

        // MsgInfoDeleteConfirmListener reads this tag back as an Integer to build the delete uri.
        holder.deleteView.setTag(cursor.getInt(0));
        // A new listener is attached on every bind, replacing the one left from the view's
        // previous row.
        holder.deleteView.setOnClickListener(new MsgInfoDeleteClickListener(this));
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        MsgInfoViewHolder holder = new MsgInfoViewHolder();

        View v = inflater.inflate(R.layout.activity_msginfo_item, null);
        holder.titleView = (TextView) v.findViewById(R.id.msginfo_title);
        holder.snippetView = (TextView) v.findViewById(R.id.msginfo_snippet);
        holder.dateView = (TextView) v.findViewById(R.id.msginfo_date);
        holder.deleteView = (ImageView) v.findViewById(R.id.msginfo_del);
        holder.readView = (ImageView) v.findViewById(R.id.msginfo_read);

        // Storing the holder as the tag is what lets bindView skip the findViewById lookups.
        v.setTag(holder);
        return v;
    }
}
