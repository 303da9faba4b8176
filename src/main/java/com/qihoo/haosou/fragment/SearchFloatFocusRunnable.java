/*
 * When run, shows the soft keyboard for the floating search box's EditText by passing true to
 * toggleKeyboard.
 */
package com.qihoo.haosou.fragment;

class SearchFloatFocusRunnable implements Runnable
{
    final SearchFloatFragment fragment;
    
    SearchFloatFocusRunnable(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        fragment.toggleKeyboard(fragment.searchEdit.getEditText(), true);
    }
}
