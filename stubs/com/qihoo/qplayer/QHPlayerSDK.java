package com.qihoo.qplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qihoo.haosou.video.PreCrackListener;
import com.qihoo.qplayer.util.AESEncryptUtil;

import java.math.BigInteger;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for QHPlayerSDK, the entry class of the video player SDK (its player screen, native
 * player and key checks), which can't be had. Pre-crack and play open the video with the app's
 * own QihooMediaPlayer: a local path or xstm URL as it is, any other URL through the xstm
 * resolver, with the website as the resolver's id. Only a prepared player counts as success.
 * play reports through the com.qihoo.video.playexit broadcast: play_state 1 played, 2 failed.
 * getSignature (an AES key) and getPrivateKey (AES text) are a pair made here from the stand-in's
 * own name, for HttpUtils' User-Agent.
 */
public class QHPlayerSDK {
	/** The SDK's debug switch; the stand-in has no debug output of its own. */
	public static boolean _DEBUG = false;

	private static final String NAME = "QHPlayerStandIn";
	private static final String VERSION = "1.0";
	private static QHPlayerSDK sInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Context mContext;
	private String mAppKey;
	private String mSignature;
	private String mPrivateKey;

	public static synchronized QHPlayerSDK getInstance() {
		if (sInstance == null) {
			sInstance = new QHPlayerSDK();
		}
		return sInstance;
	}

	public void init(Context context, String appKey) {
		mContext = context.getApplicationContext();
		mAppKey = appKey;
	}

	public String getToken() {
		return mAppKey;
	}

	public String getPackageName() {
		return mContext == null ? null : mContext.getPackageName();
	}

	public String getVersionName() {
		return VERSION;
	}

	public synchronized String getSignature() {
		makeKeyPair();
		return mSignature;
	}

	public synchronized String getPrivateKey() {
		makeKeyPair();
		return mPrivateKey;
	}

	private void makeKeyPair() {
		if (mSignature != null) {
			return;
		}
		try {
			byte[] name = NAME.getBytes("UTF-8");
			mSignature = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(name)));
			String[] parts = AESEncryptUtil.splitString(mSignature);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(parts[0].getBytes(), "AES"),
					new IvParameterSpec(parts[1].getBytes()));
			mPrivateKey = Base64.encodeToString(cipher.doFinal(name), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void preCrackVideo(Activity activity, String url, PreCrackListener listener) {
		preCrackVideo(activity, url, null, listener);
	}

	public void preCrackVideo(Activity activity, String url, String website, final PreCrackListener listener) {
		open(activity, url, website, new OpenResult() {
			@Override
			public void onResult(boolean ok) {
				if (ok) {
					listener.onPreCrackSuccess();
				} else {
					listener.onPreCrackFailed();
				}
			}
		});
	}

	public void play(String url, Activity activity) {
		play(url, null, activity);
	}

	public void play(String url, String website, final Activity activity) {
		open(activity, url, website, new OpenResult() {
			@Override
			public void onResult(boolean ok) {
				Intent intent = new Intent("com.qihoo.video.playexit");
				intent.setPackage(activity.getPackageName());
				intent.putExtra("play_state", ok ? 1 : 2);
				activity.sendBroadcast(intent);
			}
		});
	}

	/** Whether a video could be played. */
	private interface OpenResult {
		void onResult(boolean ok);
	}

	/** Prepares the video on the main thread, then tells whether it could be played. */
	private void open(final Context context, final String url, final String website, final OpenResult result) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				QihooMediaPlayer player = new QihooMediaPlayer(context);
				player.setOnPreparedListener(new QihooMediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(QihooMediaPlayer mp) {
						mp.release();
						result.onResult(true);
					}
				});
				player.setOnErrorListener(new QihooMediaPlayer.OnErrorListener() {
					@Override
					public void onError(QihooMediaPlayer mp, int what, int extra) {
						mp.release();
						result.onResult(false);
					}
				});
				try {
					Uri uri = Uri.parse(url);
					if (url.startsWith("/") || "file".equalsIgnoreCase(uri.getScheme())
							|| "xstm.stream.example".equalsIgnoreCase(uri.getHost())) {
						player.setDataSource(url);
					} else {
						player.setDataSource(website == null ? "" : website, url);
					}
					player.prepareAsync();
				} catch (RuntimeException e) {
					player.release();
					result.onResult(false);
				}
			}
		});
	}
}
