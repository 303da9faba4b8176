/*
 * Turns bus events into screen changes and app exits for one BaseActivity. The constructor
 * subscribes the handler to the default bus and to the bus keyed by BrowserActivity's class name.
 * An ActivityDestroyedEvent drops the activity and unsubscribes from both buses, so no later event
 * reaches it. Search, refresh and tab requests become FragmentSpec posts on the default bus.
 * GoHomeOrExit reads sticky NavigationAction and SearchSource state to choose between exiting and
 * returning to the main screen.
 */
package com.qihoo.haosou.broadcast2;

import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.activity.BaseActivity;
import com.qihoo.haosou.activity.BrowserActivity;
import com.qihoo.haosou.activity.ActivityDestroyedEvent;
import com.qihoo.haosou.activity.SpeechActivity;
import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.fragment.SearchFloatFragment;
import com.qihoo.haosou.fragment.SearchParams;
import com.qihoo.haosou.fragment.WebviewTabsFragment;
import com.qihoo.haosou.misc.IntentBuilder;
import com.qihoo.haosou.model.BackToMainEvent;
import com.qihoo.haosou.model.ExitConfirmEvent;
import com.qihoo.haosou.model.ExitEvent;
import com.qihoo.haosou.model.FragmentSpec;
import com.qihoo.haosou.model.GoHomeOrExitEvent;
import com.qihoo.haosou.model.LabelValue;
import com.qihoo.haosou.model.NavigationAction;
import com.qihoo.haosou.model.SearchRefreshEvent;
import com.qihoo.haosou.model.SearchSource;
import com.qihoo.haosou.model.ShowWebviewTabsEvent;
import com.qihoo.haosou.model.ViewState;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.view.searchview.SearchType;

public class ApplicationEventHandler {
    private BaseActivity activity = null;

    public ApplicationEventHandler(BaseActivity activity) {
        this.activity = activity;
        // Both buses must be joined here, because events for this handler can arrive on either
        // one.
        QEventBus.getEventBus().register(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).register(this);
    }

    public void onEventMainThread(ActivityDestroyedEvent event) {
        activity = null;
        QEventBus.getEventBus().unregister(this);
        QEventBus.getEventBus(BrowserActivity.class.getName()).unregister(this);
    }

    public void onEventMainThread(ViewState event) {
        LogUtil2.logWithTag("onEventMainThread","ApplicationEvents.ShowSearchFloatFragment");
        // SearchParams is sticky so that the SearchFloatFragment, created later through the
        // FragmentSpec posted next, can still read it after it subscribes. That is why it is
        // posted first.
        QEventBus.getEventBus().postSticky(new SearchParams(event.query, SearchType.fromIndex(event.index), event.view, event.source));
        QEventBus.getEventBus().post(new FragmentSpec(SearchFloatFragment.class, true));
    }

    public void onEventMainThread(LabelValue event) {
        LogUtil2.logWithTag("onEventMainThread","ApplicationEvents.ShowVoiceSearch");
        // The activity is the launch context, and the event label goes along as the "src" extra.
        new IntentBuilder(activity).target(SpeechActivity.class).extra("src", event.label).start();
    }

    public void onEventMainThread(SearchRefreshEvent event) {
        LogUtil2.logWithTag("onEventMainThread","ApplicationEvents.ShowBrowserFragment");
        QEventBus.getEventBus().post(new FragmentSpec(BrowserFragment.class, true));
    }

    public void onEventMainThread(ShowWebviewTabsEvent event) {
        LogUtil2.logWithTag("onEventMainThread","ApplicationEvents.ShowWebviewTabsFragment");
        QEventBus.getEventBus().post(new FragmentSpec(WebviewTabsFragment.class, true));
    }

    public void onEventMainThread(GoHomeOrExitEvent event) {
        LogUtil2.logWithTag("onEventMainThread","ApplicationEvents.GoHomeOrExit");
        NavigationAction navAction = QEventBus.getEventBus().getStickyEvent(NavigationAction.class);
        SearchSource searchSource = QEventBus.getEventBus().getStickyEvent(SearchSource.class);
        // Only NavigationAction is cleared, so it affects just one GoHomeOrExit, while
        // SearchSource stays sticky.
        QEventBus.getEventBus().removeStickyEvent(NavigationAction.class);
        // A null action goes home. HOME also goes home, and so does any action whose source is
        // OBSATEC. For example, a non-HOME action with a null source posts ExitEvent.
        if (navAction != null && navAction != NavigationAction.HOME && (searchSource == null || searchSource != SearchSource.OBSATEC)) {
            QEventBus.getEventBus().post(new ExitEvent());
        } else {
            // Pops every back-stack entry at once, before BackToMainEvent is posted, so listeners
            // see an empty stack.
            activity.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            QEventBus.getEventBus().post(new BackToMainEvent());
        }
    }

    public void onEventMainThread(ExitConfirmEvent event) {
        // Shows a short toast in answer to a first exit press.
        Toast.makeText(activity, "再按一次退出", Toast.LENGTH_SHORT).show();
    }
}
