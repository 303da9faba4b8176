package com.qihoo.qplayer.util;

import java.io.File;

public class FileUtils {
	/** Deletes the file if it is there. */
	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** Deletes path with everything under it; a plain file is deleted too. */
	public static boolean deleteFolder(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFolder(child.getPath());
			}
		}
		return file.delete();
	}
}
