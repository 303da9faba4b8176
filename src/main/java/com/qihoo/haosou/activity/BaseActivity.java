package com.qihoo.haosou.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens. Hosts fragments by class (one instance per class, tagged with the
 * class name, all but one hidden) and posts its lifecycle on the bus named after its class:
 * ActivityCreatedEvent from onCreate, ActivityDestroyedEvent (which its subscribers take as
 * their teardown) from onDestroy, ResumeEvent, ActivityResultEvent and ConfigurationChangeEvent.
 */
public class BaseActivity extends FragmentActivity {
    /** The fragments addFragment made known, by class; TabInfo.index is the container view id. */
    private final Map<Class<? extends Fragment>, TabInfo> tabs = new HashMap<Class<? extends Fragment>, TabInfo>();

    private void postLifecycleEvent(Object event) {
        QEventBus.getEventBus(getClass().getName()).post(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postLifecycleEvent(new ActivityCreatedEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        QihooApplication.getInstance().setResumedActivity(this);
        postLifecycleEvent(new ResumeEvent(this));
    }

    @Override
    protected void onDestroy() {
        postLifecycleEvent(new ActivityDestroyedEvent(this));
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        postLifecycleEvent(new ActivityResultEvent(this, requestCode, resultCode, data));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        postLifecycleEvent(new ConfigurationChangeEvent(this, newConfig));
    }

    /** The current fragment gets the back press first; if it does not consume it, the activity does. */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** The first added fragment that is not hidden, or null. */
    public Fragment getCurrentFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Makes a fragment class known with its container; it is created when first preloaded or shown. */
    public void addFragment(Class<? extends Fragment> fragmentClass, int containerId) {
        tabs.put(fragmentClass, new TabInfo(this, fragmentClass, containerId));
    }

    /** Creates the fragment hidden, unless it exists already. */
    public void preloadFragment(Class<? extends Fragment> fragmentClass) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(fragmentClass.getName()) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(createFragment(ft, fragmentClass));
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the fragment of this class and hides the others. With keepAlive the change goes on the
     * back stack, so back returns to the fragment shown before.
     */
    public void showFragment(Class<? extends Fragment> fragmentClass, boolean keepAlive) {
        FragmentManager fm = getSupportFragmentManager();
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment shown = fm.findFragmentByTag(fragmentClass.getName());
        if (shown == null) {
            shown = createFragment(ft, fragmentClass);
        }
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != null && fragment != shown && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        boolean change = !shown.isAdded() || shown.isHidden();
        ft.show(shown);
        if (keepAlive && change) {
            ft.addToBackStack(fragmentClass.getName());
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    private Fragment createFragment(FragmentTransaction ft, Class<? extends Fragment> fragmentClass) {
        Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());
        ft.add(tabs.get(fragmentClass).index, fragment, fragmentClass.getName());
        return fragment;
    }

    /** Asks for the options menu to be built again. */
    public void setupOptionsMenu() {
        supportInvalidateOptionsMenu();
    }
}
