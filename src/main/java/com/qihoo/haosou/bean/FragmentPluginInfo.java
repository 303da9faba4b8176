/*
 * Plugin record mapped both to a database table, keyed by name, and to XML, where name is an
 * attribute and every other field a child element. inAssets is stored as an integer column.
 */
package com.qihoo.haosou.bean;

import com.qihoo.orm.Column;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.Table;
import com.qihoo.orm.XmlAttribute;
import com.qihoo.orm.XmlElement;

@Table
public class FragmentPluginInfo extends DatabaseRecord {

    /**
     * 插件ID
     */
    @Column(primaryKey = true)
    @XmlAttribute
    public String name;

    /**
     * 版本
     */
    @XmlElement
    @Column
    public String version;

    /**
     * 文件名称
     */
    @XmlElement
    @Column
    public String fileName;
    
    /**
     * 更新说明
     */
    @XmlElement
    @Column
    public String updateDesc;
    
    /**
     * 应用包名
     */
    @XmlElement
    @Column
    public String packageName;

    /**
     * 是否在assets文件中
     */
    @XmlElement
    @Column(type = "integer")
    public int inAssets;

    /**
     * assets文件中的地址
     */
    @XmlElement
    @Column
    public String assetsFilePath;

    /**
     * 插件MD5
     */
    @XmlElement
    @Column
    public String md5;

    @XmlElement
    @Column
    public String iconUrl;

    @XmlElement
    @Column
    public String desc;

    @XmlElement
    @Column
    public String appUrl;

    @XmlElement
    @Column
    public String targetFilePath;

    /**
     * Overrides process with an empty body, so processing a record does nothing extra here.
     */
    @Override
    public void process(Object from) {
    }

}
