/*
 * Reports each overridden lifecycle and menu callback of a fragment as an event object. The event
 * is posted on the bus keyed by the fragment's runtime class name, so subscribers listen to one
 * concrete subclass. Every override posts before calling the superclass method. onDetach also
 * clears the support Fragment's private child fragment manager through reflection. Subclasses may
 * override onBackPressed, which defaults to false.
 */
package com.qihoo.haosou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.qihoo.haosou._public.eventbus.QEventBus;

import java.lang.reflect.Field;

public class BaseFragment extends Fragment {

    private Class<? extends BaseFragment> fragmentClass = null;

    /**
     * Sets the holder's supportFragment and tag before posting, so each event names the instance
     * and class that sent it. Because the tag is the runtime subclass name, subscribers registered
     * under BaseFragment's own name do not see subclass events.
     */
    private void postLifecycleEvent(final FragmentHolder m){
        String tag = this.getClass().getName();
        if(!TextUtils.isEmpty(tag)) {
            m.supportFragment = this;
            m.tag = tag;
            QEventBus.getEventBus(tag).post(m);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        postLifecycleEvent(new FragmentArguments(this, bundle));
        super.onActivityCreated(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        postLifecycleEvent(new ActivityResultEvent(this, requestCode, resultCode, data));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        postLifecycleEvent(new ActivityEvent(this, activity));
        super.onAttach(activity);
    }

    @Override
    public void onConfigurationChanged(Configuration newconfig) {
        postLifecycleEvent(new ConfigurationEvent(this, newconfig));
        super.onConfigurationChanged(newconfig);
    }

    /**
     * Both menu-selection overrides return only the superclass result, so subscribers cannot mark
     * an item as handled through the event.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        postLifecycleEvent(new MenuItemEvent(this, item));
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        postLifecycleEvent(new SaveStateEvent(this, savedInstanceState));
        super.onCreate(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        postLifecycleEvent(new ActivityStateEvent(this, transit, enter, nextAnim));
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        postLifecycleEvent(new ContextMenuEvent(this, menu, v, menuInfo));
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        postLifecycleEvent(new CreateMenuEvent(this, menu, inflater));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass whose onCreateView does not call super posts no FragmentLayoutHolder;
        // BrowserFragment is one.
        postLifecycleEvent(new FragmentLayoutHolder(this, inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * onDestroy, onDestroyOptionsMenu, onDestroyView, onDetach, onLowMemory, onPause, onResume,
     * onStart and onStop each post a holder carrying only the fragment, so subscribers tell them
     * apart by posted type. For example, onResume posts FragmentDetachHolder and onDetach posts
     * FragmentStartHolder.
     */
    @Override
    public void onDestroy() {
        postLifecycleEvent(new FragmentBinder(this));
        super.onDestroy();
    }

    @Override
    public void onDestroyOptionsMenu() {
        postLifecycleEvent(new FragmentResumeHolder(this));
        super.onDestroyOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        postLifecycleEvent(new FragmentPauseHolder(this));
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        postLifecycleEvent(new FragmentStartHolder(this));
        super.onDetach();
        // Reset the support library's private child fragment manager
        try{
            // Runs after super.onDetach. If the support library in use has no field by this name,
            // NoSuchFieldException is rethrown as RuntimeException and detaching crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        }catch (NoSuchFieldException e){
            throw new RuntimeException(e);
        }catch(IllegalAccessException e){
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hidden is passed through unchanged, true when the fragment becomes hidden.
        postLifecycleEvent(new FragmentEnabledHolder(this, hidden));
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
        postLifecycleEvent(new FragmentAttachHolder(this, activity, attrs, savedInstanceState));
        super.onInflate(activity, attrs, savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        postLifecycleEvent(new FragmentStopHolder(this));
        super.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        postLifecycleEvent(new MenuItemHolder(this, item));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        postLifecycleEvent(new MenuHolder(this, menu));
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPause() {
        postLifecycleEvent(new FragmentViewHolder(this));
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        postLifecycleEvent(new MenuCallbackHolder(this, menu));
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        postLifecycleEvent(new FragmentDetachHolder(this));
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Subscribers get outState before the superclass adds its own entries.
        postLifecycleEvent(new BundleHolder(this, outState));
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        postLifecycleEvent(new FragmentSaveHolder(this));
        super.onStart();
    }

    @Override
    public void onStop() {
        postLifecycleEvent(new FragmentLoadHolder(this));
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        postLifecycleEvent(new ViewFragmentHolder(this, view, savedInstanceState));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        postLifecycleEvent(new BundleFragmentHolder(this, savedInstanceState));
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Defaults to false. BrowserFragment overrides it to return true after posting
     * BackPressedEvent.
     */
    public boolean onBackPressed(){
        return false;
    }

    public void setFragmentClass(Class<? extends BaseFragment> klass) {
        this.fragmentClass = klass;
    }
}
