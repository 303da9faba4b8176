package com.qihoo.speechrecognition;

/**
 * The recognizer's service side; its pipeline stages are given the service's listener.
 */
class QihooRecognitionService {
	interface RecognitionServiceListener {
	}
}
