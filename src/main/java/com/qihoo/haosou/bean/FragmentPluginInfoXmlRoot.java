package com.qihoo.haosou.bean;

import com.qihoo.persist.xml.XmlList;
import com.qihoo.persist.xml.XmlRoot;

import java.util.List;

@XmlRoot(name = "plugins")
public class FragmentPluginInfoXmlRoot {

    /**
     * Collects every plugin element under the plugins root.
     */
    @XmlList(multiple = true, itemType = FragmentPluginInfo.class)
    public List<FragmentPluginInfo> plugin;

}
