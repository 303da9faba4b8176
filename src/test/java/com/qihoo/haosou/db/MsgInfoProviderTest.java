package com.qihoo.haosou.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo.haosou._public.db.MsgInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message inbox provider, reached through the authority that the manifest declares. */
@RunWith(RobolectricTestRunner.class)
public class MsgInfoProviderTest {

    private static ContentValues message(String title, long date) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("link", "http://m.search.example/" + title);
        v.put("date", date);
        v.put("read", 0);
        return v;
    }

    @Test
    public void insertsListsNewestFirstAndDeletesOneById() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(MsgInfoProvider.CONTENT_URI, message("old", 1000L));
        Uri newer = resolver.insert(MsgInfoProvider.CONTENT_URI, message("new", 2000L));

        try (Cursor c = resolver.query(MsgInfoProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("new", c.getString(c.getColumnIndex("title")));
        }

        ContentValues read = new ContentValues();
        read.put("read", 1);
        assertEquals(1, resolver.update(MsgInfoProvider.CONTENT_URI, read, "title=?", new String[] {"old"}));

        assertEquals(1, resolver.delete(ContentUris.withAppendedId(MsgInfoProvider.CONTENT_URI, ContentUris.parseId(newer)), null, null));
        try (Cursor c = resolver.query(MsgInfoProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("old", c.getString(c.getColumnIndex("title")));
            assertEquals(1, c.getInt(c.getColumnIndex("read")));
        }
    }
}
