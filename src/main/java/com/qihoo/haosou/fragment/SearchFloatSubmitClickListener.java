/*
 * Submit button of the floating search; a click runs submitSearch, the same call the Enter key
 * callback makes.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

class SearchFloatSubmitClickListener implements View.OnClickListener
{
    final SearchFloatFragment fragment;
    
    SearchFloatSubmitClickListener(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.submitSearch();
    }
}
