/*
 * Main screen that stacks the search float, browser, main and tabs fragments in one container and
 * reacts to events from QEventBus. onCreate registers with the bus, locks the screen to portrait,
 * adds an idle handler, the fragments and the managers, queues a delayed init task, dispatches the
 * launch intent and starts watching layout changes for the soft keyboard. Main-thread event
 * handlers switch fragments, open other activities, toggle night mode, route activity results and
 * collect posted tasks in pendingTasks. onDestroy undoes the registrations and attachments made in
 * onCreate and saves settings through cleanupOnExit.
 */
package com.qihoo.haosou.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.events.ProcessKillEvent;
import com.qihoo.haosou._public.c.FlagPairHolder;
import com.qihoo.haosou._public.c.IntHolder;
import com.qihoo.haosou._public.event.NightModeToggleEvent;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.http.CookieMgr;
import com.qihoo.haosou.background.ServiceEventHandler;
import com.qihoo.haosou.background.WeatherLocationHandler;
import com.qihoo.haosou.broadcast2.ActionBroadcastManager;
import com.qihoo.haosou.broadcast2.ApplicationEventHandler;
import com.qihoo.haosou.broadcast2.IntentDispatcher;
import com.qihoo.haosou.broadcast2.NovelDownloadHelper;
import com.qihoo.haosou.broadcast2.ShortcutManager;
import com.qihoo.haosou.config.AppConstants;
import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.core.net.FloatPrefs;
import com.qihoo.haosou.download.DownloadManager;
import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.fragment.MainFragment;
import com.qihoo.haosou.fragment.SearchFloatFragment;
import com.qihoo.haosou.fragment.WebviewTabsFragment;
import com.qihoo.haosou.misc.HighlightUtil;
import com.qihoo.haosou.misc.IntentBuilder;
import com.qihoo.haosou.model.ActivityResult;
import com.qihoo.haosou.model.BackPressEvent;
import com.qihoo.haosou.model.BackToMainEvent;
import com.qihoo.haosou.model.ExitEvent;
import com.qihoo.haosou.model.FragmentSpec;
import com.qihoo.haosou.model.HighlightEvent;
import com.qihoo.haosou.model.NavigationAction;
import com.qihoo.haosou.model.OpenHistoryEvent;
import com.qihoo.haosou.model.OpenMsgInfoEvent;
import com.qihoo.haosou.model.OpenSettingsEvent;
import com.qihoo.haosou.model.SearchSource;
import com.qihoo.haosou.model.OpenDownloadsEvent;
import com.qihoo.haosou.model.TaskHolder;
import com.qihoo.haosou.msearchpublic.util.Log;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.service.PushService;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.update.PullDataManager;
import com.qihoo.haosou.video.VideoPlayManager;

import java.util.ArrayList;

import utils.JavaScriptFilter;

public class BrowserActivity extends BaseActivity {
	/**
	 * Static, so it outlives activity instances. onCreate sets it from a non-empty
	 * "shortcut_query" extra, and setShortcutQuery sets it directly. An empty extra leaves the old
	 * value in place.
	 */
	private static String shortcutQuery;
	private BroadcastReceiver receiver;
    /**
     * When non-null, onDestroy removes handler callbacks and messages tagged with this token.
     */
    private Object handlerToken;
    /**
     * When non-null, onDestroy clears its animation and removes it from the content FrameLayout.
     */
    private View overlayView;
	private ServiceEventHandler serviceEventHandler = null;
	private WeatherLocationHandler weatherLocationHandler = null;
	private ApplicationEventHandler applicationEventHandler = null;
	private ActionBroadcastManager actionBroadcastManager = null;
	/**
	 * Filled on the main thread by the TaskHolder event handler. The DelayedInitTask posted from
	 * onCreate arrives here.
	 */
	ArrayList<Runnable> pendingTasks = new ArrayList<Runnable>();
	boolean keyboardShown = false;
    private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle b) {
        super.onCreate(b);
		// Cleared again at the start of onDestroy.
		QihooApplication.getInstance().setTopActivity(this);
        // Registration must come before postInitTask: the TaskHolder it posts is handled by this
        // activity and would not reach pendingTasks otherwise.
        QEventBus.getEventBus().register(this);
		// setRequestedOrientation is only called when the orientation is not already portrait.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// The handler goes on the current thread's message queue and runs once the queue goes idle
		// after this startup work.
		Looper.myQueue().addIdleHandler(new BrowserIdleHandler(this));
		setContentView(R.layout.activity_main);
		// All four fragments go into main_container in this fixed order.
		addFragments();
		initManagers(this);
		postInitTask(this);
		ShortcutManager.getInstance().postSaveEvent();
		// Any failure while dispatching the intent or reading its extras is logged, so onCreate
		// still reaches observeLayout.
		try {
		    Intent intent=getIntent();
	        handleIntent(intent, false);
	        recordLaunchSource(intent);
			if(intent!=null){
                String q=intent.getStringExtra("shortcut_query");
                if (!TextUtils.isEmpty(q)){
                    shortcutQuery=q;
                }
            }
		} catch (Exception e) {
            LogUtil2.logException(e);
        }
        observeLayout();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // true marks a re-delivered intent. The first launch passes false.
        handleIntent(intent, true);
        recordLaunchSource(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a null intent, the launch source is recorded as "user" whenever stats are enabled.
        recordLaunchSource(null);
        // A FlagPairHolder(true, false) event is posted on every resume.
        QEventBus.getEventBus().post(new FlagPairHolder(true, false));
    }

    @Override
    protected void onDestroy() {
        QihooApplication.getInstance().setTopActivity(null);
        QEventBus.getEventBus().unregister(this);
        serviceEventHandler = null;
        weatherLocationHandler = null;
        applicationEventHandler = null;
        // actionBroadcastManager is assigned in initManagers during onCreate and is not
        // null-checked here.
        actionBroadcastManager.detach();
        actionBroadcastManager = null;
        VideoPlayManager.getInstance().detach();
        // Balances the register done in initManagers.
        NovelDownloadHelper.getInstance().unregister(this);
        if(receiver!=null){
            // If the receiver is not registered, the IllegalArgumentException is logged and the
            // field keeps its value.
            try {
                unregisterReceiver(receiver);
                receiver =  null;
            } catch (IllegalArgumentException e) {
                LogUtil2.logException(e);
            }
        }
        if (handlerToken != null) {
            new Handler().removeCallbacksAndMessages(handlerToken);
        }
        if (overlayView != null) {
            overlayView.clearAnimation();
            ((FrameLayout) findViewById(android.R.id.content)).removeView(overlayView);
            overlayView = null;
        }
        // Runs on every destroy, not only after an ExitEvent.
        cleanupOnExit();
        // Posted as a sticky event so that subscribers registering later still receive
        // SearchSource.OTHER.
        QEventBus.getEventBus().postSticky(SearchSource.OTHER);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // A TopActivityChecker holding this activity runs 500 ms after each pause.
        new Handler().postDelayed(new TopActivityChecker(this), 500);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The superclass result is returned unchanged. The menu key also toggles the web menu, but
        // only while the current fragment is a BrowserFragment.
        final boolean handled = super.onKeyUp(keyCode, event);
        if(keyCode == KeyEvent.KEYCODE_MENU){
            Fragment fragment = getCurrentFragment();
            if(fragment != null && fragment instanceof BrowserFragment){
                ((BrowserFragment)fragment).toggleWebMenu();
            }
        }
        return handled;
    }

    /**
     * Hides the browser's menu bar while the soft keyboard is shown.
     */
    void onKeyboardVisibilityChanged(boolean keyboardVisible){
        // Any other fragment type leaves the menu bar as it is.
        Fragment fragment = getCurrentFragment();
        if(fragment != null && fragment instanceof BrowserFragment){
            ((BrowserFragment)fragment).setMenuBarVisible(!keyboardVisible);
        }
    }

    private void observeLayout() {
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        // The listener fires on every global layout pass of the content view and receives that
        // view.
        viewTreeObserver.addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, contentView));
    }

    private void addFragments() {
		addFragment(SearchFloatFragment.class, R.id.main_container);
		addFragment(BrowserFragment.class, R.id.main_container);
		addFragment(MainFragment.class, R.id.main_container);
		addFragment(WebviewTabsFragment.class, R.id.main_container);
	}

	private void initManagers(Activity activity) {
	    // The three handlers are created with this activity and dropped to null in onDestroy.
	    applicationEventHandler = new ApplicationEventHandler(this);
		serviceEventHandler = new ServiceEventHandler(this);
		weatherLocationHandler = new WeatherLocationHandler(this);
		actionBroadcastManager = new ActionBroadcastManager();
		actionBroadcastManager.attach(this);
        NovelDownloadHelper.getInstance().register(this);
	}

	private void postInitTask(final Activity activity){
	    // The task is wrapped in a TaskHolder and posted on the bus, and this activity's own
	    // TaskHolder handler appends it to pendingTasks.
	    QEventBus.getEventBus().post(new TaskHolder(new DelayedInitTask(this, activity)));
	}

	/**
	 * Runs on a background thread: it starts PushService and registers the tick receiver away from
	 * the main thread.
	 */
	public void onEventBackgroundThread(BrowserActivityEvent event) {
	    startService(new Intent(getApplicationContext(), PushService.class));
	    QihooApplication.getInstance().registerTickReceiver();
    }

	public void onEventMainThread(BrowserActivityReadyEvent event) {
	    PullDataManager.getInstance().startPull(true);
    }

    /**
     * In debug builds, debug logging and hidden parts are switched off and JS injection is
     * switched back on. Then the config is cleared, a ProcessKillEvent is posted, the exit is
     * counted and the activity finishes.
     */
    public void onEventMainThread(ExitEvent event) {
        if(Log.isDebug()){
            AppConstants.sShowHideParts = false;
            LogUtil2.sDebug = false;
            if(!JavaScriptFilter.getInstance().isJsInjectOn()){
                JavaScriptFilter.getInstance().setJsInjectOn(true);
            }
            LogUtil2.setDebug(false);
        }
        QihooApplication.getInstance().clearConfig();
        QEventBus.getEventBus().post(new ProcessKillEvent());
        UrlCount.functionCount(UrlCount.FunctionCount.ExitApp);
        finish();
    }

	@Override
    public void finish() {
        QihooApplication.getInstance().setTopicInfo(null);
        super.finish();
    }

    private void cleanupOnExit() {
        DownloadManager.getInstance().release();
        AppSettings.saveVersionCode();
        AppSettings.setFirstSetup(false);
        String result = AppSettings.isFirstLaunch()?"first_install":"open";
        // Stored under "push_app_first_or_open" as "first_install" or "open", read after the
        // version code and first-setup flag are saved.
        FloatPrefs.putString(QihooApplication.getInstance(), "push_app_first_or_open",result);
    }

    private void handleIntent(Intent intent, boolean isNewIntent) {
        if (intent != null) {
            IntentDispatcher.getInstance().dispatch(intent, this, isNewIntent);
        }
    }

	public void onEventMainThread(BackToMainEvent event) {
	    // The sticky NavigationAction is removed first. A null name with POP_BACK_STACK_INCLUSIVE
	    // pops the whole back stack, and then MainFragment is requested without keepAlive through
	    // the FragmentSpec handler.
	    QEventBus.getEventBus().removeStickyEvent(NavigationAction.class);
		getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		QEventBus.getEventBus().post(new FragmentSpec(MainFragment.class, false));
	}

	public void onEventMainThread(FragmentSpec event) {
	    showFragment(event.fragmentClass, event.keepAlive);
	}

    public void onEventMainThread(HighlightEvent event) {
        HighlightUtil.highlight(this);
    }

    public void onEventMainThread(BackPressEvent event) {
        onBackPressed();
    }

    public void onEventMainThread(TaskHolder event){
        pendingTasks.add(event.task);
    }

    public void onEventMainThread(ActivityResult event){
        if(event!=null){
            int resultCode = event.resultCode;
            Intent data = event.data;
            // Only result codes 3 and 4 are routed, each only with non-null data. Every other code
            // is ignored.
            switch (resultCode){
                case 3:
                    if(data!=null)PullDataManager.getInstance().handleRefresh(this, data);
                    break;
                case 4:
                    if(data!=null)PullDataManager.getInstance().handleWidgetUpdate(this, data);
                    break;
            }
        }
    }

    public void onEventMainThread(NightModeToggleEvent event) {
        int currentMode = AppSettings.getThemeId();
        // 0 becomes 1 and any other value becomes 0, so a current theme of 1 or 2 both switch to
        // 0.
        int themeType = (currentMode == 0 ? 1 : 0);
        AppSettings.setThemeId(themeType);
        UrlCount.functionCount(UrlCount.FunctionCount.NightTheme);
        UrlCount.functionCount(UrlCount.FunctionCount.NightThemeStat, themeType > 0);
        // Written with MODE_MULTI_PROCESS under "themeId" in "urlconfig_name", alongside
        // AppSettings.
        getSharedPreferences("urlconfig_name", Context.MODE_MULTI_PROCESS).edit().putInt("themeId", themeType).apply();
        QihooApplication.getInstance().setState(themeType);
        // Only the switch to day theme, 0, calls setTheme and sets the "day" cookie. The switch to
        // night only posts the events below.
        if (0 == themeType) {
            setTheme(R.style.Theme_Daylight);
            applyDayTheme();
            CookieMgr.setNightModeCookie(getApplicationContext(), "day");
        }
        // Sticky events on both the default bus and the "theme_event" bus, so late subscribers
        // still read the new theme id.
        QEventBus.getEventBus().postSticky(new IntHolder(themeType));
        QEventBus.getEventBus("theme_event").postSticky(new IntHolder(themeType));

    }

    private void applyDayTheme() {
    }

    /**
     * Nothing is recorded while stats are disabled. A null intent gives "user". A non-empty "from"
     * extra is used as given. Otherwise the source is "other" if the data string or the "url" or
     * "query" extra is non-empty, and "user" if none is; for example, an intent with only a
     * "query" of "abc" records "other".
     */
    private void recordLaunchSource(Intent intent) {
        if (QihooApplication.getInstance().getAppCore().isStatEnabled()) {
            String launchSource = "user";
            if (null != intent) {
                launchSource = intent.getStringExtra("from");
                if (TextUtils.isEmpty(launchSource)) {
                    getCallingPackage();
                    if (TextUtils.isEmpty(intent.getDataString())
                            && TextUtils.isEmpty(intent.getStringExtra("url"))
                            && TextUtils.isEmpty(intent.getStringExtra("query"))) {
                        launchSource = "user";
                    } else {
                        launchSource = "other";
                    }
                }
            }
            QihooApplication.getInstance().getAppCore().setLaunchSource(launchSource);
        }
    }
    public void onEventMainThread(OpenSettingsEvent event) {
        new IntentBuilder(this).setTarget(SettingsActivity.class).start();
        UrlCount.functionCount(UrlCount.FunctionCount.MenuSetting);
    }
    public void onEventMainThread(OpenHistoryEvent event) {
        new IntentBuilder(this).setTarget(FavoritesAndHistoryActivity.class).start();
        UrlCount.functionCount(UrlCount.FunctionCount.MenuHistory);
    }
    public void onEventMainThread(OpenDownloadsEvent event) {
        new IntentBuilder(this).setTarget(DownloadActivity.class).start();
        UrlCount.functionCount(UrlCount.FunctionCount.MenuDownload);
    }
    public void onEventMainThread(OpenMsgInfoEvent event) {
        Intent intent=new Intent(this,MsgInfoActivity.class);
        // Started for a result with request code 44444, unlike the other menu targets.
        startActivityForResult(intent,44444);
        UrlCount.functionCount(UrlCount.FunctionCount.MenuMsgInfo);
    }

	/**
	 * Shared by all instances through the static field.
	 */
	public static void setShortcutQuery(String query) {
		shortcutQuery = query;
	}

	public static String getShortcutQuery() {
		return shortcutQuery;
	}
}
