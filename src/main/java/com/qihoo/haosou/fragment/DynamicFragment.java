/*
 * Shows a list of subscribed topics, each holding cached "dynamic" items from a local SQLite
 * database, and refreshes them from a server. onCreateView first reads the topic names and their
 * cached rows into topicList. It then calls loadLastTimes to fill topicStatus, lastTimes and
 * dayCounts, and decides for each topic whether to send a Volley request. Responses and errors go
 * to listener objects that receive this fragment; items arriving as a DynamicListEvent are saved
 * on a background thread, and StringPair events add or remove topics. Each UI refresh goes through
 * refreshList, which posts to the main looper.
 */
package com.qihoo.haosou.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.qihoo.orm.DatabaseQuery;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou._public.http.HttpManager;
import com.qihoo.haosou.bean.Dynamic;
import com.qihoo.haosou.bean.DynamicDDLData;
import com.qihoo.haosou.bean.DynamicDDLDataList;
import com.qihoo.haosou.bean.FragmentTopicInfo;
import com.qihoo.haosou.db.FragmentPluginsDBHelper;
import com.qihoo.haosou.model.StringPair;
import com.qihoo.haosou.msearchpublic.util.DeviceInfo;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends BaseFragment {
    /**
     * Display mode: 1 while several topics are listed. loadTopicNames and onEventMainThread set 2
     * when one topic is left, and onBackPressed returns to 1 unless singleTopic is set.
     */
    int mode = 1;
    View rootView;
    /**
     * Per topic, "yes" when loadLastTimes found a cached row with a time, and "no" when it found
     * none or the topic was just added.
     */
    Map<String, String> topicStatus;
    DynamicAdapter adapter;
    List<DynamicDDLDataList> topicList;
    /**
     * Maps each topic to the time of its newest cached row, a seconds timestamp kept as a string,
     * or "0" when there is no row.
     */
    Map<String, String> lastTimes;
    /**
     * Maps each topic to the day count read from its newest cached row. It is reset to 0 when that
     * row is from an earlier day, and compared with pageCount to cap same-day refreshes.
     */
    Map<String, Integer> dayCounts;
    Dynamic dynamicInfo;
    private ListView listView;
    /**
     * Set to 0 together with mode 2 when at most one topic remains.
     */
    int selectedIndex;
    private boolean singleTopic = false;
    private boolean dbLoaded = false;

    /**
     * Item count asked for in each refresh request for a topic with cached rows; a first request
     * for a topic asks for 5 instead.
     */
    int pageCount = 2;

    /**
     * Registers with the event bus so DynamicListEvent and StringPair events reach the onEvent
     * methods below; onDestroy unregisters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播管理器
        QEventBus.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册广播管理器
        QEventBus.getEventBus().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_activitie_fragment, null);
        listView = (ListView) rootView.findViewById(R.id.xListViewContainer);
        adapter = new DynamicAdapter(this);
        topicList = new ArrayList<DynamicDDLDataList>();
        listView.setAdapter(adapter);
        //全部topic对应的更新时间状态
        topicStatus = new HashMap<String, String>();
        dayCounts = new HashMap<String, Integer>();
        listView.setOnItemClickListener(new DynamicItemClickListener(this));
        //首先加载本地化数据
        List<String> topics = loadTopicNames();
        // loadTopicNames switches to mode 2 and sets the title when exactly one topic exists; an
        // empty or failed query gives an empty loop.
        for (String topic : topics) {
            // Only rows not marked deleted are loaded, newest first because queryDynamicList sorts
            // by time desc; a null or empty result leaves the entry without a list.
            List<DynamicDDLData> list = queryDynamicList("topic=? and isDelete=?", new String[]{topic, "0"});
            DynamicDDLDataList dynamics = new DynamicDDLDataList();
            dynamics.setTopic(topic);
            dynamics.setLook(false);
            if (list != null && list.size() != 0) {
                dynamics.setDynamicList(list);
            }
            //1.加载用户订阅的全部动态，加入topic对应的具体动态容器中
            topicList.add(dynamics);
            refreshList();
        }
        // Must run after topicList is filled, because loadLastTimes walks topicList to set
        // topicStatus, lastTimes and dayCounts.
        lastTimes = loadLastTimes();
        // Queries the topic table again instead of reusing topics, so the one-topic side effects
        // in loadTopicNames run a second time.
        for (String topic : loadTopicNames()) {  //遍历时全部更新或者部分更新
            //2.取得该topic最新的数据，某一条数据的time值，注意这个值是时间戳
            String time = lastTimes.get(topic);
            // A topic without a stored status is handled like one without cached rows.
            if ("yes".equals(topicStatus.get(topic))) {
                //2.1 如果更新天数为当天，忽略
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyDDD");
                // The stored time is in seconds, hence the * 1000. The yyyyDDD pattern gives the
                // year followed by a three-digit day of year, so integer order follows day order:
                // the last day of a 365-day year ends in 365, and the next day, day 001 of the
                // next year, is larger by 636.
                Date lastD = new Date(Long.parseLong(time) * 1000);
                Date currentD = new Date(System.currentTimeMillis());
                String last = sdf.format(lastD);
                String current = sdf.format(currentD);
                // A negative difference, meaning the cached row is from a later day than the
                // device clock, skips the topic. On the same day a request goes out only while
                // dayCounts is below pageCount: with pageCount 2, a stored count of 1 sends a
                // request and 2 skips it.
                if (Integer.parseInt(current) - Integer.parseInt(last) <= 0) {
                    if(Integer.parseInt(current) - Integer.parseInt(last) == 0){
                        if(pageCount > dayCounts.get(topic)){

                        }else{
                            continue;
                        }
                    }else {
                        continue;
                    }
                } else if (Integer.parseInt(current) - Integer.parseInt(last) > 0) {
                    // A newer day starts the daily count again at 0 before the request is sent.
                    dayCounts.put(topic, 0);
                }
                //2.2 取得当前系统时间戳，用于发送请求
                String now = System.currentTimeMillis() / 1000 + "";
                String page = pageCount + "";
                try {
                    String url = "http://push.example/dynamic?query=" + DeviceInfo.getQueryParam(getActivity()) + "&type=0&time=" + now + "&count=" + page;
                    String url1 = url + "&topic=" + URLEncoder.encode(topic, "UTF-8");
                    requestTopic(url1, topic);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // Topics without a cached row are marked "no" and always get a request for 5
                // items.
                topicStatus.put(topic, "no");
                //2.3 没有数据，取得当前系统时间戳，用于发送请求
                String now = System.currentTimeMillis() / 1000 + "";
                try {
                    String url = "http://push.example/dynamic?query=" + DeviceInfo.getQueryParam(getActivity()) + "&type=0&time=" + now + "&count=" + 5;
                    String url1 = url + "&topic=" + URLEncoder.encode(topic, "UTF-8");
                    requestTopic(url1, topic);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return rootView;
    }


    /**
     * Queues a Volley GET string request on the shared HttpManager queue, with a response listener
     * that is given the topic. refreshList is posted right away, without waiting for the reply.
     */
    private void requestTopic(String url, String topic) {
        Response.Listener<String> listener = new DynamicResponseListener(this, topic);
        Response.ErrorListener errorListener = new DynamicErrorListener(this);
        StringRequest stringRequest = new StringRequest(url, listener, errorListener);
        HttpManager.getInstance().addToRequestQueue(stringRequest);
        refreshList();
    }


    /**
     * 刷新数据
     */
    final void refreshList() {
        // Uses a new Handler on the main looper for each call, so the notify runs on the UI thread
        // whichever thread calls refreshList.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new NotifyDataSetChangedRunnable(this));
    }

    /**
     * Returns the index of the first entry whose topic equals the argument, or -1 when none
     * matches. A null topic or list throws inside the try, is logged and also gives -1.
     */
    public int indexOfTopic(String topic) {
        int result = -1;
        try {
            for (int i = 0; i < topicList.size(); i++) {
                if (topic.equals(topicList.get(i).getTopic())) {
                    result = i;
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return result;
    }

    /**
     * Opens a new helper and a readable database for each call and closes it in finally. Returns
     * the matching rows sorted newest first, or null when the query throws.
     */
    private List<DynamicDDLData> queryDynamicList(String selection,
                                                  String[] selectionArgs) {
        SQLiteDatabase db = null;
        List<DynamicDDLData> sList = null;
        try {
            db = new FragmentPluginsDBHelper(getActivity()).getReadableDatabase();
            sList = DatabaseQuery.queryList(db, DynamicDDLData.class, new DynamicDDLData().getTabName(),
                    selection, selectionArgs, null, null, "time desc");
        } catch (Exception e) {
            LogUtil2.logException(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return sList;
    }

    /**
     * Follows the same pattern as queryDynamicList but takes only the first row of the time desc
     * order, which is the newest; the result stays null when the query fails.
     */
    private DynamicDDLData queryLatestDynamic(String selection,
                                              String[] selectionArgs) {
        SQLiteDatabase db = null;
        DynamicDDLData latest = null;
        try {
            db = new FragmentPluginsDBHelper(getActivity()).getReadableDatabase();
            latest = DatabaseQuery.queryFirst(db, DynamicDDLData.class, new DynamicDDLData().getTabName(),
                    selection, selectionArgs, null, null, "time desc");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return latest;
    }

    /**
     * The selection is fixed to id=?, so whereArgs must hold exactly the id. Returns true only
     * when the delete did not throw.
     */
    boolean deleteDynamic(DatabaseRecord dynamic, String[] whereArgs) {
        SQLiteDatabase db = null;
        boolean bResult = false;

        try {
            db = new FragmentPluginsDBHelper(getActivity()).getWritableDatabase();
            DatabaseQuery.delete(db, dynamic, "id=?", whereArgs);
            bResult = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return bResult;
    }

    private List<FragmentTopicInfo> queryTopics() {
        return queryTopicInfos(null, null);
    }

    /**
     * A null selection and null arguments read every topic row. dbLoaded is set only after a query
     * that did not throw, and the result stays null on failure.
     */
    final List<FragmentTopicInfo> queryTopicInfos(String selection, String[] selectionArgs) {
        List<FragmentTopicInfo> sList = null;
        SQLiteDatabase db = null;

        try {
            db = new FragmentPluginsDBHelper(getActivity()).getReadableDatabase();
            sList = DatabaseQuery.query(db, FragmentTopicInfo.class,
                    selection, selectionArgs);
            dbLoaded = true;
        } catch (Exception e) {
            LogUtil2.logException(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return sList;
    }

    /**
     * 收到广播消息时保存数据
     */
    public void onEventBackgroundThread(DynamicListEvent event) {
        // The bus calls this off the main thread, so the writes do not block the UI. All rows are
        // saved over one writable connection that finally closes; an exception stops the loop and
        // leaves the rows saved before it.
        SQLiteDatabase db = null;
        try {
            List<DynamicDDLData> list = event.getDataList();
            db = new FragmentPluginsDBHelper(getActivity()).getWritableDatabase();
            for (DynamicDDLData data : list) {
                DatabaseQuery.save(db, DynamicDDLData.class, data);
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 根据广播消息添加或删除某一项动态信息
     */
    public void onEventMainThread(StringPair data) {
        // data.first is the topic name and data.second the package action. A removal drops only
        // the first entry with that topic, and nothing when none matches.
        if (data.second.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            int index = -1;
            for (int i = 0; i < topicList.size(); i++) {
                if (!topicList.get(i).getTopic().equals(data.first)) {
                    continue;
                } else {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                topicList.remove(index);
            }
        } else if (data.second.equals(Intent.ACTION_PACKAGE_ADDED)) {
            // An added topic gets an empty entry at the end of topicList, is marked "no" and
            // requests 5 items, like a topic without cached rows in onCreateView.
            DynamicDDLDataList dynamics = new DynamicDDLDataList();
            dynamics.setTopic(data.first);
            dynamics.setLook(false);
            topicList.add(dynamics);
            String now = System.currentTimeMillis() / 1000 + "";
            topicStatus.put(data.first, "no");
            try {
                String url = "http://push.example/dynamic?query=" + DeviceInfo.getQueryParam(getActivity()) + "&type=0&time=" + now + "&count=" + 5;
                String url1 = url + "&topic=" + URLEncoder.encode(data.first, "UTF-8");
                requestTopic(url1, data.first);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // The mode follows the list size after the change: two or more topics give mode 1, while
        // one or zero give mode 2 on index 0 with the back button hidden.
        if (topicList.size() > 1) {
            mode = 1;
            singleTopic = false;
        } else {
            selectedIndex = 0;
            mode = 2;
            singleTopic = true;
            ((ImageView) rootView.findViewById(R.id.back)).setVisibility(View.GONE);
        }
        refreshList();
    }

    /**
     * Returns topic names in query order, or an empty list when the query fails or finds nothing.
     */
    private List<String> loadTopicNames() {
        List<String> tList = new ArrayList<String>();
        try {
            List<FragmentTopicInfo> list = queryTopics();
            if (list != null) {
                for (FragmentTopicInfo fragmentTopicInfo : list) {
                    tList.add(fragmentTopicInfo.name);
                }
            }
            // With exactly one topic, the fragment switches to mode 2 and shows that topic as its
            // title; this uses rootView, so it must run after inflation.
            if (tList.size() == 1) {
                singleTopic = true;
                mode = 2;
                ((TextView) rootView.findViewById(R.id.titleBar)).setText(tList.get(0));
                refreshList();
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return tList;
    }


    @Override
    public boolean onBackPressed() {
        boolean handled = false;
        Log.i("back", mode + "");
        // Leaves mode 2 only when more than one topic exists, restoring the title and setting the
        // adapter on the list again. Returning true consumes the press; false lets the caller
        // handle it.
        if (mode != 1 && !singleTopic) {
            mode = 1;
            ((TextView) rootView.findViewById(R.id.titleBar)).setText("动态");
            ((ImageView) rootView.findViewById(R.id.back)).setVisibility(View.GONE);
            listView.setAdapter(adapter);
            refreshList();
            handled = true;
        }
        return handled;
    }

    private Map<String, String> loadLastTimes() {
        Map<String, String> tMap = new HashMap<String, String>();
        try {

            for (int i = 0; i < topicList.size(); i++) {
                // For a topic with undeleted cached rows, the newest row of that topic supplies
                // its time and day count; the selection has no isDelete, so that row may be a
                // deleted one. A null time leaves the topic with no status and no time.
                if (topicList.get(i).getDynamicList() != null && topicList.get(i).getDynamicList().size() != 0) {
                    DynamicDDLData dynamic = queryLatestDynamic("topic=?", new String[]{topicList.get(i).getTopic()});
                    String time = dynamic.getTime();
                    if (time != null) {
                        //缓存本地化数据的更新时间
                        topicStatus.put(topicList.get(i).getTopic(), "yes");
                        tMap.put(topicList.get(i).getTopic(), time);
                        dayCounts.put(topicList.get(i).getTopic(), dynamic.getDayOfNumber());
                    }
                } else {
                    // With no undeleted rows, a topic still counts as "yes" when any row exists,
                    // even a deleted one. Only a topic with no row at all gets "0", "no" and a
                    // count of 0.
                    DynamicDDLData dynamic = queryLatestDynamic("topic=?", new String[]{topicList.get(i).getTopic()});
                    if (dynamic == null) {
                        tMap.put(topicList.get(i).getTopic(), "0");
                        topicStatus.put(topicList.get(i).getTopic(), "no");
                        dayCounts.put(topicList.get(i).getTopic(), 0);
                    }else {
                        topicStatus.put(topicList.get(i).getTopic(), "yes");
                        tMap.put(topicList.get(i).getTopic(), dynamic.getTime());
                        dayCounts.put(topicList.get(i).getTopic(), dynamic.getDayOfNumber());
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, so the topics after it get no entries in any of the
            // three maps.
            LogUtil2.logException(e);
        }
        return tMap;
    }
}
