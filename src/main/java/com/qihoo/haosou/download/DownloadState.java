/*
 * Lists the states of a download and converts them to and from the constant names. fromString maps
 * any unknown text to Error and throws NullPointerException for null, since it calls value.equals.
 * toString returns the constant names.
 */
package com.qihoo.haosou.download;

public enum DownloadState {
	Stop, Progress, Complete, Error, Pause,Pending;

	public static DownloadState fromString(String value) {
		if (value.equals("Stop")) {
			return Stop;
		} else if (value.equals("Progress")) {
			return Progress;
		} else if (value.equals("Complete")) {
			return Complete;
		} else if (value.equals("Error")) {
			return Error;
		} else if (value.equals("Pause")) {
			return Pause;
		} else if (value.equals("Pending")) {
			return Pending;
		} else
			return Error;
	}

	@Override
	public String toString() {
		if (this == Stop)
			return "Stop";
		if (this == Progress)
			return "Progress";
		if (this == Complete)
			return "Complete";
		if (this == Error)
			return "Error";
		if (this == Pause)
			return "Pause";
		if (this == Pending)
			return "Pending";
		return "Error";
	}
}
