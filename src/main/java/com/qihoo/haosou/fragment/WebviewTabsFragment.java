/*
 * Tab switcher screen listing the open web view tabs, whose state is held by WebviewManager. User
 * actions come in through the shared click listener and the list listeners, and they call
 * selectAndShow, openNewTab, closeTab and clearAllTabs. Those methods change tabs through the
 * manager, count usage through UrlCount and post bus events for other screens. The view toggles an
 * empty state (large new-tab image shown, delete-all disabled) whenever no tabs remain. Static
 * helpers compute tab sizes once per process and cache them.
 */
package com.qihoo.haosou.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;
import com.qihoo.haosou.core.net.DensityUtil;
import com.qihoo.haosou.model.SearchRefreshEvent;
import com.qihoo.haosou.event.TabsEmptyEvent;
import com.qihoo.haosou.model.TabsChanged;
import com.qihoo.haosou.model.ViewState;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.EnhancedListView;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;
import com.qihoo.haosou.view.searchview.WebviewManager;

import java.lang.ref.SoftReference;

public class WebviewTabsFragment extends BaseFragment {

    /**
     * tabsWidth and tabPicHeight use 0 to mean "not computed yet" and are shared by all instances.
     */
    private static int tabsWidth = 0;
    private static int tabPicHeight = 0;

    EnhancedListView tabList;
    /**
     * The static soft reference lets the cached drawable be shared across instances and reclaimed
     * under memory pressure.
     */
    static SoftReference<Drawable> cachedDrawable;

    private View rootView;
    private Button backButton;
    private Button deleteAllButton;
    private ImageView newTabBigImage;
    private ImageButton newTabButton;
    private WebviewTabsAdapter tabAdapter;
    /**
     * One listener instance serves all four buttons.
     */
    private View.OnClickListener clickListener = new WebviewTabsClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This registration is undone in onDestroyView; it delivers TabsChanged events.
        QEventBus.getEventBus().register(this);
        rootView = inflater.inflate(R.layout.tabs_view, container, false);
        rootView.setBackgroundColor(Color.parseColor("#333333"));

        backButton = (Button) rootView.findViewById(R.id.btn_back);
        deleteAllButton = (Button) rootView.findViewById(R.id.btn_del_all);
        tabList = (EnhancedListView) rootView.findViewById(R.id.lst_tabs);
        tabList.setItemLayoutId(R.id.layout_tab_item);
        newTabBigImage = (ImageView) rootView.findViewById(R.id.img_new_tab_big);
        newTabButton = (ImageButton) rootView.findViewById(R.id.img_new_tab);

        tabAdapter = new WebviewTabsAdapter(this, rootView.getContext());
        tabList.setAdapter(tabAdapter);

        backButton.setOnClickListener(clickListener);
        deleteAllButton.setOnClickListener(clickListener);
        newTabBigImage.setOnClickListener(clickListener);
        newTabButton.setOnClickListener(clickListener);

        tabList.setListener(new WebviewTabsListener(this));
        tabList.setOnItemClickListener(new WebviewTabsItemClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        QEventBus.getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the screen is shown, the list is refreshed from the manager. With tabs
        // present, the last tab (size-1) is selected and delete-all is enabled; with none, the
        // empty state is shown.
        if(!hidden){
            tabAdapter.notifyDataSetChanged();
            this.tabList.requestFocusFromTouch();

            int size = WebviewManager.getInstance().getInstances().size();
            if(size>0){
                newTabBigImage.setVisibility(View.GONE);
                deleteAllButton.setEnabled(true);
                this.tabList.requestFocusFromTouch();
                this.tabList.setSelection(size-1);
            }else {
                newTabBigImage.setVisibility(View.VISIBLE);
                deleteAllButton.setEnabled(false);
            }
        }
        super.onHiddenChanged(hidden);
    }

    void selectAndShow(int index) {
        WebviewManager.getInstance().switchTo(index);
        QEventBus.getEventBus().post(new SearchRefreshEvent());
        // Position counted from the end of the list. Example: 5 tabs and index 1 give 4, and the
        // last tab (index 4) gives 1. That number is appended to the label action name for
        // counting.
        int tabsShot = tabList.getCount() - index;
        UrlCount.functionCount(FunctionCount.Label.getAction() + String.valueOf(tabsShot));
    }

    final void openNewTab() {
        UrlCount.functionCount(FunctionCount.NewLabel);
        QEventBus.getEventBus().post(new ViewState("", SearchType.WebPage.ordinal(), TabOpenMode.newTab, HomeMode.current));
    }

    /**
     * The adapter count is read after the manager closes the tab, so the empty state and
     * TabsEmptyEvent follow only the removal of the last tab.
     */
    void closeTab(int index) {
        WebviewManager.getInstance().closeTab(index);
        if (tabAdapter.getCount() == 0) {
            newTabBigImage.setVisibility(View.VISIBLE);
            deleteAllButton.setEnabled(false);
            QEventBus.getEventBus().post(new TabsEmptyEvent());
        }
        UrlCount.functionCount(FunctionCount.DelLabel);
    }

    /**
     * The empty state is set before closing, since no tabs can remain after closeAll.
     */
    final void clearAllTabs() {
        newTabBigImage.setVisibility(View.VISIBLE);
        deleteAllButton.setEnabled(false);
        WebviewManager.getInstance().closeAll();
        UrlCount.functionCount(FunctionCount.DelAllLabel);
        QEventBus.getEventBus().post(new TabsEmptyEvent());
    }

    public static int getTabWidth(Context context) {
        if (tabsWidth == 0) {
            // Takes 46% of the screen width minus 27 dp, multiplying before dividing so that
            // integer division truncates only once. Example: 1080 px wide with 27 dp = 81 px gives
            // (1080-81)*46/100 = 45954/100 = 459.
            tabsWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dipToPx(context, 27.0F))
                    * 46 / 100;
        }
        return tabsWidth;
    }

    public static int getTabHeight(Context context) {
        if (tabPicHeight == 0) {
            // The cast truncates the dimension's fractional pixels.
            tabPicHeight = (int)context.getResources().getDimension(R.dimen.tabs_view_pic_height);
        }
        return tabPicHeight;
    }

    /**
     * tabAdapter is null until onCreateView runs, so an earlier event is ignored.
     */
    public void onEventMainThread(TabsChanged e) {
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

}
