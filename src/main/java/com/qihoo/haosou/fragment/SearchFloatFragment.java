/*
 * Floating search screen: an edit box above a suggestion list, with a second tab listing
 * favourites loaded through DBFrontendManager. onCreateView wires the listeners, builds the
 * buttons and the favourites list, selects the suggestion tab, then applies any sticky
 * SearchParams so that a query handed over before the view existed fills the box. Submitting runs
 * submitSearch, then setParam, isQueryValid and postSearch, which posts a sticky SearchEntry or
 * SearchRequest. IntHolder events restyle every view and replace the cached colours that switchTab
 * reuses. onDestroyView unregisters and nulls key views, which the event handlers' null checks
 * rely on.
 */
package com.qihoo.haosou.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.PerformanceTestController;
import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou._interface.SearchBridge;
import com.qihoo.haosou._public.c.IntHolder;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.favorites.FavoriteAdapter;
import com.qihoo.haosou.bean.CsvTrie;
import com.qihoo.haosou.core.net.DensityUtil;
import com.qihoo.haosou.db.DBFrontendManager;
import com.qihoo.haosou.db.DBFrontendObserver;
import com.qihoo.haosou.model.SearchEntry;
import com.qihoo.haosou.model.SearchRefreshEvent;
import com.qihoo.haosou.model.SearchRequest;
import com.qihoo.haosou.json.SearchHintJson;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.subscribe.v_yuletoutiao.ThemeStyleable;
import com.qihoo.haosou.config.SearchUrls;
import com.qihoo.haosou.misc.DownloadFormatUtil;
import com.qihoo.haosou.misc.SearchPerfTracker;
import com.qihoo.haosou.misc.ViewAlphaUtil;
import com.qihoo.haosou.view.searchview.BrowserSearchViewEdit;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;
import com.qihoo.haosou.view.sugess.FloatSearchSuggestView;
import com.qihoo.haosou.view.sugess.adapter.SuggestAdapter;

public class SearchFloatFragment extends BaseFragment implements SearchBridge {
    private View rootView;
    BrowserSearchViewEdit searchEdit;
    ListView suggestionList;
    RelativeLayout floatButtonLayout;
    FloatSearchSuggestView suggestLabel;
    FrameLayout favouriteLayout;
    CsvTrie hintTrie;
    /**
     * Source of the fallback query for a blank submit; while it or its result is null, a blank
     * submit posts nothing.
     */
    SearchHintJson hintJson = null;

    private TextView suggestButton;
    private TextView favorButton;
    SuggestAdapter suggestAdapter;
    FavoriteAdapter favouriteAdapter;

    private ListView favouriteList;
    private View emptyView;

    /**
     * Token obtained from DBFrontendManager and used both as the favourites adapter's type and in
     * the getAllFavorites request, so the two refer to the same query.
     */
    int observerToken;
    private DBFrontendObserver frontendObserver;

    /**
     * These four theme values are filled by initButtons and replaced by theme events, and
     * switchTab reads them. An attribute that does not resolve leaves its value at 0, and
     * setBackgroundResource(0) removes a background.
     */
    int sugListBgId;
    int mainBgId;
    int searchTypeFocusColor;
    int cardTextColor;

    /**
     * Hint shown when the search type is null, WebPage or Others.
     */
    private String defaultHint = "";
    /**
     * Replaced by each applied SearchParams, possibly with null. Its ordinal is what a posted
     * SearchEntry carries.
     */
    private SearchType searchType = SearchType.Others;

    /**
     * openMode and openTarget come from the last applied SearchParams and pass unchanged into
     * every posted search event.
     */
    private TabOpenMode openMode;
    private HomeMode openTarget;
    /**
     * Starts at 0, so the first submit is always far outside the 500 ms window.
     */
    private long lastClickTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_float_search, container, false);
        // Sticky registration, undone in onDestroyView, is what delivers SearchParams and
        // IntHolder events to the handlers below.
        QEventBus.getEventBus().registerSticky(this);

        searchEdit = (BrowserSearchViewEdit)rootView.findViewById(R.id.searchView);
        searchEdit.setButtonVoiceVisiable(false);

        suggestionList = (ListView)rootView.findViewById(R.id.suggestion_listview);
        searchEdit.setSearchButtonVisiable(true);
        searchEdit.setEditStateVoiceVisible(true);

        final View searchButton = searchEdit.findViewById(R.id.search_btn);
        PerformanceTestController.getInstance().setInputViews(searchEdit.getEditText(), searchButton);
        searchEdit.setCancelButtonOnClickListener(new SearchFloatBackClickListener(this));
        searchEdit.getEditText().setOnEditorActionListener(new SearchFloatEditorActionListener(this));
        searchEdit.setSearchButtonOnClickListener(new SearchFloatSubmitClickListener(this));
        searchEdit.setEditTextWatcher(new SearchFloatTextWatcher(this));

        // Order matters: switchTab touches suggestButton, favorButton and the cached colours set
        // in initButtons, and favouriteLayout set in initFavourites, so both must run first.
        initButtons();
        initFavourites();
        switchTab(true);
        searchEdit.setEnterKeyCallback(new SearchFloatEnterCallback(this));

        suggestAdapter = new SuggestAdapter(getActivity());
        suggestAdapter.setListener(this);
        // The adapter reports back to this fragment and starts disabled.
        suggestAdapter.setEnabled(false);
        suggestionList.setAdapter(suggestAdapter);
        suggestionList.setOnScrollListener(new SearchFloatScrollListener(this));
        suggestionList.setOnTouchListener(new SearchFloatTouchListener(this));

        // Reads the sticky SearchParams directly, so a request posted before this view existed is
        // applied now. A null result is ignored by the handler.
        final SearchParams searchParams = QEventBus.getEventBus().getStickyEvent(SearchParams.class);
        onEventMainThread(searchParams);
        return rootView;
    }

    /**
     * Every tap inside the window also resets the timer. Example: the last accepted submit is at
     * t=10000, a tap at 10300 is ignored and stores 10300, and a tap at 10700 (gap 400) is ignored
     * too. A tap gets through only when at least 500 ms have passed since the previous tap.
     */
    public void submitSearch() {
        // Ignore repeated submits within 500 ms
        long clickTime = System.currentTimeMillis() - lastClickTime;
        if(clickTime < 500){
            lastClickTime = System.currentTimeMillis();
            return;
        }
        if(searchEdit!=null&&searchEdit.getText()!=null){
            LogUtil2.e(searchEdit.getText());
        }
        // The keyboard is hidden before the query is validated, so it closes even when a blank
        // query posts nothing.
        toggleKeyboard(searchEdit, false);
        // This source tag marks searches typed into this screen; the blank-query fallback in
        // isQueryValid uses a different tag.
        setParam(searchEdit.getText(), "msearch_czapp_index_input");
        lastClickTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroyView(){
        // Unregistering from both the bus and the DB observer stops callbacks into a destroyed
        // view. The nulled fields make getQuery return an empty string and make the SearchParams
        // handler skip its work.
        QEventBus.getEventBus().unregister(this);
        DBFrontendManager.getInstance().removeObserver(frontendObserver);
        suggestionList=null;
        searchEdit=null;
        suggestAdapter=null;
        super.onDestroyView();
    }

    /**
     * Showing uses toggleSoftInput, which flips the current state, so calling it while the
     * keyboard is already up hides it. Hiding needs the view's window token, so it only takes
     * effect while the view is attached. A null view or a detached fragment does nothing.
     */
    void toggleKeyboard(View view, boolean visible) {
        if (view != null) {
            Context context = getActivity();
            if (context != null) {
                InputMethodManager inputMgr = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMgr != null) {
                    if (visible) {
                        inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        inputMgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }
        }
    }

    /**
     * This check has a side effect. For a blank or whitespace-only query it may post a search
     * itself, using the hint key as the query and the result-input source, then return false so
     * setParam does not post again. Example: "  " with hint key "abc" posts "abc"; with no
     * hintJson nothing is posted. Any non-blank query returns true with no posting.
     */
    private boolean isQueryValid(String query) {
        if (TextUtils.isEmpty(query.trim())) {
            String defaultHint = "";
            if (hintJson!=null && hintJson.getResult()!=null) {
                defaultHint = hintJson.getResult().getKey();
            }
            if(!TextUtils.isEmpty(defaultHint)) {
                postSearch(defaultHint, "msearch_czapp_result_input");
            }
            return false;
        }
        return true;
    }

    /**
     * SearchBridge entry point used for submits from this screen; the caller's source tag is
     * passed through to the posted event.
     */
    @Override
    public void setParam(String query, String from) {
        if (isQueryValid(query)) {
            postSearch(query, from);
        }
    }

    /**
     * Records the query start for timing, mirrors the query into the edit box and hides the
     * keyboard when the view still exists, posts a refresh event, and then posts the sticky search
     * event.
     */
    private void postSearch(String query, String source) {
        SearchPerfTracker.getInstance().startQuery(query);
        if (searchEdit != null) {
            searchEdit.setText(query);
            toggleKeyboard(searchEdit.getEditText(), false);
        }
        QEventBus.getEventBus().post(new SearchRefreshEvent());
        // The query is passed to SearchUrls.normalizeUrl. A non-empty result is sent as a
        // SearchRequest with that string. Otherwise the raw query is sent as a SearchEntry
        // carrying the source tag and the search type's ordinal.
        String url = SearchUrls.normalizeUrl(query);
        if (TextUtils.isEmpty(url)) {
            QEventBus.getEventBus().postSticky(new SearchEntry(query, source, searchType.ordinal(), openMode,
                openTarget));
        } else {
            QEventBus.getEventBus().postSticky(new SearchRequest(url,openMode,openTarget));
        }
    }

    /**
     * Applies a handed-over search: it stores the type, open mode and target, sets the matching
     * hint, fills the box and schedules focus. If the view is not created yet, nothing is applied
     * and the sticky event is left in place for the explicit read in onCreateView.
     */
    public void onEventMainThread(SearchParams params) {
        if (params != null && params.query != null) {
            if (searchEdit != null) {
                searchType = params.type;
                openMode = params.mode;
                openTarget = params.source;
                // Types other than WebPage and Others get a hint built from their label; null and
                // those two use defaultHint.
                if (searchType!=null && searchType != SearchType.WebPage && searchType != SearchType.Others) {
                    searchEdit.setHint(DownloadFormatUtil.getSearchHint(searchType.getLabel()));
                }else{
                    searchEdit.setHint(defaultHint);
                }
                searchEdit.setText(params.query);
                searchEdit.refreshEditState();
                // The Handler is created on the main thread here, so SearchFloatFocusRunnable runs
                // there 50 ms later, after setText and refreshEditState.
                new Handler().postDelayed(new SearchFloatFocusRunnable(this), 50);
                // Removing the sticky event stops the same request from being applied again on the
                // next registration or view creation.
                QEventBus.getEventBus().removeStickyEvent(SearchParams.class);
            }
        }
    }

    /**
     * Returns an empty string once onDestroyView has nulled the edit box.
     */
    @Override
    public String getQuery() {
        return (searchEdit != null) ? searchEdit.getText() : "";
    }

    /**
     * Returns the type from the last applied SearchParams, which may be null.
     */
    @Override
    public SearchType getSearchView() {
        return searchType;
    }

    /**
     * Drawables come from the application resources, but theme attributes come from the activity's
     * theme, so this needs the fragment attached. Each attribute that resolves overwrites its
     * cached field. Backgrounds keep the resourceId and colours keep the raw data.
     */
    private void initButtons() {
        Resources res = QihooApplication.getInstance().getResources();

        suggestLabel = (FloatSearchSuggestView)rootView.findViewById(R.id.float_search_suglabel);
        suggestLabel.setSearchFloatFragmentController(this);

        floatButtonLayout = (RelativeLayout)rootView.findViewById(R.id.float_search_button);
        suggestButton = (TextView)rootView.findViewById(R.id.float_search_sug_btn);
        Drawable tempDrawable = res.getDrawable(R.drawable.search_suggest);
        // The padding is 10 raw pixels, not density-scaled.
        suggestButton.setCompoundDrawablePadding(10);
        suggestButton.setCompoundDrawablesWithIntrinsicBounds(null,
                tempDrawable, null, null);
        suggestButton.setOnClickListener(new SearchFloatRecommendClickListener(this));

        favorButton = (TextView)rootView.findViewById(R.id.float_search_favor_btn);
        Drawable favorDrawable = res.getDrawable(R.drawable.search_favorite_n);
        favorButton.setCompoundDrawablePadding(10);
        favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                favorDrawable, null, null);
        favorButton.setOnClickListener(new SearchFloatFavorClickListener(this));

        final Resources.Theme theme = getActivity().getTheme();
        if(theme!=null){
            // A single TypedValue is reused; each field is read right after its own
            // resolveAttribute call, so earlier values are not mixed up.
            TypedValue typedValue = new TypedValue();
            if (theme.resolveAttribute(R.attr.sugListBg, typedValue, true)) {
                sugListBgId = typedValue.resourceId;
            }
            if (theme.resolveAttribute(R.attr.mainBg, typedValue, true)) {
                mainBgId = typedValue.resourceId;
            }
            if (theme.resolveAttribute(R.attr.searchTypeFocusColor, typedValue, true)) {
                searchTypeFocusColor = typedValue.data;
            }
            if (theme.resolveAttribute(R.attr.cardTextColor, typedValue, true)) {
                cardTextColor = typedValue.data;
            }
        }
    }

    /**
     * true shows the suggestion list and false shows favourites; the suggest label is hidden in
     * both cases. The active button gets mainBgId, its selected icon and searchTypeFocusColor. The
     * other button gets sugListBgId, its unselected icon and cardTextColor.
     */
    void switchTab(boolean isSuggestButton) {
        Resources res = QihooApplication.getInstance()
                .getResources();
        if (isSuggestButton) {
            suggestionList.setVisibility(View.VISIBLE);
            suggestLabel.setVisibility(View.GONE);
            favouriteLayout.setVisibility(View.GONE);
            suggestButton.setBackgroundResource(mainBgId);
            favorButton.setBackgroundResource(sugListBgId);
            Drawable tempDrawable = res.getDrawable(R.drawable.search_suggest);
            suggestButton.setCompoundDrawablesWithIntrinsicBounds(
                    null, tempDrawable, null, null);
            Drawable favorDrawable = res
                    .getDrawable(R.drawable.search_favorite_n);
            favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    favorDrawable, null, null);
            suggestButton.setTextColor(searchTypeFocusColor);
            favorButton.setTextColor(cardTextColor);
        } else {
            favouriteLayout.setVisibility(View.VISIBLE);
            suggestionList.setVisibility(View.GONE);
            suggestLabel.setVisibility(View.GONE);
            suggestButton.setBackgroundResource(sugListBgId);
            favorButton.setBackgroundResource(mainBgId);
            Drawable tempDrawable = res
                    .getDrawable(R.drawable.search_suggest_n);
            suggestButton.setCompoundDrawablesWithIntrinsicBounds(
                    null, tempDrawable, null, null);
            Drawable favorDrawable = res.getDrawable(R.drawable.search_favorite);
            favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    favorDrawable, null, null);
            suggestButton.setTextColor(cardTextColor);
            favorButton.setTextColor(searchTypeFocusColor);
        }
    }

    /**
     * Sets up the favourites tab. The observer is added before getAllFavorites is requested with
     * the same token, so it is in place whenever that request is answered. The empty view is shown
     * by the ListView while the adapter has no rows.
     */
    private void initFavourites() {
        favouriteList = (ListView)rootView.findViewById(R.id.float_search_favourite_listview);
        favouriteLayout = (FrameLayout)rootView.findViewById(R.id.float_search_favourite_layout);
        emptyView = rootView.findViewById(R.id.favourite_empty);

        observerToken = DBFrontendManager.getInstance().requestToken();
        frontendObserver = new FavoriteDBObserver(this);

        favouriteAdapter = new FavoriteAdapter(getActivity());
        favouriteAdapter.setType(observerToken);
        favouriteAdapter.setFromBrowser(true);
        favouriteList.setAdapter(favouriteAdapter);
        favouriteList.setEmptyView(emptyView);

        DBFrontendManager.getInstance().addObserver(frontendObserver);
        DBFrontendManager.getInstance().getAllFavorites(observerToken);
        // The TypedArray is indexed by position in ThemeStyleable.nightTheme and must be recycled
        // after its last read.
        TypedArray nightStyle = getActivity().getTheme().obtainStyledAttributes(ThemeStyleable.nightTheme);
        favouriteList.setBackgroundResource(nightStyle.getResourceId(53, 0));
        favouriteList.setDivider(nightStyle.getDrawable(19));
        favouriteList.setDividerHeight(DensityUtil.dipToPx(QihooApplication.getInstance(), 0.4f));
        nightStyle.recycle();
    }

    /**
     * Theme change handler: it re-reads the theme and applies intHolder.value to every view that
     * still exists. A null holder is ignored.
     */
    public void onEventMainThread(IntHolder intHolder){
        if(intHolder != null){
            TypedArray nightStyle = getActivity().getTheme()
                    .obtainStyledAttributes(ThemeStyleable.nightTheme);
            if(searchEdit != null){
                searchEdit.applyStyle(intHolder.value,nightStyle);
            }

            if(suggestionList != null){
                suggestionList.setBackgroundResource(nightStyle.getResourceId(53,0));
                suggestionList.setDivider(nightStyle.getDrawable(19));
                suggestionList.setDividerHeight(DensityUtil.dipToPx(QihooApplication.getInstance(), 0.5f));
            }
            // Overwriting the cached ids and colours makes later switchTab calls use the new
            // theme, not the values from initButtons.
            sugListBgId = nightStyle.getResourceId(53, 0);
            mainBgId = nightStyle.getResourceId(15,0);
            searchTypeFocusColor = nightStyle.getColor(38,0);
            cardTextColor = nightStyle.getColor(1,0);
            if(suggestButton != null && favorButton != null){
                // The active tab is inferred from whether the suggestion list is visible, which
                // keeps the same button highlighted after the restyle.
                if(suggestionList.getVisibility() == View.VISIBLE){
                    suggestButton.setBackgroundResource(mainBgId);
                    favorButton.setBackgroundResource(sugListBgId);
                    suggestButton.setTextColor(nightStyle.getColor(38,0));
                    favorButton.setTextColor(nightStyle.getColor(1,0));
                }else{
                    suggestButton.setBackgroundResource(sugListBgId);
                    favorButton.setBackgroundResource(mainBgId);
                    favorButton.setTextColor(nightStyle.getColor(38,0));
                    suggestButton.setTextColor(nightStyle.getColor(1,0));
                }
                ViewAlphaUtil.setViewAlpha(suggestButton, nightStyle.getFloat(58, 0.0f));
                ViewAlphaUtil.setViewAlpha(favorButton, nightStyle.getFloat(58, 0.0f));
            }
            if(floatButtonLayout != null){
                floatButtonLayout.setBackgroundResource(nightStyle.getResourceId(53, 0));
            }
            if(favouriteList != null){
                favouriteList.setBackgroundResource(nightStyle.getResourceId(53, 0));
                favouriteList.setDivider(nightStyle.getDrawable(19));
                favouriteList.setDividerHeight(DensityUtil.dipToPx(QihooApplication.getInstance(), 0.4f));
                emptyView.setBackgroundResource(nightStyle.getResourceId(53, 0));
            }
            if(rootView != null){
                rootView.setBackgroundResource(nightStyle.getResourceId(53, 0));
                View btnLineView = rootView.findViewById(R.id.sug_btn_line);
                if(btnLineView != null){
                    btnLineView.setBackgroundResource(nightStyle.getResourceId(15, 0));
                }
            }
            if(suggestAdapter != null){
                suggestAdapter.applyStyle(intHolder.value,nightStyle);
            }
            if(suggestLabel != null){
                suggestLabel.applyAttributes(intHolder.value,nightStyle);
            }
            if(favouriteAdapter != null){
                favouriteAdapter.applyStyle(intHolder.value,nightStyle);
            }
            // Recycled last, after every read, because a recycled TypedArray must not be used
            // again.
            nightStyle.recycle();
        }
    }
}
