package com.qihoo.orm;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Maps an XML document onto public fields: XmlAttribute, XmlElement and XmlList as marked;
 * DatabaseRelation fields from the child elements of that name; any other plain field from the
 * attribute of its own name (a prefix such as "android:" is passed over).
 */
public class XmlBeanParser {

	/** The bean read from in, or null when in holds no XML or its root is not the one XmlRoot names. */
	public static <T> T parse(Class<T> cls, InputStream in) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			XmlRoot xmlRoot = cls.getAnnotation(XmlRoot.class);
			if (xmlRoot != null && xmlRoot.name().length() > 0 && !xmlRoot.name().equals(root.getTagName())) {
				return null;
			}
			return read(cls, root);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static <T> T read(Class<T> cls, Element el) {
		T bean = FieldHelper.newInstance(cls);
		for (Field f : cls.getFields()) {
			if (Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			XmlList list = f.getAnnotation(XmlList.class);
			DatabaseRelation relation = f.getAnnotation(DatabaseRelation.class);
			XmlElement element = f.getAnnotation(XmlElement.class);
			XmlAttribute attribute = f.getAnnotation(XmlAttribute.class);
			Object value;
			if (list != null) {
				value = list.multiple() ? items(el, name(list.name(), f), list.itemType())
						: wrapped(el, name(list.name(), f), list.itemType());
			} else if (relation != null) {
				List<Object> items = items(el, relation.name(), relation.type());
				value = relation.isList() ? items : items.isEmpty() ? null : items.get(0);
			} else if (element != null) {
				List<Element> children = children(el, name(element.name(), f));
				value = children.isEmpty() ? null : FieldHelper.fromString(f.getType(), children.get(0).getTextContent().trim());
			} else {
				value = FieldHelper.fromString(f.getType(), attribute(el, attribute != null ? name(attribute.name(), f) : f.getName()));
			}
			if (value != null) {
				FieldHelper.set(f, bean, value);
			}
		}
		return bean;
	}

	private static String name(String name, Field f) {
		return name.length() > 0 ? name : f.getName();
	}

	private static List<Object> items(Element el, String name, Class<?> type) {
		List<Object> items = new ArrayList<Object>();
		for (Element child : children(el, name)) {
			items.add(read(type, child));
		}
		return items;
	}

	/** Not multiple: each element inside the wrapper element called name is one item. */
	private static List<Object> wrapped(Element el, String name, Class<?> type) {
		List<Object> items = new ArrayList<Object>();
		for (Element wrapper : children(el, name)) {
			for (Node n = wrapper.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					items.add(read(type, (Element) n));
				}
			}
		}
		return items;
	}

	private static List<Element> children(Element el, String name) {
		List<Element> children = new ArrayList<Element>();
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && name.equals(((Element) n).getTagName())) {
				children.add((Element) n);
			}
		}
		return children;
	}

	private static String attribute(Element el, String name) {
		NamedNodeMap attributes = el.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			String n = attributes.item(i).getNodeName();
			if (n.equals(name) || n.endsWith(":" + name)) {
				return attributes.item(i).getNodeValue();
			}
		}
		return null;
	}
}
