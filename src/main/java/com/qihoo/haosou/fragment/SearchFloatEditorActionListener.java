/*
 * Hides the keyboard on every editor action. Only the search action also passes the edited text to
 * setParam, together with a fixed source tag.
 */
package com.qihoo.haosou.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchFloatEditorActionListener implements TextView.OnEditorActionListener
{
    final SearchFloatFragment fragment;
    
    SearchFloatEditorActionListener(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        fragment.toggleKeyboard(v, false);
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            fragment.setParam(fragment.searchEdit.getText(),"msearch_czapp_result_input");
        }
        // Returning false leaves the action unconsumed, so the editor's own handling for it still
        // runs.
        return false;
    }
}
