/*
 * Inflates the search browser view without calling BaseFragment.onCreateView, so no
 * FragmentLayoutHolder is posted for it. The fragment subscribes to the default bus from
 * onCreateView until onDestroyView.
 */
package com.qihoo.haosou.fragment;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo.haosou._public.c.IntHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.event.BackPressedEvent;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.searchview.SearchBrowserView;

/**
 * Hosts a SearchBrowserView. It handles back presses by posting BackPressedEvent, and re-themes
 * the view on IntHolder events.
 */
public class BrowserFragment extends BaseFragment {
    SearchBrowserView searchView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        searchView = (SearchBrowserView)inflater.inflate(R.layout.view_stub_search_browserview, parent, false);
        QEventBus.getEventBus().register(this);
        return searchView;
    }

    @Override
    public void onDestroyView() {
        QEventBus.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true, leaving the actual back handling to BackPressedEvent subscribers.
        QEventBus.getEventBus().post(new BackPressedEvent());
        return true;
    }
    public void onEventMainThread(IntHolder m) {
        if (m != null) {
            Resources.Theme theme = getActivity().getTheme();
            // The nightTheme attributes are read from the activity's current theme on each event
            // and recycled after use. m.value goes to applyTheme unchanged.
            TypedArray a = theme.obtainStyledAttributes(R.styleable.nightTheme);

            if (searchView != null) {
                searchView.applyTheme(m.value, a);
            }
            a.recycle();
        }
    }
    /**
     * Both forwarders do nothing until onCreateView has inflated the view.
     */
    public void toggleWebMenu() {
        if (searchView != null) {
            searchView.toggleWebMenu();
        }
    }

    public void setMenuBarVisible(boolean visible) {
        if (searchView != null) {
            searchView.setMenuBarVisible(visible);
        }
    }
}
