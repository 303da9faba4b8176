package com.qihoo.haosou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.qihoo.haosou.bean.FragmentPluginInfo;
import com.qihoo.haosou.bean.FragmentPluginInfoXmlRoot;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.bean.FragmentTopicInfoRoot;
import com.qihoo.orm.DatabaseQuery;
import com.qihoo.orm.XmlBeanParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The topic database: tables found from the bean package, filled from the default assets. */
@RunWith(RobolectricTestRunner.class)
public class FragmentPluginsDBHelperTest {

    @Test
    public void buildsTablesAndLoadsTheDefaultAssetsTwice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new FragmentPluginsDBHelper(context).getWritableDatabase();

        // One table per record class with columns, named by its simple name; the XML root has none.
        List<String> tables = new ArrayList<String>();
        try (Cursor c = db.rawQuery("select name from sqlite_master where type=? and name like ? order by name", new String[] {"table", "Fragment%"})) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        assertEquals("[FragmentPluginInfo, FragmentTopicInfo]", tables.toString());

        // As QihooApplication does on every LoadTopicsEvent: the second round must not fail.
        for (int round = 0; round < 2; round++) {
            FragmentPluginInfoXmlRoot plugins = XmlBeanParser.parse(FragmentPluginInfoXmlRoot.class,
                    context.getAssets().open("fragment_plugins/default_plugins.xml"));
            for (FragmentPluginInfo info : plugins.plugin) {
                DatabaseQuery.insert(db, FragmentPluginInfo.class, info);
            }
            FragmentTopicInfoRoot topics = XmlBeanParser.parse(FragmentTopicInfoRoot.class,
                    context.getAssets().open("fragment_plugins/default_topics.xml"));
            for (FragmentTopicInfo info : topics.infos) {
                assertNotNull(DatabaseQuery.queryFirst(db, FragmentPluginInfo.class, "name=?", new String[] {info.pluginTag}));
                DatabaseQuery.insert(db, FragmentTopicInfo.class, info);
            }
        }

        List<FragmentTopicInfo> stored = DatabaseQuery.queryList(db, FragmentTopicInfo.class, null, null);
        assertEquals(1, stored.size());
        FragmentTopicInfo topic = stored.get(0);
        assertEquals("webview", topic.pluginTag);
        assertEquals("娱乐", topic.initParams);

        assertEquals(1, DatabaseQuery.delete(db, "FragmentTopicInfo", "name=?", new String[] {topic.name}));
        db.close();
    }
}
