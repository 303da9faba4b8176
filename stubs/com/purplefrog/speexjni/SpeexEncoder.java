package com.purplefrog.speexjni;

/**
 * Stand-in for the native (JNI) Speex encoder, which can't be had; member names are the library's
 * own. It is not Speex: a frame is encoded as the high byte of every fourth sample (8-bit PCM at a
 * quarter of the rate), so the pipeline gets a small frame per frame of samples.
 */
public class SpeexEncoder {
	private final a_2 band;

	public SpeexEncoder(a_2 band, int quality) {
		this.band = band;
	}

	/** Samples per frame. */
	public int a() {
		return band.frameSize;
	}

	/** One encoded frame. */
	public byte[] a(short[] frame) {
		byte[] out = new byte[(frame.length + 3) / 4];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) (frame[i * 4] >> 8);
		}
		return out;
	}
}
