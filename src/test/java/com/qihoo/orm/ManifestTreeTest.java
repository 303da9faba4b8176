package com.qihoo.orm;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.List;

/**
 * A plugin manifest read without Xml annotations, prepared by initFields and saved as a tree,
 * then looked up the way PluginOpenFilter does. The records have the shape of plugin/infos.
 */
@RunWith(RobolectricTestRunner.class)
public class ManifestTreeTest {

    public static class Manifest extends DatabaseRecord {
        @XmlAttribute(name = "package")
        @DatabaseField
        public String packageName;
        @DatabaseRelation(name = "application", type = Application.class)
        public Application application;

        @Override
        public void process(Object parent) {
            pkgName = packageName;
        }
    }

    public static class Application extends DatabaseRecord {
        @DatabaseRelation(isList = true, name = "activity", type = Activity.class)
        public List<Activity> activities;
    }

    public static class Activity extends DatabaseRecord {
        @DatabaseField
        public String name;
        @DatabaseRelation(isList = true, name = "action", type = Action.class)
        public List<Action> actions;
    }

    public static class Action extends DatabaseRecord {
        @DatabaseField
        public String name;
        @DatabaseField
        public String activityName;

        @Override
        public void process(Object parent) {
            activityName = ((Activity) parent).name;
        }
    }

    public static class Channel {
        @XmlList(name = "topics", itemType = Topic.class)
        public List<Topic> topics;
    }

    public static class Topic {
        public String name;
    }

    @Test
    public void savesTheParsedTreeAndFindsTheMainAction() throws Exception {
        String xml = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.example.p\">"
                + "<application><activity android:name=\"com.example.p.Main\"><intent-filter/>"
                + "<action android:name=\"android.intent.action.MAIN\"/></activity>"
                + "<activity android:name=\"com.example.p.Other\"/></application></manifest>";
        Manifest man = XmlBeanParser.parse(Manifest.class, new ByteArrayInputStream(xml.getBytes("UTF-8")));
        FieldHelper.initFields(null, man);

        SQLiteDatabase db = SQLiteDatabase.create(null);
        for (DatabaseRecord r : new DatabaseRecord[] {new Manifest(), new Application(), new Activity(), new Action()}) {
            db.execSQL(r.CREATE());
        }
        DatabaseQuery.save(db, Manifest.class, man);

        String where = FieldHelper.getColumnName(Manifest.class.getField("packageName")) + " = ?";
        assertEquals("com.example.p", DatabaseQuery.queryOne(db, Manifest.class, "Manifest", where, new String[] {"com.example.p"}).pkgName);
        assertEquals(2, DatabaseQuery.queryList(db, Activity.class, "Activity", "pkgName = ?", new String[] {"com.example.p"}).size());
        List<Action> main = DatabaseQuery.queryList(db, Action.class, "Action", "pkgName = ? and name = ?",
                new String[] {"com.example.p", "android.intent.action.MAIN"});
        assertEquals(1, main.size());
        assertEquals("com.example.p.Main", main.get(0).activityName);
        db.close();
    }

    @Test
    public void readsEachElementInsideAWrapperAsOneListItem() throws Exception {
        String xml = "<channel><topics><topic name=\"News\"/><topic name=\"Sports\"/></topics></channel>";
        Channel channel = XmlBeanParser.parse(Channel.class, new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals(2, channel.topics.size());
        assertEquals("News", channel.topics.get(0).name);
        assertEquals("Sports", channel.topics.get(1).name);
    }
}
