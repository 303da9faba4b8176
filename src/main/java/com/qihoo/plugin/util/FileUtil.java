package com.qihoo.plugin.util;

import com.qihoo.haosou.webbridge.proxy.HttpProxyClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	public static byte[] readBytes(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return HttpProxyClient.readStream(in);
		} finally {
			in.close();
		}
	}

	/** Copies source to target, then deletes source; false (source kept) when the copy fails. */
	public static boolean moveFile(String source, String target) {
		try {
			byte[] bytes = readBytes(new File(source));
			OutputStream out = new FileOutputStream(target);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			return new File(source).delete();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
