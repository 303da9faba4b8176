package com.qihoo.plugin.infos;

/** A manifest activity-alias element. */
public class XmlActivityAlias extends XmlComponent {
}
