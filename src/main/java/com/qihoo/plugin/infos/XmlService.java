package com.qihoo.plugin.infos;

/** A manifest service element. */
public class XmlService extends XmlComponent {
}
