package com.purplefrog.speexjni;

/**
 * Stand-in for the band setting of the native (JNI) Speex library, which can't be had; the name is
 * the library's own. A band fixes the samples per 20 ms frame.
 */
public enum a_2 {
	WIDE_BAND(320);

	final int frameSize;

	a_2(int frameSize) {
		this.frameSize = frameSize;
	}
}
