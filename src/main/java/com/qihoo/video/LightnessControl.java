package com.qihoo.video;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness (0-255) for the player: the brightness chosen in the player is kept in
 * preferences and applied to the player's window; the system brightness and its auto mode can be
 * read and put back.
 */
public class LightnessControl {
	private static final String PREFS = "player_lightness";
	private static final String KEY = "video_lightness";

	/** The player's saved brightness, else the system's. */
	public static int getLightness(Context context) {
		int lightness = getVideoLightness(context);
		return lightness == -1 ? getSystemLightness(context) : lightness;
	}

	/** -1 until a brightness was chosen in the player. */
	public static int getVideoLightness(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, -1);
	}

	public static void setAndSaveLightness(Context context, int lightness) {
		setLightness(context, lightness);
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, lightness).apply();
	}

	/** Applies to the activity's window only. */
	public static void setLightness(Context context, int lightness) {
		if (context instanceof Activity) {
			WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
			lp.screenBrightness = Math.max(lightness, 1) / 255f;
			((Activity) context).getWindow().setAttributes(lp);
		}
	}

	public static int getSystemLightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	public static boolean isAutoBrightness(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
	}

	public static void stopAutoBrightness(Context context) {
		putSystem(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public static void startAutoBrightness(Context context) {
		putSystem(context, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}

	public static void setSystemLisghtness(Context context, int lightness) {
		putSystem(context, Settings.System.SCREEN_BRIGHTNESS, lightness);
	}

	/** System settings need the WRITE_SETTINGS grant; without it they stay as they are. */
	private static void putSystem(Context context, String name, int value) {
		try {
			Settings.System.putInt(context.getContentResolver(), name, value);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}
}
