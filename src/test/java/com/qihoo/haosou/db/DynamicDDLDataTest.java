package com.qihoo.haosou.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.qihoo.haosou.bean.Dynamic;
import com.qihoo.haosou.bean.DynamicDDLData;
import com.qihoo.orm.DatabaseQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A topic's dynamics as DynamicFragment keeps them in the topic database: parsed from the server's
 * JSON, saved again without doubling (id is the key), listed newest first, deleted by id.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDDLDataTest {

    @Test
    public void savesParsedDynamicsOncePerIdAndDeletesById() {
        String json = "{\"data\":[{\"id\":\"7\",\"module\":\"mod_notifybar\",\"time\":1700000000,\"msg\":{\"NotificationBarContent\":"
                + "{\"title\":\"Old\",\"link\":\"http://a.example/\",\"topic\":\"t\"}}},"
                + "{\"id\":\"8\",\"module\":\"mod_notifybar\",\"time\":1700000100,\"msg\":{\"NotificationBarContent\":"
                + "{\"title\":\"New\",\"link\":\"http://b.example/\",\"topic\":\"t\"}}}]}";
        List<DynamicDDLData> parsed = new Gson().fromJson(json, Dynamic.class).toDDLDatas();

        SQLiteDatabase db = new FragmentPluginsDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (int round = 0; round < 2; round++) {
            for (DynamicDDLData data : parsed) {
                DatabaseQuery.save(db, DynamicDDLData.class, data);
            }
        }
        List<DynamicDDLData> stored = DatabaseQuery.queryList(db, DynamicDDLData.class, new DynamicDDLData().getTabName(),
                "topic=? and isDelete=?", new String[] {"t", "0"}, null, null, "time desc");
        assertEquals(2, stored.size());
        assertEquals("New", stored.get(0).getTitle());
        assertEquals("http://b.example/", stored.get(0).getLink());
        assertEquals("1700000100", stored.get(0).getTime());

        DatabaseQuery.delete(db, stored.get(0), "id=?", new String[] {stored.get(0).getId()});
        stored = DatabaseQuery.queryList(db, DynamicDDLData.class, new DynamicDDLData().getTabName(),
                "topic=? and isDelete=?", new String[] {"t", "0"}, null, null, "time desc");
        assertEquals(1, stored.size());
        assertEquals("Old", stored.get(0).getTitle());
        db.close();
    }
}
