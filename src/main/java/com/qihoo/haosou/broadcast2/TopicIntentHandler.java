package com.qihoo.haosou.broadcast2;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.qihoo.orm.DatabaseQuery;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;
import com.qihoo.haosou.model.BackToMainEvent;
import com.qihoo.haosou.model.LabelHolder;
import com.qihoo.haosou.model.NavigationAction;
import com.qihoo.haosou.model.OptionalText;
import com.qihoo.haosou.model.StringPair;
import com.qihoo.haosou.model.TextHolder;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TopicIntentHandler implements IntentHandler {
    final IntentDispatcher chain;

    TopicIntentHandler(final IntentDispatcher chain) {
        this.chain = chain;
    }

    @Override
    public boolean handle(final Intent intent, final Activity ctx, final boolean isUpdated) {
        SQLiteDatabase sqlDatabase = null;
        try {
            String url = intent.getDataString();
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            // matches() needs the whole data string to fit, with the keys in exactly this order.
            // For
            // "...name=a&pluginTag=b&init_params=c&soft=2&find=d&shortcutIcon=e&shortcutIconUrl=f&shortcutIconTargerPath=g"
            // the groups are a through g, with soft 2. The groups are greedy, so a value that
            // contains later key text can shift the split.
            Pattern urlPattern = Pattern
                    .compile("subscribe://show_topic/name=(.*)&pluginTag=(.*)&init_params=(.*)&soft=(.*)&find=(.*)&shortcutIcon=(.*)&shortcutIconUrl=(.*)&shortcutIconTargerPath=(.*)");
            Matcher m = urlPattern.matcher(url);
            if (!m.matches()) {
                return false;
            }
            String name = m.group(1);
            String pluginTag = m.group(2);
            String initParams = m.group(3);
            int soft = 0;
            String soft_str = m.group(4);
            // A non-numeric soft value is logged and kept as 0 instead of rejecting the URI.
            try {
                soft = Integer.parseInt(soft_str);
            } catch (Exception e) {
                LogUtil2.logException(e);
            }
            String find = m.group(5);
            String shortcutIcon = m.group(6);
            String shortcutIconUrl = m.group(7);
            String shortcutIconTargerPath = m.group(8);
            sqlDatabase = new FragmentPluginsDBHelper(ctx).getWritableDatabase();
            // The lookup is by name only, so the other fields of an existing row are neither
            // compared nor updated.
            FragmentTopicInfo pluginInfo = DatabaseQuery.queryFirst(sqlDatabase, FragmentTopicInfo.class,
                    "name=?", new String[]{name});
            if (pluginInfo == null) {
                pluginInfo = new FragmentTopicInfo();
                pluginInfo.name = name;
                pluginInfo.pluginTag = pluginTag;
                pluginInfo.initParams = initParams;
                pluginInfo.soft = soft;
                pluginInfo.find = find;
                pluginInfo.shortcutIcon = shortcutIcon;
                pluginInfo.shortcutIconUrl = shortcutIconUrl;
                pluginInfo.shortcutIconTargerPath = shortcutIconTargerPath;
                DatabaseQuery.insert(sqlDatabase, pluginInfo);
                // Both events go out only after the insert succeeds; the name is paired with the
                // package-added action.
                QEventBus.getEventBus().post(new StringPair(name, Intent.ACTION_PACKAGE_ADDED));
                QEventBus.getEventBus().post(new OptionalText());
            }
            // With no current topic or a different name, the name becomes the shortcut query, the
            // main screen switches to home, and the home title and topic name are posted as
            // labels.
            if (QihooApplication.getInstance().getTopicInfo() == null
                    || !name.equals(QihooApplication.getInstance().getTopicInfo().name)) {
                BrowserActivity.setShortcutQuery(name);
                QEventBus.getEventBus().post(new BackToMainEvent());
                QEventBus.getEventBus().postSticky(NavigationAction.HOME);
                QEventBus.getEventBus().post(new TextHolder(ctx.getString(R.string.main_fragment_home_name)));
                QEventBus.getEventBus().post(new LabelHolder(name));
            }
            return true;
        } catch (Exception e) {

            // Any failure, including a database error, lets the chain continue to later handlers.
            return false;
        } finally {
            // Skipped when the method returned before the database was opened.
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }
        }
    }
}
