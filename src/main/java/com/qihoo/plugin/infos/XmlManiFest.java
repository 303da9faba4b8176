package com.qihoo.plugin.infos;

import com.qihoo.orm.DatabaseField;
import com.qihoo.orm.DatabaseIndex;
import com.qihoo.orm.DatabaseRecord;
import com.qihoo.orm.DatabaseRelation;
import com.qihoo.orm.XmlAttribute;

/** A plugin APK's manifest as ManiFestDatabase keeps it: the package, its APK and plugin tag, and its application. */
public class XmlManiFest extends DatabaseRecord {
	@XmlAttribute(name = "package")
	@DatabaseField
	@DatabaseIndex
	public String packageName;
	@DatabaseField
	public String apkPath;
	@DatabaseField
	public String tag;

	@DatabaseRelation(name = "application", type = XmlApplication.class)
	public XmlApplication application;

	/** The children take the package as their pkgName. */
	@Override
	public void process(Object parent) {
		pkgName = packageName;
	}

	/** A component's class name as Android reads it: ".Name" and "Name" lie in the package of the parent record. */
	static String className(Object parent, String name) {
		String pkg = ((DatabaseRecord) parent).pkgName;
		if (name == null || pkg == null) {
			return name;
		}
		return name.startsWith(".") ? pkg + name : name.indexOf('.') < 0 ? pkg + "." + name : name;
	}
}
