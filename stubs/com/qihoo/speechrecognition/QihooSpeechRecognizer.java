package com.qihoo.speechrecognition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.UUID;

/**
 * Stand-in for the speech SDK's recognizer (microphone, Speex and a recognition server, none of
 * which can be had). It hands each call on to android.speech.SpeechRecognizer and gives the final
 * results the request id ("results_requestid") of their session. Android's recognizer always
 * finds the end of speech itself, so SetBUsedEndPoint changes nothing here.
 */
public class QihooSpeechRecognizer {
	private final Context context;
	private final SpeechRecognizer recognizer;
	private String requestId;

	private QihooSpeechRecognizer(Context context) {
		this.context = context;
		this.recognizer = SpeechRecognizer.createSpeechRecognizer(context);
	}

	public static QihooSpeechRecognizer createSpeechRecognizer(Context context, String appId, String appKey) {
		return new QihooSpeechRecognizer(context);
	}

	public void setRecognitionListener(final RecognitionListener listener) {
		recognizer.setRecognitionListener(new RecognitionListener() {
			@Override
			public void onReadyForSpeech(Bundle params) {
				listener.onReadyForSpeech(params);
			}

			@Override
			public void onBeginningOfSpeech() {
				listener.onBeginningOfSpeech();
			}

			@Override
			public void onRmsChanged(float rmsdB) {
				listener.onRmsChanged(rmsdB);
			}

			@Override
			public void onBufferReceived(byte[] buffer) {
				listener.onBufferReceived(buffer);
			}

			@Override
			public void onEndOfSpeech() {
				listener.onEndOfSpeech();
			}

			@Override
			public void onError(int error) {
				listener.onError(error);
			}

			@Override
			public void onResults(Bundle results) {
				results.putString("results_requestid", requestId);
				listener.onResults(results);
			}

			@Override
			public void onPartialResults(Bundle partialResults) {
				listener.onPartialResults(partialResults);
			}

			@Override
			public void onEvent(int eventType, Bundle params) {
				listener.onEvent(eventType, params);
			}
		});
	}

	public void SetBUsedEndPoint(boolean used) {
	}

	public void startListening() {
		requestId = UUID.randomUUID().toString();
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
		intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
		recognizer.startListening(intent);
	}

	public void stopListening() {
		recognizer.stopListening();
	}

	public void cancel() {
		recognizer.cancel();
	}

	public void destroy() {
		recognizer.destroy();
	}
}
