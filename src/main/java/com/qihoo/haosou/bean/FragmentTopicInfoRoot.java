/*
 * XML root "topics" that collects each repeated "topic" element into infos as FragmentTopicInfo;
 * its process override does nothing.
 */
package com.qihoo.haosou.bean;

import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.XmlList;
import com.qihoo.orm.XmlRoot;

import java.util.List;

@XmlRoot(name = "topics")
public class FragmentTopicInfoRoot extends DatabaseRecord {

    @XmlList(multiple = true, name = "topic", itemType = FragmentTopicInfo.class)
    public List<FragmentTopicInfo> infos;

    @Override
    public void process(Object arg0) {
    }

}
