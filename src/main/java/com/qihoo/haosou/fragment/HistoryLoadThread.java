package com.qihoo.haosou.fragment;

import com.qihoo.haosou.bean.HistorySearchBean;

/**
 * 搜索记录加载线程
 */
class HistoryLoadThread extends Thread
{
    final HistoryFragment fragment;
    boolean removeSingle = false;
    HistorySearchBean target;
    
    HistoryLoadThread(HistoryFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        // With removeSingle set, a null target wipes the whole history, while a non-null target
        // deletes only that entry and clears the fragment's selection.
        if (removeSingle)
        {
            if (target == null)
            {
                fragment.dbHelper.cleanAllHistory();
            }
            else
            {
                fragment.dbHelper.remove(target);
                fragment.selectedHistory = null;
            }
        }
        // The lists are emptied before the query refills them, so entries are never added twice.
        fragment.todayHistory.clear();
        fragment.yesterdayHistory.clear();
        fragment.olderHistory.clear();
        fragment.dbHelper.QueryVisitHistory(new HistoryQueryListener(this));
        fragment.historyHandler.sendEmptyMessage(0);
    }
    
    /**
     * This calls start(), so each instance serves one load only. A second call throws
     * IllegalThreadStateException.
     */
    void startLoad(boolean removeSingle, HistorySearchBean target)
    {
        this.removeSingle = removeSingle;
        this.target = target;
        this.start();
    }
}
