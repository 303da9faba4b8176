package com.qihoo.video;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

public class PlayerViewUtils {
	private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER = new AudioManager.OnAudioFocusChangeListener() {
		@Override
		public void onAudioFocusChange(int focusChange) {
		}
	};

	public static void requestAudioFocus(AudioManager audioManager, Context context) {
		audioManager(audioManager, context).requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN);
	}

	public static void abandonAudioFocus(AudioManager audioManager, Context context) {
		audioManager(audioManager, context).abandonAudioFocus(FOCUS_LISTENER);
	}

	private static AudioManager audioManager(AudioManager audioManager, Context context) {
		return audioManager != null ? audioManager : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/** The title on one line: runs of white space become one space. */
	public static String getNewString(String text) {
		return text.replaceAll("\\s+", " ").trim();
	}

	public static void setTextTopDrawables(TextView textView, int resId, Context context) {
		textView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(resId), null, null);
	}

	/** x, y as on the screen: the player view fills it. */
	public static boolean isPointInsideView(float x, float y, View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return x >= location[0] && x < location[0] + view.getWidth() && y >= location[1]
				&& y < location[1] + view.getHeight();
	}

	/** 0.5 gives "50%". */
	public static String changeDoubleToPercent(double value) {
		return Math.round(value * 100) + "%";
	}
}
