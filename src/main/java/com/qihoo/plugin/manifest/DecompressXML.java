package com.qihoo.plugin.manifest;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns Android's binary XML, as aapt writes AndroidManifest.xml into an APK, back into XML text.
 * The file is a chain of chunks: a string pool, a resource id map, then namespace, element and
 * text chunks whose names and values point into the pool. Values are written as they are, with
 * no entities (ManiFestUpdateHandler escapes '&').
 */
public class DecompressXML {
	private static final int RES_STRING_POOL_TYPE = 0x0001;
	private static final int RES_XML_TYPE = 0x0003;
	private static final int RES_XML_START_NAMESPACE_TYPE = 0x0100;
	private static final int RES_XML_START_ELEMENT_TYPE = 0x0102;
	private static final int RES_XML_END_ELEMENT_TYPE = 0x0103;
	private static final int RES_XML_CDATA_TYPE = 0x0104;
	private static final int UTF8_FLAG = 1 << 8;

	private ByteBuffer buf;
	private String[] strings = new String[0];
	/** Namespace uri to prefix. */
	private final Map<String, String> prefixes = new HashMap<String, String>();

	public String decompressXML(byte[] xml) {
		buf = ByteBuffer.wrap(xml).order(ByteOrder.LITTLE_ENDIAN);
		if (buf.getShort(0) != RES_XML_TYPE) {
			throw new IllegalArgumentException("not a binary XML file");
		}
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		StringBuilder namespaces = new StringBuilder();
		int depth = 0;
		boolean empty = false; // the element just started has no content yet
		int end = Math.min(buf.getInt(4), xml.length);
		for (int pos = buf.getShort(2); pos + 8 <= end; pos += Math.max(buf.getInt(pos + 4), 8)) {
			int type = buf.getShort(pos) & 0xffff;
			// Node chunks: the 16-byte node header (line number, comment), then the node's own data.
			int ext = pos + (buf.getShort(pos + 2) & 0xffff);
			if (type == RES_STRING_POOL_TYPE) {
				readStrings(pos);
			} else if (type == RES_XML_START_NAMESPACE_TYPE) {
				String prefix = string(buf.getInt(ext));
				String uri = string(buf.getInt(ext + 4));
				prefixes.put(uri, prefix);
				namespaces.append(" xmlns:").append(prefix).append("=\"").append(uri).append('"');
			} else if (type == RES_XML_START_ELEMENT_TYPE) {
				indent(out, depth++).append('<').append(name(buf.getInt(ext), buf.getInt(ext + 4))).append(namespaces);
				namespaces.setLength(0);
				int start = ext + (buf.getShort(ext + 8) & 0xffff);
				int size = buf.getShort(ext + 10) & 0xffff;
				int count = buf.getShort(ext + 12) & 0xffff;
				for (int i = 0; i < count; i++) {
					int a = start + i * size;
					out.append(' ').append(name(buf.getInt(a), buf.getInt(a + 4))).append("=\"")
							.append(value(buf.getInt(a + 8), buf.get(a + 15) & 0xff, buf.getInt(a + 16))).append('"');
				}
				out.append('>');
				empty = true;
			} else if (type == RES_XML_END_ELEMENT_TYPE) {
				if (empty) {
					out.insert(out.length() - 1, '/');
					depth--;
				} else {
					indent(out, --depth).append("</").append(name(buf.getInt(ext), buf.getInt(ext + 4))).append('>');
				}
				empty = false;
			} else if (type == RES_XML_CDATA_TYPE) {
				out.append(string(buf.getInt(ext)));
				empty = false;
			}
		}
		return out.toString();
	}

	private static StringBuilder indent(StringBuilder out, int depth) {
		out.append('\n');
		for (int i = 0; i < depth; i++) {
			out.append("  ");
		}
		return out;
	}

	/** A name with the prefix of its namespace, if it has one. */
	private String name(int ns, int name) {
		String prefix = ns == -1 ? null : prefixes.get(string(ns));
		return prefix == null ? string(name) : prefix + ":" + string(name);
	}

	/** An attribute's value: its raw string when kept, else its typed value written out. */
	private String value(int raw, int type, int data) {
		if (raw != -1) {
			return string(raw);
		}
		switch (type) {
		case 0x01: // reference
			return String.format("@0x%08x", data);
		case 0x02: // theme attribute
			return String.format("?0x%08x", data);
		case 0x03: // string
			return string(data);
		case 0x04: // float
			return Float.toString(Float.intBitsToFloat(data));
		case 0x10: // decimal integer
			return Integer.toString(data);
		case 0x12: // boolean
			return data != 0 ? "true" : "false";
		default:
			// Colours (0x1c-0x1f) as #aarrggbb; hex integers, dimensions and fractions as raw hex.
			return String.format(type >= 0x1c && type <= 0x1f ? "#%08x" : "0x%08x", data);
		}
	}

	private String string(int index) {
		return index >= 0 && index < strings.length ? strings[index] : "";
	}

	/** The string pool: count, style count, flags, start of string data; then an offset per string. */
	private void readStrings(int pos) {
		int count = buf.getInt(pos + 8);
		boolean utf8 = (buf.getInt(pos + 16) & UTF8_FLAG) != 0;
		int data = pos + buf.getInt(pos + 20);
		int offsets = pos + (buf.getShort(pos + 2) & 0xffff);
		strings = new String[count];
		for (int i = 0; i < count; i++) {
			int p = data + buf.getInt(offsets + i * 4);
			if (utf8) {
				p += (buf.get(p) & 0x80) != 0 ? 2 : 1; // length in UTF-16 units, not needed
				int len = buf.get(p) & 0xff;
				if ((len & 0x80) != 0) {
					len = ((len & 0x7f) << 8) | (buf.get(p + 1) & 0xff);
					p++;
				}
				strings[i] = new String(buf.array(), p + 1, len, Charset.forName("UTF-8"));
			} else {
				int len = buf.getShort(p) & 0xffff;
				if ((len & 0x8000) != 0) {
					len = ((len & 0x7fff) << 16) | (buf.getShort(p + 2) & 0xffff);
					p += 2;
				}
				char[] chars = new char[len];
				for (int c = 0; c < len; c++) {
					chars[c] = buf.getChar(p + 2 + c * 2);
				}
				strings[i] = new String(chars);
			}
		}
	}
}
