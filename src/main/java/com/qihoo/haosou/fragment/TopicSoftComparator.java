/*
 * Orders topics by their soft value, largest first; equal values compare as 0. The stored fragment
 * is not used in the comparison.
 */
package com.qihoo.haosou.fragment;

import com.qihoo.haosou.bean.FragmentTopicInfo;

import java.util.Comparator;

class TopicSoftComparator implements Comparator
{
    final PluginFragment fragment;
    
    TopicSoftComparator(PluginFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public int compare(Object paramObject1, Object paramObject2)
    {
        return compareSoft((FragmentTopicInfo) paramObject1, (FragmentTopicInfo) paramObject2);
    }
    
    public int compareSoft(FragmentTopicInfo t1, FragmentTopicInfo t2)
    {
        // Example: soft 5 against soft 3 gives -1, so the topic with 5 sorts first.
        return t1.soft > t2.soft ? -1 : t1.soft < t2.soft ? 1 : 0;
    }
}
