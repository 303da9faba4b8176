/*
 * Favorites button of the floating search. It calls switchTab(false), where the recommend button
 * passes true, and then counts the click under InputSugFavor.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class SearchFloatFavorClickListener implements View.OnClickListener
{
    final SearchFloatFragment fragment;
    
    SearchFloatFavorClickListener(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.switchTab(false);
        UrlCount.functionCount(FunctionCount.InputSugFavor);
    }
}
