package com.qihoo.video;

import java.util.Locale;

public class DateUtil {
	/** ms as "mm:ss", or "h:mm:ss" from one hour on. */
	public static String formatVideoDuration(int ms) {
		int seconds = Math.max(ms, 0) / 1000;
		int hours = seconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
