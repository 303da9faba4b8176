/*
 * Parses a Volley string response for the topic named by requestKey and merges its items into that
 * topic in the fragment's topicList. The parsed Dynamic is kept in fragment.dynamicInfo. The
 * fragment's topicStatus, lastTimes, dayCounts and pageCount decide whether the topic's list is
 * replaced or only newer items are added. New items are also posted on QEventBus as a
 * DynamicListEvent.
 */
package com.qihoo.haosou.fragment;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.qihoo.haosou._public.eventbus.QEventBus;
import com.qihoo.haosou.bean.Dynamic;
import com.qihoo.haosou.bean.DynamicDDLData;
import com.qihoo.haosou.bean.DynamicDDLDataList;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

class DynamicResponseListener implements Response.Listener {
    final DynamicFragment fragment;
    final String requestKey;

    DynamicResponseListener(DynamicFragment dynamicFragment, String key) {
        fragment = dynamicFragment;
        requestKey = key;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to String before parsing, so this listener expects a string
        // request.
        parseDynamicResponse((String) response);
    }

    public void parseDynamicResponse(String result) {
        try {
            DynamicDDLDataList dynamicList;

            Gson gson = new Gson();
            try {
                fragment.dynamicInfo = gson.fromJson(result, Dynamic.class);
            } catch (Exception e) {
                // An answer that doesn't parse leaves the topic as it was.
                e.printStackTrace();
                return;
            }
            if (fragment.dynamicInfo == null || fragment.dynamicInfo.getData() == null)
                return;
            List<DynamicDDLData> list = fragment.dynamicInfo.toDDLDatas();
            List<DynamicDDLData> resultList = new ArrayList<>();
            if (list != null) {
                // A key whose topic index is negative or past the end of topicList drops the
                // response.
                int position = fragment.indexOfTopic(requestKey);
                if (position >= fragment.topicList.size() || position < 0) {
                    return;
                }
                dynamicList = fragment.topicList.get(position);
                // With topicStatus "no" the whole parsed list replaces the topic's items, and each
                // item gets the list size as dayOfNumber. For example, 4 items each get 4.
                if (fragment.topicStatus.get(requestKey).equals("no")) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setDayOfNumber(list.size());
                    }
                    QEventBus.getEventBus().post(new DynamicListEvent(list));
                    dynamicList.setDynamicList(list);
                    fragment.refreshList();
                }
                // With "yes", only items newer than the stored last time are kept, up to pageCount
                // counted by dayCounts, which is reread and written back on each pass. For
                // example, with pageCount 3, dayCount 1 and four newer items, two are kept as the
                // count goes 1 to 2 to 3.
                if (fragment.topicStatus.get(requestKey).equals("yes")) {
                    for (int i = 0; i < list.size(); i++) {
                        long time = Long.parseLong(list.get(i).getTime());
                        long topicLastTime = Long.parseLong(fragment.lastTimes.get(requestKey));
                        int dayCount = fragment.dayCounts.get(requestKey);
                        if (dayCount < fragment.pageCount && time > topicLastTime) {
                            resultList.add(list.get(i));
                            dayCount++;
                            fragment.dayCounts.put(requestKey, dayCount);
                        }
                    }
                    if (resultList.size() != 0) {
                        if (dynamicList.getDynamicList() == null)
                            dynamicList.setDynamicList(resultList);
                        else {
                            dynamicList.addData(resultList, 0);
                        }
                        // Only the first new item gets the updated count as dayOfNumber, and only
                        // the new items are posted.
                        resultList.get(0).setDayOfNumber(fragment.dayCounts.get(requestKey));
                        QEventBus.getEventBus().post(new DynamicListEvent(resultList));
                        fragment.refreshList();


                    }
                }
            }
            // This also covers a null list or nothing added. In the branches above, refreshList
            // runs a second time here.
            fragment.refreshList();
        } catch (Exception e) {
            // Any exception, such as a non-numeric time in Long.parseLong, is logged and ends the
            // merge.
            LogUtil2.logException(e);
        }
    }
}
