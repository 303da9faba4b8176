package com.qihoo.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.qihoo.haosou.plugin.bridge.PluginInterfaceTag;
import com.qihoo.haosou.subscribe.v_yuletoutiao.HostBridge;
import com.qihoo.plugin.base.PluginApplication;
import com.qihoo.plugin.core.PluginManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The host service registered as QihooApplication.registerHostServices does, found by its tag the
 * way a plugin finds it, and used: opening a page in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PluginApplication.class)
public class HostContextTest {

    @Test
    public void pluginsFindTheHostByTagAndOpenAPage() {
        Application app = RuntimeEnvironment.getApplication();
        PluginManager.getInstance().getHostContext().register(PluginInterfaceTag.HOST_INTERFACE, HostBridge.getInstance());

        // The browser's ActionBroadcastManager listens for this action.
        final List<String> opened = new ArrayList<String>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                opened.add(intent.getStringExtra("extra_load_url"));
            }
        }, new IntentFilter("msearch_action_start_url"));

        PluginManager.HostContext host = PluginManager.getInstance().getHostContext();
        ((HostBridge) host.getObject(PluginInterfaceTag.HOST_INTERFACE)).loadUrl("http://m.search.example/s?q=plugin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[http://m.search.example/s?q=plugin]", opened.toString());
    }
}
