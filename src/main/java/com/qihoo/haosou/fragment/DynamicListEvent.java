/*
 * Carries a list of parsed items over QEventBus. The list is stored as given and returned
 * unchanged by getDataList.
 */
package com.qihoo.haosou.fragment;

import com.qihoo.haosou.bean.DynamicDDLData;

import java.util.List;

public class DynamicListEvent {
    private List<DynamicDDLData> dataList = null;

    public DynamicListEvent(List<DynamicDDLData> dataList) {
        this.dataList = dataList;
    }

    public List<DynamicDDLData> getDataList() {
        return dataList;
    }

}
