package com.qihoo.speechrecognition;

import java.util.UUID;

/**
 * One stage of the recognizer's audio pipeline (recording, encoding, sending). Each call is passed
 * on to the next stage, if there is one; a stage overrides what it works on and calls super to
 * pass its result on.
 */
abstract class AudioDataConsumer {
	AudioDataConsumer next;

	/** size bytes of buffer; a negative bLastFrame marks the request's last data. */
	void bufferReceived(byte[] buffer, int size, int bLastFrame) {
		if (next != null) {
			next.bufferReceived(buffer, size, bLastFrame);
		}
	}

	void startNewRequest(UUID requestId, QihooSpeechContext qsc) {
		if (next != null) {
			next.startNewRequest(requestId, qsc);
		}
	}

	void reset() {
		if (next != null) {
			next.reset();
		}
	}

	void release() {
		if (next != null) {
			next.release();
		}
	}
}
