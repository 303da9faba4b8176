package com.qihoo.haosou.fragment;

import com.qihoo.haosou.view.searchview.EnterKeyCallback;

class SearchFloatEnterCallback implements EnterKeyCallback
{
    final SearchFloatFragment fragment;
    
    SearchFloatEnterCallback(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Pressing Enter submits the search, the same as SearchFloatSubmitClickListener.
     */
    @Override
    public void onEnter()
    {
        fragment.submitSearch();
    }
}
