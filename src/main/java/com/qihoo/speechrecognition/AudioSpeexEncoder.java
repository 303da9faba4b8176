/*
 * Encodes 16-bit little-endian PCM into Speex wide-band frames at quality 8. Samples are gathered
 * in mData until mFrameSize shorts are present, and mOffset carries a partial frame across calls.
 * bufferReceived passes the encoded bytes on to the parent consumer, while process returns them to
 * the caller. Both share mData, mOffset and mEncodedFrameBuffer. startNewRequest must run before
 * the first bufferReceived because it sets mQsc.
 */
package com.qihoo.speechrecognition;

import com.purplefrog.speexjni.SpeexEncoder;
import com.purplefrog.speexjni.a_2;
import com.qihoo.haosou.msearchpublic.util.LogUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

class AudioSpeexEncoder extends AudioDataConsumer {
	public static final a_2 BAND = a_2.WIDE_BAND;
	public static final int QUALITY = 8;
	private SpeexEncoder mEncoder;
	private int mFrameSize = -1;
	private short mData[];// 16bit
	private ByteBuffer mEncodedFrameBuffer;
	private int mOffset;
	private QihooSpeechContext mQsc = null;
	private QihooRecognitionService.RecognitionServiceListener mServiceListener;

	private long encodeShortCount = 0;
	private long encodeTotalCost = 0;
	private boolean bBegin = false;

	private long encodeStart = 0;
	private long encodeEnd = 0;

	private static final String TAG = "AudioSpeexEncoder";

	public AudioSpeexEncoder(QihooRecognitionService.RecognitionServiceListener serviceListener) {
		mServiceListener = serviceListener;
		mEncoder = new SpeexEncoder(BAND, QUALITY);
		// mFrameSize, taken from mEncoder, sizes mData in shorts and the output buffer in bytes.
		mFrameSize = mEncoder.a();
		// All frames encoded within one call must fit in these mFrameSize * 2 bytes.
		mEncodedFrameBuffer = ByteBuffer.allocate(mFrameSize * 2);
		mData = new short[mFrameSize];

	}

	/**
	 * 对收到的 PCM 数据做 Speex 编码，并把编好的数据通过 super.bufferReceived() 传下去。
	 * bLastFrame 小于 0 表示最后一帧。
	 */
	@Override
	void bufferReceived(byte[] buffer, int size, int bLastFrame) {
		// The start time is recorded once per request; startNewRequest clears bBegin again.
		if (!bBegin) {
			mQsc.getCoststater().setStartSpeexTime(new Date().getTime());
			bBegin = true;
		}

		// Clearing makes position() count only the bytes encoded during this call.
		mEncodedFrameBuffer.clear();
		if (size > 0) {
			ShortBuffer audioInShort;
			// size bytes become size / 2 shorts, so 640 bytes give 320 samples.
			audioInShort = ByteBuffer.wrap(buffer, 0, size)
					.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();// 把byte数组变为short数组
			LogUtils.d(TAG, "length of audioInShort.remaining() = "
					+ audioInShort.remaining());
			while (audioInShort.remaining() > 0) {
				// 判断当前剩余数据是不是能够填满一帧
				// 能：取满一帧；不能：剩余数据全部存入 mData
				if (audioInShort.remaining() >= mFrameSize - mOffset) {
					audioInShort.get(mData, mOffset, mFrameSize - mOffset);
					mOffset = 0;
				} else {
					int currentSize = audioInShort.remaining();
					audioInShort.get(mData, mOffset, currentSize);
					mOffset += currentSize;
				}

				// On the last call, a partial frame is also encoded; the slots past mOffset are
				// zero because mData was zero-filled after the previous encode.
				if (mOffset == 0 || bLastFrame < 0) {// 凑满一帧或到达最后一帧时编码，未成帧部分以0补齐
					/**
					 * 1.编码的短整形shorts ----> 编码后为编码器的字节数组encodedFrame
					 * 2.编码后的数据再放到mEncodedFrameBuffer
					 */
					byte[] encodedFrame = mEncoder.a(mData);
					mEncodedFrameBuffer.put(encodedFrame);
					// Zeroing here makes the unfilled tail of the next frame silent padding.
					Arrays.fill(mData, (short) 0);
				}
			}
		} else if (bLastFrame < 0 && mOffset > 0) {
			// 最后一帧没有新数据时，把缓存中未成帧的数据以0补齐后编码
			mEncodedFrameBuffer.put(mEncoder.a(mData));
			Arrays.fill(mData, (short) 0);
			mOffset = 0;
		}
		int bytesEncoded = mEncodedFrameBuffer.position();// 编码后的数据大小
		LogUtils.d(TAG, "size before encode = " + size
				+ " size after code = " + bytesEncoded);
		if (bytesEncoded > 0) {
			// The whole backing array is passed, and only its first bytesEncoded bytes are valid.
			super.bufferReceived(mEncodedFrameBuffer.array(), bytesEncoded,
					bLastFrame);
		} else if (bLastFrame < 0) {
			// 没有编码数据但已是最后一帧时，发送空帧表示数据结束
			super.bufferReceived(null, 0, bLastFrame);
		}
	}

	/**
	 * 对数据做 Speex 编码并返回编码结果，没有编码数据时返回 null。
	 */
	public byte[] process(byte[] buffer, int size, int bLastFrame) {
		// When there is no new input, a buffered partial frame is encoded only on the last call;
		// otherwise the result is null.
		if (buffer == null || size <= 0) {
			if (bLastFrame < 0 && mOffset > 0) {
				// 最后一帧没有新数据时，把缓存中未成帧的数据以0补齐后编码
				byte[] tail = mEncoder.a(mData);
				Arrays.fill(mData, (short) 0);
				mOffset = 0;
				return tail;
			}
			return null;
		}
		byte[] result = null;
		ShortBuffer audioInShort;
		mEncodedFrameBuffer.clear();
		audioInShort = ByteBuffer.wrap(buffer, 0, size)
				.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();// 把byte数组变为short数组
		LogUtils.d(TAG, "length of audioInShort.remaining() = "
				+ audioInShort.remaining());

		while (audioInShort.remaining() > 0) {
			// 判断当前剩余数据是不是能够填满一帧
			// 能：取满一帧；不能：剩余数据全部存入 mData
			if (audioInShort.remaining() >= mFrameSize - mOffset) {
				audioInShort.get(mData, mOffset, mFrameSize - mOffset);
				mOffset = 0;
			} else {
				int currentSize = audioInShort.remaining();
				audioInShort.get(mData, mOffset, currentSize);
				mOffset += currentSize;
			}

			if (mOffset == 0 || bLastFrame < 0) {// 凑满一帧或到达最后一帧时编码，未成帧部分以0补齐
				/**
				 * 1.编码的短整形shorts ----> 编码后为编码器的字节数组encodedFrame
				 * 2.编码后的数据再放到mEncodedFrameBuffer中
				 */
				byte[] encodedFrame = mEncoder.a(mData);
				mEncodedFrameBuffer.put(encodedFrame);
				Arrays.fill(mData, (short) 0);
			}
		}
		int bytesEncoded = mEncodedFrameBuffer.position();// 编码后的数据大小
		LogUtils.d(TAG, "size before encode = " + size
				+ " size after code = " + bytesEncoded);
		// 把编码后的数据拷贝出来返回
		if (bytesEncoded > 0) {
			// Flip moves position back to 0 and limits reading to the encoded bytes, so the copy
			// starts at the first frame.
			mEncodedFrameBuffer.flip();
			result = new byte[bytesEncoded];
			mEncodedFrameBuffer.get(result, 0, bytesEncoded);
		}
		// The result is null when no full frame was completed and this was not the last call.
		return result;
	}

	void EchoStatInfo() {
		// The rate assumes 16000 samples per second, so 32000 shorts count as 2.0 seconds.
		double secPassed = (double) encodeShortCount
				/ 16000.0;
		double costPerSec = encodeTotalCost / (secPassed * 1000000 + 0.5);
		LogUtils.i(TAG, "total encode" + encodeShortCount + " shorts total cost="
				+ encodeTotalCost + "ns");
		LogUtils.i(TAG, "costPerSec=" + costPerSec);
	}

	@Override
	void startNewRequest(UUID requestId, QihooSpeechContext argQsc) {
		// Clearing mOffset and mData drops any partial frame left from the previous request.
		encodeShortCount = 0;
		encodeTotalCost = 0;
		bBegin = false;
		mOffset = 0;
		Arrays.fill(mData, (short) 0);
		mQsc = argQsc;
		super.startNewRequest(requestId, argQsc);
	}

	@Override
	void reset() {
		super.reset();
	}

	@Override
	void release() {
		LogUtils.d(TAG, "release");
		super.release();
	}
}
