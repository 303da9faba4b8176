/*
 * XML root element "plugins" whose repeated child entries become FragmentPluginInfo objects in the
 * plugin list.
 */
package com.qihoo.haosou.bean;

import com.qihoo.orm.XmlList;
import com.qihoo.orm.XmlRoot;

import java.util.List;

@XmlRoot(name = "plugins")
public class FragmentPluginInfoXmlRoot {

    @XmlList(multiple = true, itemType = FragmentPluginInfo.class)
    public List<FragmentPluginInfo> plugin;

}
