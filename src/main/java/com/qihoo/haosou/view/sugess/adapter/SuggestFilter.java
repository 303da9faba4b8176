/*
 * Builds the suggestion list for the adapter as an android.widget.Filter. performFiltering runs
 * off the UI thread and assembles the models. For empty input these are history words, a divider
 * or an empty-history item, a label and up to visibleLimit hot words. For typed input it lets the
 * adapter load URL or plain suggestions. publishResults then swaps the list into the adapter on
 * the UI thread and notifies it.
 */
package com.qihoo.haosou.view.sugess.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.Filter;

import com.qihoo.haosou.core.QueryHistoryTask;
import com.qihoo.haosou.core.info.model.HotSearchItem;
import com.qihoo.haosou.core.view.BaseModel;
import com.qihoo.haosou.core.view.EmptyModel;
import com.qihoo.haosou.core.view.HotItem;
import com.qihoo.haosou.core.view.TextModel;
import com.qihoo.haosou.core.view.TextOnlyModel;
import com.qihoo.haosou.broadcast2.HotSearchCache;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.searchview.SearchType;

import java.util.ArrayList;
import java.util.List;

class SuggestFilter extends Filter {
    final SuggestAdapter adapter;

    SuggestFilter(SuggestAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults filterResults) {
        if (filterResults == null || filterResults.count == 0) {
            if (adapter.items != null) {
                adapter.items.clear();
            }
        } else {
            if (adapter.items != null) {
                adapter.items = (List< BaseModel >)filterResults.values;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        List< BaseModel > results = new ArrayList< BaseModel >();
        // The keyword is stored trimmed, but the branch below tests the untrimmed constraint. So
        // input of only spaces takes the suggestion branch with an empty keyword.
        adapter.keyword = constraint.toString();
        adapter.keyword = adapter.keyword.trim();
        if (TextUtils.isEmpty(constraint)) {

            List< String > historys = QueryHistoryTask.getHistory();
            if (historys.size() > 0) {
                for (String word : historys) {
                    results.add(new TextModel(word));
                }
            }
            // The divider or empty-history row is added only outside quick-search mode, after the
            // history words.
            if(!adapter.quickSearchMode){
                if(results.size() > 0){
                    results.add(new EmptyModel());
                }else{
                    results.add(new EmptyHistoryItem());
                }
            }

            if (adapter.enabled) {
                boolean showHot;
                // Hot words always show in quick-search mode or without a listener; otherwise only
                // for the WebPage, News and Others search types, and not when the type is null.
                if (adapter.quickSearchMode) {
                    showHot = true;
                } else if (adapter.listener == null) {
                    showHot = true;
                } else {
                    SearchType type = adapter.listener.getSearchView();
                    showHot = (type != null) && (type == SearchType.WebPage || type == SearchType.News || type == SearchType.Others);
                }
                if (showHot) {
                    if (!adapter.quickSearchMode) {
                        results.add(new TextOnlyModel(adapter.context.getResources().getString(R.string.sug_label)));
                    }
                    List< HotSearchItem > hotItems = HotSearchCache.getInstance(adapter.context).getHotItems();
                    // Hot items are passed through adapter.excludeHistory together with the
                    // history list before the limit is applied.
                    List<com.qihoo.haosou.core.info.model.HotSearchItem> validItems = adapter.excludeHistory(historys, hotItems);
                    // Caps the hot rows at visibleLimit. For example, 8 valid items with a limit
                    // of 5 gives 5 rows, and 3 items give 3.
                    int limit = validItems.size() < adapter.visibleLimit ? validItems.size() : adapter.visibleLimit;
                    for (int i = 0; i < limit; i++) {
                        com.qihoo.haosou.core.info.model.HotSearchItem item = validItems.get(i);
                        HotItem hotItem = new HotItem(item.title, item.isHot, item.searchWord);
                        // The index is the position among the shown hot items, starting at 0, not
                        // the position in the whole list.
                        hotItem.setIndex(i);
                        results.add(hotItem);
                    }
                }
            }

            filterResults.count = results.size();
            filterResults.values = results;

        } else {

            // The adapter methods fill the results list passed in, so the count is taken only
            // after they return.
            if (adapter.quickSearchMode) {
                adapter.loadUrlSuggestions(results);
            } else {
                adapter.loadSuggestions(results);
            }
            filterResults.count = results.size();
            filterResults.values = results;
        }
        return filterResults;
    }

}
