/*
 * Hosts the main screen: a bar of equally wide menu items built from two resource arrays, a child
 * fragment container, a web menu popup inflated on first use and a cover view. Each menu item gets
 * a click listener carrying its name, and TextHolder events go through showFragment, which marks
 * the matching item, creates or reuses the child fragment tagged with that name, hides every other
 * visible child and posts a FragmentTab event. Event handlers are registered from onCreate until
 * onDestroy. Back presses go first to the web menu, then to the visible child, and last to a
 * two-press exit check.
 */
package com.qihoo.haosou.fragment;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;
import com.qihoo.haosou.model.ExitConfirmEvent;
import com.qihoo.haosou.model.DismissOverlayEvent;
import com.qihoo.haosou.model.ExitEvent;
import com.qihoo.haosou.model.FragmentTab;
import com.qihoo.haosou.model.NavigationAction;
import com.qihoo.haosou.model.ShowOverlayEvent;
import com.qihoo.haosou.model.TextHolder;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.MenuItemView;
import com.qihoo.haosou.view.navgation.WebMenuPopupLayout;

import java.util.Iterator;
import java.util.List;

/**
 * 概述：主界面Fragment的容器
 */

@SuppressLint("InflateParams")
public class MainFragment extends BaseFragment {

    /**
     * Display names of the menu items, loaded in onCreate; index i pairs with icon i of the icon
     * array, and showFragment uses the same strings as child fragment tags and to find the menu
     * item to select.
     */
    private String[] menuNames;
    private LinearLayout menuBar;                 // 菜单容器
    /**
     * A ViewStub can be inflated only once, so toggleWebMenu inflates it on the first call and
     * keeps the result in webMenuPopup.
     */
    private ViewStub webMenuStub;
    private WebMenuPopupLayout webMenuPopup;
    /**
     * Shown on ShowOverlayEvent and removed on DismissOverlayEvent; its click listener is set in
     * onCreateView.
     */
    private TextView coverView;
    private long lastBackPressTime = 0L;          // 上次点击后退按钮的时间,用职控制两次后退事件
    /**
     * Set true only by the showFragment call that creates the home fragment, and cleared at the
     * start of the next call with a non-null name, so the home usage count is skipped on creation
     * and recorded on later returns to home.
     */
    private boolean homeFragmentShown = false;    // 首页Fragment是否展示过,用户保证特定环境下展示首页不要多余的统计

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        QEventBus.getEventBus().register(this);
        menuNames = getResources().getStringArray(R.array.main_fragments_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout params are not resolved against
        // container; this is why the class suppresses the InflateParams lint warning.
        View rootView = inflater.inflate(R.layout.main_fragment_container_layout, null);
        menuBar = (LinearLayout) rootView.findViewById(R.id.main_fragments_menubar);
        webMenuStub = (ViewStub) rootView.findViewById(R.id.stub_web_menu_popup);
        coverView = (TextView)rootView.findViewById(R.id.coverView);
        coverView.setOnClickListener(new MainEventClickListener(this));
        // Menu items must exist before showFragment runs, since it selects among menuBar's
        // children; the home page is shown each time the view is created.
        initMenuItems();
        showFragment(getString(R.string.main_fragment_home_name));
        return rootView;
    }

    private void initMenuItems(){
        // Icons are read by the same index as menuNames; the TypedArray is recycled only after the
        // loop has used it.
        TypedArray iconsDrawable = getResources().obtainTypedArray(R.array.main_fragments_icon);
        int count = menuNames.length;
        
        for (int i=0;i<count;i++){
            String menuName  = menuNames[i];
            MenuItemView menuItem = new MenuItemView(getActivity(), iconsDrawable.getDrawable(i), menuNames[i]);
            menuItem.setOnClickListener(new  MainQueryClickListener(this,menuName));
        
            // Zero width with weight 1 makes the items share the bar equally; with four names each
            // gets a quarter of the width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                menuBar.addView(menuItem, lp);
        }
        
        // Marks the first item selected at start; the check guards against an empty name array.
        if (menuBar.getChildCount() > 0) {
            menuBar.getChildAt(0).setSelected(true);
        }
        iconsDrawable.recycle();
    }
    
    public void toggleWebMenu() {
        // The first call inflates and shows at once; later calls flip between hide and show based
        // on the current visibility.
        if (webMenuPopup == null) {
            webMenuPopup = (WebMenuPopupLayout) webMenuStub.inflate();
            webMenuPopup.bindViews(webMenuPopup);
            webMenuPopup.show();
        }else {
            if (webMenuPopup.getVisibility() == View.VISIBLE){
                webMenuPopup.hide();
            } else {
                webMenuPopup.show();
            }
        }
    }

    private void selectMenuItem(String name){
        // A name equal to the more string leaves selection and web menu as they are; any other
        // name hides the web menu and selects only the item whose name matches exactly, so an
        // unknown name clears every selection.
        if (!name.equals(getString(R.string.more))) {
            hideWebMenu();
            int itemCount = menuBar.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                MenuItemView item = (MenuItemView)menuBar.getChildAt(i);
                if (item.getName().equals(name)) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }
    }

    /**
     * 隐藏Web菜单下拉页
     * @return 返回Web菜单是否展示过,没有显示过返回false,显示过返回true
     */
    private boolean hideWebMenu() {
        // Hides only a popup that exists, is visible and is not animating; the result tells
        // onBackPressed whether this press was used up.
        boolean isVisible = false;
        if (webMenuPopup != null
                && webMenuPopup.getVisibility() == View.VISIBLE
                && !webMenuPopup.getIsAnimtion()) {

            webMenuPopup.hide();
            isVisible =  true;
        }
        return isVisible;
    }

    /**
     * 监听TextHolder切换Fragment
     */
    public void onEventMainThread(TextHolder event) {
        // Lets other components switch tabs by posting a TextHolder whose value is a fragment
        // name.
        showFragment(event.getValue());
    }

    public void onEventMainThread(ShowOverlayEvent event) {
        coverView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(DismissOverlayEvent event) {
        coverView.setVisibility(View.GONE);
    }

    /**
     * 展示Fragment
     *
     * @param name
     *            Fragment的名字
     */
    final void showFragment(String name) {
        // Runs before the null check and before the more case returns, so the highlight can change
        // even when no fragment is shown.
        selectMenuItem(name);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (name != null) {
            // Clears the flag left by an earlier call, so it ends up true only if this call
            // creates the home fragment.
            if (homeFragmentShown) {
                homeFragmentShown = false;
            }
            // Children are tagged with their menu name, so a later visit reuses the existing
            // instance and its state.
            Fragment toShowFragment = fm.findFragmentByTag(name);
            if (toShowFragment == null) {
                // 特殊处理 更多 按钮
                if (name.equals(getString(R.string.main_fragment_home_name))){
                    toShowFragment = new PluginFragment();
                    homeFragmentShown = true;
                } else if(name.equals(getString(R.string.main_fragment_find_name))){
                    toShowFragment = new MainFindFragment();
                }
                else if(name.equals(getString(R.string.main_fragment_activities_name))){
                    toShowFragment = new DynamicFragment();
                }
                else if(name.equals(getString(R.string.main_fragment_more_name))){
                    // The more entry gets no fragment: it toggles the web menu, commits the still
                    // empty transaction and returns before any hiding or FragmentTab event.
                    toggleWebMenu();
                    ft.commit();
                    return;
                }
                // A name matching none of the known entries leaves toShowFragment null; the loop
                // below then hides every visible child and nothing is shown.
                if (toShowFragment != null)
                    ft.add(R.id.main_fragments_container, toShowFragment, name);
            }
            List<Fragment> fragments = fm.getFragments();
            if (fragments != null) {
                Iterator<Fragment> it = fragments.iterator();
                while (it.hasNext()) {
                    Fragment f = it.next();
                    // Hides every other visible child; a fragment added in this transaction is not
                    // in the list yet, because nothing has been committed.
                    if (f != null && f != toShowFragment && !f.isHidden())
                        ft.hide(f);
                }
            }
            if(null != toShowFragment){
                if (name.equals(getString(R.string.main_fragment_home_name))) {
                    // Skips the count on the call that just created the home fragment, so only
                    // returns to an existing home page are counted.
                    if (!homeFragmentShown){
                        UrlCount.functionCount(FunctionCount.PluginFragment);
                    }
                } else if (name.equals(getString(R.string.main_fragment_find_name))) {
                    UrlCount.functionCount(FunctionCount.MainFindFragment);
                }else if (name.equals(getString(R.string.main_fragment_activities_name))){
                    UrlCount.functionCount(FunctionCount.MainActivitiesFragment);
                }
                ft.show(toShowFragment);
            }
            
            // Unlike commit, commitAllowingStateLoss does not throw after the activity has saved
            // its state; the change may then be lost on restore.
            ft.commitAllowingStateLoss();
            // Posted for every name except more, with a null fragment for an unknown name;
            // PluginFragment's FragmentTab handler reads it to build the find page address.
            QEventBus.getEventBus().post(new FragmentTab(name,toShowFragment));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QEventBus.getEventBus().unregister(this);
    }

    @Override
    public boolean onBackPressed() {
        // A press that closes the web menu ends here; otherwise the visible child is asked, and a
        // child returning true has handled the press.
        if (!hideWebMenu()) {
            boolean isTopPage = true;
            Fragment currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) currentFragment;
                isTopPage = !baseFragment.onBackPressed();
            }
            if (isTopPage) {
                // elapsedRealtime counts from boot and does not jump with wall-clock changes.
                // Example: a first press at 10000 ms posts ExitConfirmEvent and stores 10000; a
                // press at 12000 ms is 2000 ms later, within 3000, so the exit events are posted;
                // a press at 14000 ms instead would post another confirmation and store 14000.
                long currentBackPressTime = SystemClock.elapsedRealtime();

                if (lastBackPressTime != 0 && currentBackPressTime - lastBackPressTime <= 3000) {
                    // Sticky, so the action stays available to subscribers that register after it
                    // is posted.
                    QEventBus.getEventBus().postSticky(NavigationAction.EXIT); // 修改导航事件为退出
                    QEventBus.getEventBus().post(new ExitEvent());
                } else {
                    QEventBus.getEventBus().post(new ExitConfirmEvent());
                    lastBackPressTime = currentBackPressTime;
                }
            }
        }
        // Always returns true, on the exit path as well as when nothing happened.
        return true;
    }
    
    /**
     * Returns the first non-null child that is not hidden, in the manager's list order;
     * showFragment hides all others, so this is the current tab.
     */
    public Fragment getCurrentFragment() {
        FragmentManager fm = getChildFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null && !fragment.isHidden()) {
                    return fragment;
                }
            }
        }
        return null;
    }
}
