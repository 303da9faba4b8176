package com.qihoo.orm;

import android.content.Context;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.zip.ZipFile;

/** Reflection over record classes: columns, child records, and finding the classes of a package. */
public class FieldHelper {

	/** The column a field is stored in: the field's own name. */
	public static String getColumnName(Field field) {
		return field.getName();
	}

	/**
	 * Calls {@code rec.process(parent)}, gives rec the parent's pkgName when it has none, then does
	 * the same for each child record with rec as the parent.
	 */
	public static void initFields(Object parent, DatabaseRecord rec) {
		rec.process(parent);
		if (rec.pkgName == null && parent instanceof DatabaseRecord) {
			rec.pkgName = ((DatabaseRecord) parent).pkgName;
		}
		for (DatabaseRecord child : children(rec)) {
			initFields(rec, child);
		}
	}

	/**
	 * The concrete classes of package pkg (and its sub-packages) that extend base, read from the
	 * app's dex when there is one, else from the class path this class was loaded from. A record
	 * class without columns of its own has no table and is left out.
	 */
	public static <T> List<Class<? extends T>> findClasses(Context context, Class<T> base, String pkg) {
		List<String> names = new ArrayList<String>();
		ClassLoader loader = FieldHelper.class.getClassLoader();
		try {
			if (!listDex(context.getPackageCodePath(), pkg, names)) {
				listClassPath(loader, pkg, names);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		List<Class<? extends T>> found = new ArrayList<Class<? extends T>>();
		for (String name : names) {
			Class<?> c;
			try {
				c = Class.forName(name, false, loader);
			} catch (Throwable e) {
				continue;
			}
			if (c != base && base.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers())
					&& (!DatabaseRecord.class.isAssignableFrom(c) || hasOwnColumns(c))) {
				found.add(c.asSubclass(base));
			}
		}
		return found;
	}

	private static boolean listDex(String apk, String pkg, List<String> names) throws IOException {
		if (apk == null || !new File(apk).isFile()) {
			return false;
		}
		ZipFile zip = new ZipFile(apk);
		boolean hasDex = zip.getEntry("classes.dex") != null;
		zip.close();
		if (!hasDex) {
			return false;
		}
		DexFile dex = new DexFile(apk);
		for (Enumeration<String> e = dex.entries(); e.hasMoreElements();) {
			String name = e.nextElement();
			if (name.startsWith(pkg + ".")) {
				names.add(name);
			}
		}
		dex.close();
		return true;
	}

	private static void listClassPath(ClassLoader loader, String pkg, List<String> names) throws IOException {
		String path = pkg.replace('.', '/');
		for (Enumeration<URL> urls = loader.getResources(path); urls.hasMoreElements();) {
			URL url = urls.nextElement();
			if ("file".equals(url.getProtocol())) {
				try {
					listDirectory(new File(url.toURI()), pkg, names);
				} catch (URISyntaxException e) {
					throw new IOException(e);
				}
			} else if ("jar".equals(url.getProtocol())) {
				for (Enumeration<JarEntry> e = ((JarURLConnection) url.openConnection()).getJarFile().entries(); e.hasMoreElements();) {
					String entry = e.nextElement().getName();
					if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
						names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
					}
				}
			}
		}
	}

	private static void listDirectory(File dir, String pkg, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				listDirectory(f, pkg + "." + f.getName(), names);
			} else if (f.getName().endsWith(".class")) {
				names.add(pkg + "." + f.getName().substring(0, f.getName().length() - 6));
			}
		}
	}

	/** The instance fields marked Column or DatabaseField, superclass fields first. */
	static List<Field> columns(Class<?> c) {
		List<Field> columns = c == Object.class ? new ArrayList<Field>() : columns(c.getSuperclass());
		for (Field f : c.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers())
					&& (f.isAnnotationPresent(Column.class) || f.isAnnotationPresent(DatabaseField.class))) {
				f.setAccessible(true);
				columns.add(f);
			}
		}
		return columns;
	}

	private static boolean hasOwnColumns(Class<?> c) {
		for (Field f : columns(c)) {
			if (f.getDeclaringClass() != DatabaseRecord.class) {
				return true;
			}
		}
		return false;
	}

	/** The records held by rec's DatabaseRelation fields, lists flattened. */
	static List<DatabaseRecord> children(DatabaseRecord rec) {
		List<DatabaseRecord> children = new ArrayList<DatabaseRecord>();
		for (Field f : rec.getClass().getFields()) {
			if (f.isAnnotationPresent(DatabaseRelation.class)) {
				Object v = get(f, rec);
				if (v instanceof Collection) {
					for (Object o : (Collection<?>) v) {
						children.add((DatabaseRecord) o);
					}
				} else if (v != null) {
					children.add((DatabaseRecord) v);
				}
			}
		}
		return children;
	}

	static String sqlType(Field f) {
		Column column = f.getAnnotation(Column.class);
		if (column != null && column.type().length() > 0) {
			return column.type();
		}
		Class<?> t = f.getType();
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) {
			return "integer";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "real";
		}
		return t == byte[].class ? "blob" : "text";
	}

	/** The value of text for a field of type t: null when t is not a plain type or text is empty. */
	static Object fromString(Class<?> t, String text) {
		if (t == String.class) {
			return text;
		}
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		text = text.trim();
		if (t == int.class || t == Integer.class) {
			return Integer.valueOf(text);
		}
		if (t == long.class || t == Long.class) {
			return Long.valueOf(text);
		}
		if (t == boolean.class || t == Boolean.class) {
			return "1".equals(text) || Boolean.parseBoolean(text);
		}
		if (t == float.class || t == Float.class) {
			return Float.valueOf(text);
		}
		if (t == double.class || t == Double.class) {
			return Double.valueOf(text);
		}
		return null;
	}

	static Object get(Field f, Object o) {
		try {
			return f.get(o);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static void set(Field f, Object o, Object value) {
		try {
			f.set(o, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T> T newInstance(Class<T> c) {
		try {
			return c.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + c.getName(), e);
		}
	}
}
