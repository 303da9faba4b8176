/*
 * Keeps the browser's ordered list of tabs, the tab currently shown, and a pool of spare webview
 * instances, reached as one shared instance. Loading a URL runs in three steps: openInTab picks or
 * builds an instance for the requested open mode, openByType places it in the list and sets which
 * tab back navigation returns to, and loadUrl makes it current and starts the load. Each tab
 * removal either recycles the instance into the pool or, for instances from createWindow, destroys
 * it. Changes are announced on QEventBus as TabsChanged and WebviewHolder events.
 */
package com.qihoo.haosou.view.searchview;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.RefreshEvent;
import com.qihoo.haosou.model.TabsChanged;
import com.qihoo.haosou.model.TextItem;
import com.qihoo.haosou.model.WebviewHolder;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.msearchpublic.util.Triple;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.view.webview.ChannelJsProxy;
import com.qihoo.haosou.view.webview.FullscreenVideoClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebviewManager {
    /**
     * Double-checked locking needs volatile so another thread never sees a partly built manager.
     */
    private static volatile WebviewManager instance;
    /**
     * Tab order as shown to the user, kept to at most ten entries by addInstance; getInstances
     * returns this same list, so callers can change it directly.
     */
    List<WebviewInstance> instances = new ArrayList<WebviewInstance>();
    /**
     * The tab on screen; null when no tab is open and after releaseAll or closing the last tab.
     */
    WebviewInstance current;
    private WebviewInstancePool pool = new WebviewInstancePool();

    private WebviewManager() {
    }

    public static WebviewManager getInstance() {
        if (instance == null) {
            synchronized (WebviewManager.class) {
                if (instance == null) {
                    instance = new WebviewManager();
                    // Registering once at creation is what lets the onEventMainThread methods
                    // receive RefreshEvent and TextItem events.
                    QEventBus.getEventBus().register(instance);
                }
            }
        }

        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        // Undoes both bus registrations, the pool's and the shared manager's.
        pool.unregisterFromBus();
        QEventBus.getEventBus().unregister(instance);
        super.finalize();
    }

    // 销毁所有webview，包括实例池里的也销毁
    public void releaseAll() {
        // Pooled instances are destroyed first, then every open tab, skipping null entries;
        // current is dropped so nothing refers to a destroyed webview. No TabsChanged event is
        // posted here.
        pool.releaseAll();
        current = null;
        for (WebviewInstance instance : instances) {
            if (instance != null) {
                instance.destroy();
            }
        }
        instances.clear();
    }

    /**
     * Reuses a pooled instance when one exists and still has a real webview, otherwise builds a
     * new one with the given context; a reused instance is reset again unless its webview is at
     * about:blank.
     */
    private WebviewInstance obtainInstance(Context context) {
        WebviewInstance webviewInstance = pool.obtain();

        if (webviewInstance == null
                || webviewInstance.getRealWebview() == null) {
            webviewInstance = new WebviewInstance(context);
        } else {
            String url = webviewInstance.getRealWebview().getUrl();
            if (!"about:blank".equals(url)) {
                webviewInstance.reset();
            }
        }
        return webviewInstance;
    }

    /**
     * currTab mode: keeps using the current tab when there is one, otherwise takes an instance as
     * obtainInstance would.
     */
    private WebviewInstance currentOrObtain(Context context) {
        return current != null ? current : obtainInstance(context);
    }

    /**
     * Swaps a fresh instance into the current tab's slot: the old one is pulled without reset and
     * recycled, and the new one takes its index, so tab order stays the same. Example: tabs [A, B,
     * C] with B current become [A, N, C] with N current.
     */
    private WebviewInstance replaceCurrent(Context context) {
        WebviewInstance newInstance;

        // With no current tab nothing is replaced and the list is untouched; openByType then adds
        // the instance.
        if (current == null) {
            newInstance = obtainInstance(context);
        } else {
            newInstance = obtainInstance(context);
            int currentIndex = currentIndex();
            int indexToAddNewInstance = 0;
            // If current is not in the list the index stays 0, so the new instance goes first and
            // nothing is removed.
            if (currentIndex >= 0) {
                // Removing before adding matters: with ten tabs, adding first would make eleven
                // and evict another tab.
                pullInstance(currentIndex);
                indexToAddNewInstance = currentIndex;
            }
            // 相同位置置入新实例
            addInstance(newInstance, indexToAddNewInstance);
            current = newInstance;
        }

        return newInstance;
    }

    private WebviewInstance openInTab(Context context, TabOpenMode tab) {
        // A null mode is treated as newTab.
        if (null == tab) {
            tab = TabOpenMode.newTab;
        }
        WebviewInstance newInstance = null;
        switch (tab) {
            case newTab:
                newInstance = obtainInstance(context);
                break;

            case currTab:
                newInstance = currentOrObtain(context);
                break;

            case replace:
                newInstance = replaceCurrent(context);
                break;

            default:
                // Any other mode asserts and falls back to a fresh instance.
                LogUtil2.assertTrue(false);
                newInstance = obtainInstance(context);
                break;
        }

        // Whatever its source, the instance starts with the error page hidden and search type
        // Others; loadUrl then sets the real type.
        newInstance.getBrowserWebView().showErrorPage(false);
        newInstance.setSearchType(SearchType.Others);

        return newInstance;
    }

    /**
     * Looks up the (open mode, back target) pair in a fixed table and runs the matching action,
     * which sets where goBack returns to and inserts the instance into the list when needed. A
     * pair not in the table asserts, points back to home, and adds the instance at index 0 unless
     * it is already listed.
     */
    private void openByType(final WebviewInstance instance, TabOpenMode openType, HomeMode backTo) {
        if (instance == null) {
            LogUtil2.assertTrue(false);
            return;
        }

        final Triple<TabOpenMode, HomeMode, Runnable>[] methods = new Triple[]{
                new Triple<TabOpenMode, HomeMode, Runnable>(TabOpenMode.currTab, HomeMode.home,
                        new Runnable() {
                            @Override
                            public void run() {
                                instance.setBackTo(WebviewInstance.getHomeUuid());
                                // currTab reuses a tab that is already listed, so the instance is
                                // added only when there is no current tab or the list is empty.
                                if (current == null || getInstances().size() == 0) {
                                    addInstance(instance, 0);
                                }
                            }
                        }
                ),
                new Triple<TabOpenMode, HomeMode, Runnable>(TabOpenMode.currTab, HomeMode.keep,
                        new Runnable() {
                            @Override
                            public void run() {
                                if (current == null || getInstances().size() == 0) {
                                    addInstance(instance, 0);
                                }
                                // keep: an existing back target stays; only a missing one becomes
                                // home.
                                if (instance.getBackTo() == null) {
                                    instance.setBackTo(WebviewInstance.getHomeUuid());
                                }
                            }
                        }
                ),
                new Triple<TabOpenMode, HomeMode, Runnable>(TabOpenMode.newTab, HomeMode.home,
                        new Runnable() {
                            @Override
                            public void run() {
                                instance.setBackTo(WebviewInstance.getHomeUuid());
                                // Appended as the last tab.
                                addInstance(instance, instances.size());
                            }
                        }
                ),
                new Triple<TabOpenMode, HomeMode, Runnable>(TabOpenMode.newTab, HomeMode.current,
                        new Runnable() {
                            @Override
                            public void run() {
                                // The new tab sits right after the tab it came from, goes back to
                                // it, and records its URL as referrer. Example: current at index 2
                                // gives insertion at 3; with no current, index 0, a home back
                                // target and a null referrer.
                                if (current != null) {
                                    instance.setBackTo(current.getUuid());
                                } else {
                                    instance.setBackTo(WebviewInstance.getHomeUuid());
                                }

                                int index = 0;
                                String url = null;
                                if (current != null) {
                                    index = instances.indexOf(current) + 1;
                                    url = current.getUrl();
                                }
                                addInstance(instance, index);
                                instance.setRefer(url);
                            }
                        }
                ),
                new Triple<TabOpenMode, HomeMode, Runnable>(TabOpenMode.replace, HomeMode.home,
                        new Runnable() {
                            @Override
                            public void run() {
                                instance.setBackTo(WebviewInstance.getHomeUuid());
                                // replaceCurrent has already put the instance in current's slot;
                                // only with no current tab must it be added here.
                                if (current == null || getInstances().size() == 0) {
                                    addInstance(instance, 0);
                                }
                            }
                        }
                )
        };

        boolean isConditionMatched = false;
        for (Triple<TabOpenMode, HomeMode, Runnable> method : methods) {
            if (method.first() == openType
                    && method.second() == backTo) {
                isConditionMatched = true;
                method.third().run();
                break;
            }
        }

        if (!isConditionMatched) {
            LogUtil2.assertTrue(false, "openType = " + openType + ", backTo = " + backTo);
            instance.setBackTo(WebviewInstance.getHomeUuid());
            if (!getInstances().contains(instance)) {
                addInstance(instance, 0);
            }
        }
    }

    public WebviewInstance createWindow(Context context) {
        // One pooled instance is taken out and destroyed, and a new instance is always built
        // instead, so the pool shrinks by one.
        WebviewInstance webviewInstance = pool.obtain();
        if (webviewInstance != null) {
            webviewInstance.destroy();
        }

        WebviewInstance newInstance = new WebviewInstance(context);
        // This flag makes each later removal destroy the instance instead of pooling it.
        newInstance.setCreatedByOnCreateWindow(true);
        if (current == null) {
            newInstance.setBackTo(WebviewInstance.getHomeUuid());
            addInstance(newInstance, 0);
        } else {
            newInstance.setBackTo(current.getUuid());
            // Inserted right after the opener, which becomes its back target; the new window
            // becomes current, but no WebviewHolder event is posted.
            int index = indexOf(current) + 1;
            addInstance(newInstance, index);
        }

        return current = newInstance;
    }

    public void loadUrl(Context context, SearchOpenParams urlParams) {
        if (null == urlParams) {
            LogUtil2.error("WebviewManager -> loadUrl", "err: urlParams is null");
            return;
        }

        // openInTab uses the open mode to choose the instance, and openByType uses the same mode
        // with tabPolicy to place it; current is set only afterwards because openByType's actions
        // read the old current for positions and back targets.
        WebviewInstance newInstance = openInTab(context, urlParams.openMode);
        openByType(newInstance, urlParams.openMode, urlParams.tabPolicy);
        current = newInstance;

        current.setSearchType(urlParams.type);
        // The JS channel's type is detected from the query text, which can differ from
        // urlParams.type set just above.
        ChannelJsProxy.setSearchType(SearchType.detect(urlParams.query));

        // openByType sets a referrer for newTab with HomeMode.current; when one is present it goes
        // out as a Refer header.
        if (TextUtils.isEmpty(current.getRefer())) {
            current.loadUrl(urlParams.query);
        } else {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Refer", current.getRefer());
            // 提交url，同时将Refer发给服务器
            current.loadUrl(urlParams.query, extraHeaders);
        }

        // Sticky, so subscribers that register later still get the tab loaded last.
        QEventBus.getEventBus().postSticky(new WebviewHolder(current));
    }

    /**
     * Insert first, then cap at ten. The least recently visited of the other tabs is dropped; the
     * instance just added is never the one chosen. It is pooled unless createWindow
     * made it, in which case it is destroyed.
     */
    private void addInstance(WebviewInstance instance, int index) {
        // Example: with ten tabs, inserting at 3 makes eleven; the new one is taken out,
        // findOldest scans the original ten, the new one goes back at 3, and the oldest is
        // removed. If the oldest sat before index 3, the new tab ends at 2; if findOldest returns
        // null, the list stays at eleven.
        instances.add(index, instance);
        if (instances.size() > 10) {
            instances.remove(index);
            WebviewInstance instanceOfEarly = findOldest();
            instances.add(index, instance);
            if (null != instanceOfEarly) {
                instances.remove(instanceOfEarly);
                if (!instanceOfEarly.isCreatedByOnCreateWindow()) {
                    pool.recycle(instanceOfEarly);
                } else {
                    instanceOfEarly.destroy();
                }
            }
        }

        // Posted on every add, whether or not a tab was evicted.
        QEventBus.getEventBus().post(new TabsChanged());
    }

    /**
     * Removal without reset, used when swapping in a replacement.
     */
    private WebviewInstance pullInstance(int index) {
        return removeInstance(index, false);
    }

    /**
     * Removes and returns the tab at index without touching current, so callers must choose a new
     * current themselves; a bad index throws from ArrayList.remove.
     */
    private WebviewInstance removeInstance(int index, boolean resetWebview) {
        WebviewInstance instance = instances.remove(index);
        // 先reset，再回收webview到pool里

        if (resetWebview) {
            instance.reset();
        }

        if (!instance.isCreatedByOnCreateWindow()) {
            pool.recycle(instance);
        } else {
            instance.destroy();
        }

        QEventBus.getEventBus().post(new TabsChanged());
        return instance;
    }

    public int indexOf(WebviewInstance webviewInstance) {
        return instances.indexOf(webviewInstance);
    }

    public WebviewInstance getInstanceAt(int index) {
        return instances.get(index);
    }

    /**
     * Linear scan skipping null entries; uuid must not be null because equals is called on it.
     * Returns null when no tab matches.
     */
    public WebviewInstance findByUuid(String uuid) {
        for (WebviewInstance instance : instances) {
            if (instance != null && uuid.equals(instance.getUuid())) {
                return instance;
            }
        }
        return null;
    }

    public List<WebviewInstance> getInstances() {
        return instances;
    }

    public WebviewInstance getCurrent() {
        return current;
    }

    /**
     * Starts from now, so only a visit time strictly earlier counts; among equal times the first
     * tab in list order wins, and null comes back if every tab was stamped at or after the current
     * millisecond.
     */
    private WebviewInstance findOldest() {
        long earlyTime = System.currentTimeMillis();
        WebviewInstance result = null;

        for (WebviewInstance instance : instances) {
            if (instance.getLastVisitTime() < earlyTime) {
                result = instance;
                earlyTime = instance.getLastVisitTime();
            }
        }

        return result;
    }

    /**
     * Returns -1 both when there is no current tab and when current is not in the list.
     */
    public int currentIndex() {
        return current == null ? -1 : indexOf(current);
    }

    /**
     * The index must be valid; an out-of-range index throws from the list.
     */
    public void switchTo(int index) {
        setCurrent(getInstanceAt(index));
    }

    /**
     * Posts a WebviewHolder event, not sticky, so views switch to the chosen tab.
     */
    public void setCurrent(WebviewInstance webviewInstance) {
        if (null == webviewInstance) {
            LogUtil2.assertTrue(false);
            return;
        }

        current = webviewInstance;

        QEventBus.getEventBus().post(new WebviewHolder(current));
    }

    public void closeTab(int index) {
        // Callers must pass a non-negative index; an index past the end is logged and ignored.
        if (index >= instances.size()) {
            LogUtil2.assertTrue(false, "index = " + index + ", list.size() = " + instances.size());
            return;
        }

        WebviewInstance instance = removeInstance(index, true);

        // 切换implement到新的current
        if (instances.size() == 0) {
            current = null;
            QEventBus.getEventBus().post(new TabsChanged());
        } else {
            // Closing the current tab moves to its left neighbor, or to the new first tab when the
            // first was closed. Example: closing current index 2 of [A, B, C, D] leaves [A, B, D]
            // with B current; closing any other tab keeps current.
            if (instance == current) {
                if (index == 0) {
                    current = instances.get(0);
                } else {
                    current = instances.get(index - 1);
                }
                QEventBus.getEventBus().post(new WebviewHolder(current));
            }
            QEventBus.getEventBus().post(new TabsChanged());
        }
    }

    public void closeAll() {
        // Closes from the end so each index stays valid as the list shrinks; current ends up null
        // once the last tab is closed.
        for (int i = instances.size() - 1; i >= 0; i--) {
            closeTab(i);
        }
    }

    /**
     * Fired by the refresh button's RefreshEvent; ignored when there is no current tab or no real
     * webview.
     */
    public void onEventMainThread(RefreshEvent event) {
        if (current != null && current.getRealWebview() != null) {
            current.reload();
        }
    }

    public void onEventMainThread(TextItem textItem) {
        if (null == textItem) {
            return;
        }

        // The tapped label picks the search type, and the current tab re-runs its query under that
        // type with a fixed source tag; with no current tab only the JS channel's type changes.
        SearchType type = SearchType.fromShortName(textItem.text);
        ChannelJsProxy.setSearchType(type);

        if (null != current) {
            String url = SearchUrls.buildSearchUrl(current.getQuery(), type, "msearch_czapp_result_type");
            current.loadUrl(url);
        }
    }

    /**
     * Returns true when it handled back, trying in turn to leave fullscreen video, go back in page
     * history, then close the tab and return to the tab it came from. False leaves back to the
     * caller: no current tab, a home back target, or the first tab.
     */
    public boolean goBack() {
        boolean result = false;

        if (current != null) {
            FullscreenVideoClient videoEnabledWebChromeClient = current.getVideoEnabledWebChromeClient();
            if (videoEnabledWebChromeClient != null && videoEnabledWebChromeClient.isFullscreen()) {
                videoEnabledWebChromeClient.onHideCustomView();
                result = true;
            } else if (current.canGoBack()) {
                current.goBack();
                result = true;
            } else if (!current.getBackTo().equals(WebviewInstance.getHomeUuid())) {
                WebviewInstance instance = findByUuid(current.getBackTo());
                int currentWebviewIndex = instances.indexOf(current);
                // The tab at index 0 is never closed this way, so back there returns false even
                // with a back target.
                if (currentWebviewIndex > 0) {
                    if (null != instance) {
                        removeInstance(currentWebviewIndex, true);
                        current = instance;
                    } else {
                        // If the source tab is gone, the left neighbor takes over; the index was
                        // read before removal, so currentWebviewIndex - 1 still points at that
                        // neighbor.
                        removeInstance(currentWebviewIndex, true);
                        current = getInstanceAt(currentWebviewIndex - 1);
                    }

                    QEventBus.getEventBus().post(new WebviewHolder(current));

                    result = true;
                }
            }
        }

        return result;
    }

    public void goForward() {
        // Only the real webview's history moves; no event is posted and current stays the same.
        if (current != null && current.getRealWebview() != null) {
            current.getRealWebview().goForward();
        }
    }
}
