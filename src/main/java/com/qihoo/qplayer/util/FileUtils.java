package com.qihoo.qplayer.util;

import java.io.File;

public class FileUtils {
	/** Deletes one file; false when it is missing or can't be deleted. */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return file.isFile() && file.delete();
	}

	/** Deletes a file, or a folder with everything in it. */
	public static boolean deleteFolder(String path) {
		return delete(new File(path));
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
