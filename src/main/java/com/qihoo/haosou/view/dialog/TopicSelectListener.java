/*
 * Callback that receives the tapped topic and its position in the list.
 */
package com.qihoo.haosou.view.dialog;

import com.qihoo.haosou.bean.FragmentTopicInfo;

public interface TopicSelectListener {
    public void onTopicSelected(FragmentTopicInfo topic, int position);
}
