/*
 * Keeps one process-wide query logger. Creating it deletes and recreates the log file on external
 * storage. recordQuery stores the latest query and its time in milliseconds.
 */
package com.qihoo.haosou.msearchpublic.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class QueryLogger {

	public static final String LOG_FILE_PATH = Environment
			.getExternalStorageDirectory() + "/360cz/querylog.txt";
	private long lastWriteTime = 0;
	private long queryTime;
	private String query;
	private int writeCount = 0;

	private static volatile QueryLogger instance = null;

	public static QueryLogger getInstance() {

		// Double-checked locking on a volatile field, so the file is reset only once, by whichever
		// thread builds the instance.
		if (instance == null) {

			synchronized (QueryLogger.class) {
				if (instance == null) {
					instance = new QueryLogger();
					// Start each session with an empty log file
					File tmpFile = new File(LOG_FILE_PATH);
					if (tmpFile.exists()) {
						tmpFile.delete();
					}
					try {
						// An IOException is only printed, so the instance is still returned when
						// the file cannot be created.
						tmpFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return instance;
	}

	public void recordQuery(String query) {
		this.query = query;
		this.queryTime = System.currentTimeMillis();
	}
}
