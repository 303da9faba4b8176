package com.qihoo.haosou.fragment;

import com.qihoo.haosou.bean.HistorySearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录加载线程
 */
class HistoryLoadThread extends Thread
{
    final HistoryFragment fragment;
    boolean removeSingle = false;
    HistorySearchBean target;
    // Filled here off the main thread; HistoryHandler hands them to the fragment on the main thread.
    final List<HistorySearchBean> todayHistory = new ArrayList<HistorySearchBean>();
    final List<HistorySearchBean> yesterdayHistory = new ArrayList<HistorySearchBean>();
    final List<HistorySearchBean> olderHistory = new ArrayList<HistorySearchBean>();
    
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
        // The query fills this load's own lists, so the lists the shown adapter reads change only
        // on the main thread, and two loads never add to the same list.
        fragment.dbHelper.QueryVisitHistory(new HistoryQueryListener(this));
        fragment.historyHandler.obtainMessage(0, this).sendToTarget();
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
