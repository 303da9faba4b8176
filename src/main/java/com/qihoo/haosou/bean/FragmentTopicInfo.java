/*
 * Topic record mapped both to a database record keyed by name and to XML, with name as an
 * attribute and the other fields as child elements; soft is stored as an integer column.
 */
package com.qihoo.haosou.bean;

import com.qihoo.orm.Column;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.XmlAttribute;
import com.qihoo.orm.XmlElement;

public class FragmentTopicInfo extends DatabaseRecord {

    public static void main(String[] args) {
    }

    @XmlElement
    @Column
    public String find;

    @XmlElement
    @Column
    public String initParams;

    @XmlElement
    @Column
    public String shortcutIcon;

    @Column(primaryKey = true)
    @XmlAttribute
    public String name;

    @XmlElement
    @Column
    public String pluginTag;

    @XmlElement
    @Column(type = "integer")
    public int soft;

    @XmlElement
    @Column
    public String shortcutIconUrl;

    @XmlElement
    @Column
    public String shortcutIconTargerPath;

    @Override
    public void process(Object arg0) {
    }

}
