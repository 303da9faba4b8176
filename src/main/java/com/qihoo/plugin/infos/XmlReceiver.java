package com.qihoo.plugin.infos;

/** A manifest receiver element. */
public class XmlReceiver extends XmlComponent {
}
