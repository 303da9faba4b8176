/*
 * Fills today, yesterday and older lists from the search history database through a
 * HistoryLoadThread, and exposes them by group index through getHistoryList. onCreateView finds
 * the views, creates the lists and the database helper, and reads the arrow drawable ids from the
 * theme. It then creates the handler and starts the first load. The clear button gets a listener
 * that receives this fragment, and later loads go through loadHistory, which passes its refresh
 * flag and new item on to the thread.
 */
package com.qihoo.haosou.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.qihoo.haosou.bean.HistorySearchBean;
import com.qihoo.haosou.db.SearchHistoryDBHelper;
import com.qihoo.haosou.handler.ActivityCallback;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows search history in three groups: today, yesterday and earlier.
 */
public class HistoryFragment extends Fragment {
    ExpandableListView historyListView; // 历史列表
    HistorySearchBean selectedHistory;

    SearchHistoryDBHelper dbHelper;

    private Button cleanButton;

    List<HistorySearchBean> todayHistory;
    List<HistorySearchBean> yesterdayHistory;
    List<HistorySearchBean> olderHistory;

    View emptyView;
    View listContainer;
    String[] titleItems;
    /**
     * Resource ids for the expanded and collapsed group arrows, or 0 when the theme does not
     * define them.
     */
    int expandedArrowId;
    int collapsedArrowId;

    ActivityCallback historyHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, null);
        historyListView = (ExpandableListView) rootView.findViewById(R.id.history_expandableListView);
        cleanButton = (Button) rootView.findViewById(R.id.clean_his_btn);
        emptyView = rootView.findViewById(R.id.history_empty);
        listContainer = rootView.findViewById(R.id.history_List);
        cleanButton.setOnClickListener(new HistoryClearClickListener(this));
        titleItems = getResources().getStringArray(R.array.search_history_title_items);
        // The lists are created before loading starts, so getHistoryList returns a live list for
        // groups 0 to 2 once the view exists.
        todayHistory = new ArrayList<HistorySearchBean>();
        yesterdayHistory = new ArrayList<HistorySearchBean>();
        olderHistory = new ArrayList<HistorySearchBean>();
        dbHelper = new SearchHistoryDBHelper(this.getActivity());
        // The arrow ids are read before the handler is created and loading starts.
        loadGroupArrowIds();
        createHandler();
        loadHistory(false, null);
        return rootView;
    }

    private void createHandler() {
        // The handler gets both the fragment and its activity and is replaced on each onCreateView
        // call.
        historyHandler = new HistoryHandler(this, getActivity());
    }

    final void loadHistory(boolean refresh, HistorySearchBean newItem) {
        // Creates a new thread object on each call and hands refresh and newItem to startLoad
        // unchanged.
        HistoryLoadThread loadThread = new HistoryLoadThread(this);
        if (loadThread != null) {
            loadThread.startLoad(refresh, newItem);
        }
    }

    /**
     * Group 0 is today, 1 is yesterday and 2 is older. Any other index returns a new empty list, so
     * changes made to it are not kept.
     */
    final List<HistorySearchBean> getHistoryList(int group) {
        List<HistorySearchBean> retBeansList;
        switch (group) {
            case 0:
                retBeansList = todayHistory;
                break;
            case 1:
                retBeansList = yesterdayHistory;
                break;
            case 2:
                retBeansList = olderHistory;
                break;
            default:
                retBeansList = new ArrayList<HistorySearchBean>();
                break;
        }
        return retBeansList;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadGroupArrowIds() {
        // Reads two resource ids from the current theme's nightTheme attributes at fixed indexes.
        // getResourceId yields 0 for an attribute that is not set, and recycle returns the
        // TypedArray, so it must not be used after that.
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(R.styleable.nightTheme);
        expandedArrowId = a.getResourceId(63, 0);
        collapsedArrowId = a.getResourceId(64, 0);
        a.recycle();
    }
}
