/*
 * Recommend button of the floating search. It calls switchTab(true), where the favorites button
 * passes false, and then counts the click under InputSugRecommend.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

import com.qihoo.haosou._public.funccount.UrlCount;
import com.qihoo.haosou._public.funccount.UrlCount.FunctionCount;

class SearchFloatRecommendClickListener implements View.OnClickListener
{
    final SearchFloatFragment fragment;
    
    SearchFloatRecommendClickListener(SearchFloatFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        fragment.switchTab(true);
        UrlCount.functionCount(FunctionCount.InputSugRecommend);
    }
}
