/*
 * On click, turns on the search title and posts a ViewState on the event bus. The ViewState asks
 * for a web-page search of the text in the fragment's result bar, replacing the current tab, with
 * home as the source.
 */
package com.qihoo.haosou.fragment;

import android.view.View;

import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.model.ViewState;
import com.qihoo.haosou.view.searchview.HomeMode;
import com.qihoo.haosou.view.searchview.SearchBrowserView;
import com.qihoo.haosou.view.searchview.SearchType;
import com.qihoo.haosou.view.searchview.TabOpenMode;

class FindEntryClickListener implements View.OnClickListener
{
    final MainFindFragment fragment;
    
    FindEntryClickListener(MainFindFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v)
    {
        SearchBrowserView.showSearchTitle = true;
        SearchType type = SearchType.WebPage;
        TabOpenMode mode = TabOpenMode.replace;
        HomeMode source = HomeMode.home;
        // The search type is sent as its ordinal, so ViewState receives an int and not the enum.
        QEventBus.getEventBus().post(
                new ViewState(fragment.searchResultBar.getText(), type.ordinal(), mode, source));
    }
}
