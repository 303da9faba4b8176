package com.qihoo.haosou.fragment;

import com.qihoo.haosou.bean.HistorySearchBean;
import com.qihoo.haosou.db.SearchHistoryDBHelper.HistoryDate;
import com.qihoo.haosou.db.SearchHistoryDBHelper.QueryListener;

/**
 * 加载搜索记录分类
 */
class HistoryQueryListener implements QueryListener
{
    final HistoryLoadThread loader;
    
    HistoryQueryListener(HistoryLoadThread loader)
    {
        this.loader = loader;
    }
    
    /**
     * Called once per queried entry and appends to the lists of the HistoryLoadThread that queries.
     * Any category other than Today or Yesterday goes to olderHistory.
     */
    @Override
    public void OnQuery(HistoryDate category, HistorySearchBean populatedHistory)
    {
        if (category == HistoryDate.Today)
        {
            loader.todayHistory.add(populatedHistory);
        }
        else if (category == HistoryDate.Yesterday)
        {
            loader.yesterdayHistory.add(populatedHistory);
        }
        else
        {
            loader.olderHistory.add(populatedHistory);
        }
    }
}
