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
 * Shows search history in three groups: recent, today and older.
 */
public class HistoryFragment extends Fragment {
    ExpandableListView historyListView; // 历史列表
    HistorySearchBean selectedHistory;

    SearchHistoryDBHelper dbHelper;

    private Button cleanButton;

    List<HistorySearchBean> recentHistory;
    List<HistorySearchBean> todayHistory;
    List<HistorySearchBean> olderHistory;

    View emptyView;
    View listContainer;
    String[] titleItems;
    int nightBackgroundId;
    int nightTextId;

    ActivityCallback historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, null);
        historyListView = (ExpandableListView) rootView.findViewById(R.id.history_expandableListView);
        cleanButton = (Button) rootView.findViewById(R.id.clean_his_btn);
        emptyView = rootView.findViewById(R.id.history_empty);
        listContainer = rootView.findViewById(R.id.history_List);
        cleanButton.setOnClickListener(new HistoryClearClickListener(this));
        titleItems = getResources().getStringArray(R.array.search_history_title_items);
        recentHistory = new ArrayList<HistorySearchBean>();
        todayHistory = new ArrayList<HistorySearchBean>();
        olderHistory = new ArrayList<HistorySearchBean>();
        dbHelper = new SearchHistoryDBHelper(this.getActivity());
        // The night theme ids are read before the adapter is created and loading starts.
        applyNightTheme();
        createAdapter();
        loadHistory(false, null);
        return rootView;
    }

    private void createAdapter() {
        historyAdapter = new HistoryHandler(this, getActivity());
    }

    /**
     * Each call starts a new HistoryLoadThread. refresh and newItem are passed through unchanged.
     */
    final void loadHistory(boolean refresh, HistorySearchBean newItem) {
        HistoryLoadThread loadThread = new HistoryLoadThread(this);
        if (loadThread != null) {
            loadThread.startLoad(refresh, newItem);
        }
    }

    /**
     * Group 0 is recent, 1 is today and 2 is older. Any other index returns a new empty list, so
     * changes made to it are not kept.
     */
    final List<HistorySearchBean> getHistoryList(int group) {
        List<HistorySearchBean> retBeansList;
        switch (group) {
            case 0:
                retBeansList = recentHistory;
                break;
            case 1:
                retBeansList = todayHistory;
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

    /**
     * Reads two resource ids from the nightTheme styleable at fixed indices. Each id is 0 when its
     * attribute is unset. The TypedArray must be recycled after reading.
     */
    private void applyNightTheme() {
        TypedArray a = getActivity().getTheme().obtainStyledAttributes(R.styleable.nightTheme);
        nightBackgroundId = a.getResourceId(63, 0);
        nightTextId = a.getResourceId(64, 0);
        a.recycle();
    }
}
