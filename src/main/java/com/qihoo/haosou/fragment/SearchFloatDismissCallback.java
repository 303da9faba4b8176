package com.qihoo.haosou.fragment;

import com.qihoo.haosou.view.searchview.EnterKeyCallback;

class SearchFloatDismissCallback implements EnterKeyCallback
{
    final SearchFloatFragment fragment;
    
    SearchFloatDismissCallback(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Pressing Enter submits the search, the same as SearchFloatCancelClickListener.
     */
    @Override
    public void onEnter()
    {
        fragment.submitSearch();
    }
}
