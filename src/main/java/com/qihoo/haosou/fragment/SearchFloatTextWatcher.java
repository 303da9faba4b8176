/*
 * Switches the floating search between a suggestion state and an idle state as the query text
 * changes. Non-blank text hides the buttons and favorites, shows the suggestion label above the
 * list, requests suggestions and filters the adapter. Blank text puts the list back under the
 * search view, restores the buttons, hides the label and selects the tab that switchTab(true)
 * picks. The hint trie is built on the first change and shared with the adapter.
 */
package com.qihoo.haosou.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo.haosou.QihooApplication;
import com.qihoo.haosou.bean.CsvTrie;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class SearchFloatTextWatcher implements TextWatcher
{
    final SearchFloatFragment fragment;
    
    SearchFloatTextWatcher(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // The text is trimmed, so input made only of spaces counts as empty.
        String text = s.toString().trim();
        // The trie is built on the first text change only; after that hintTrie stays set on the
        // fragment and is reused.
        if (fragment.hintTrie == null) {
            fragment.hintTrie = new CsvTrie(QihooApplication.getInstance(), "conf/cloudurl.csv");
            fragment.suggestAdapter.setTrie(fragment.hintTrie);
        }
        if (!TextUtils.isEmpty(text)) {
            try {
                fragment.floatButtonLayout.setVisibility(View.GONE);
                fragment.favouriteLayout.setVisibility(View.GONE);
                fragment.suggestLabel.setVisibility(View.VISIBLE);
                
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.suggestionList
                        .getLayoutParams();
                // Anchors the suggestion list below the suggestion label so the label sits
                // directly above it.
                params.addRule(RelativeLayout.BELOW,
                        R.id.float_search_suglabel);
                fragment.suggestLabel.requestSuggestions(text);
                fragment.suggestAdapter.getFilter().filter(text);
            } catch (Exception e) {
                LogUtil2.error(e);
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.suggestionList
                    .getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.searchView);
            // The filter still runs with the empty text, so the adapter also updates for an empty
            // query.
            fragment.suggestAdapter.getFilter().filter(text);
            fragment.floatButtonLayout.setVisibility(View.VISIBLE);
            fragment.suggestLabel.setVisibility(View.GONE);
            fragment.switchTab(true);
        }
    }
}
