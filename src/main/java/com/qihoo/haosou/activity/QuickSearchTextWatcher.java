/*
 * Filters the suggestion list on every edit of the quick-search field. It stores the trimmed text
 * as the activity's query and feeds that query to the adapter's filter.
 */
package com.qihoo.haosou.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class QuickSearchTextWatcher implements TextWatcher {
	
	final QuickSearchActivity activity;
	
	QuickSearchTextWatcher( QuickSearchActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged( Editable editable ) {
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count, int after ) {
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before, int count ) {
		activity.query = activity.searchView.getText().trim();
		// Both branches show the list. Blank input filters with an empty string, so
		// whitespace-only text such as "  " behaves the same as no text.
		if (TextUtils.isEmpty(activity.query.trim())) {
			activity.suggestionList.setVisibility(View.VISIBLE);
			activity.suggestionAdapter.getFilter().filter("");
		} else {
			activity.suggestionList.setVisibility(View.VISIBLE);
			activity.suggestionAdapter.getFilter().filter(activity.query);
		}
	}
}
