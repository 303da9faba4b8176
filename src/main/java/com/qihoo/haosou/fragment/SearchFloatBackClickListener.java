/*
 * Back button of the floating search. It hides the keyboard first and then pops the fragment back
 * stack at once, instead of scheduling the pop for later.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

class SearchFloatBackClickListener implements View.OnClickListener
{
    final SearchFloatFragment fragment;
    
    SearchFloatBackClickListener(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.toggleKeyboard(v, false);
        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
    }
}
