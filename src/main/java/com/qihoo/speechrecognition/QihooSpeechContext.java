package com.qihoo.speechrecognition;

/**
 * What one recognition request carries through the pipeline: its cost statistics.
 */
class QihooSpeechContext {
	private final CostStater coststater = new CostStater();

	CostStater getCoststater() {
		return coststater;
	}

	/** When each step of the request started (milliseconds since the epoch). */
	static class CostStater {
		long startSpeexTime;

		void setStartSpeexTime(long time) {
			startSpeexTime = time;
		}
	}
}
