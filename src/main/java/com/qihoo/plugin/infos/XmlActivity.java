package com.qihoo.plugin.infos;

/** A manifest activity element. */
public class XmlActivity extends XmlComponent {
}
