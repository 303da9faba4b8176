/*
 * Plays a video made of one or more URL fragments as one continuous timeline, with one underlying
 * IMediaPlayer per fragment behind the lifecycle in States. setDataSource stores a source, and
 * prepareAsync turns it into a fragment URL list and a table of cumulative lengths, then prepares
 * the first fragment. Playback, seeks and errors then advance through the IMediaPlayer.Callback
 * methods the underlying players call. mMediaPlayer plays fragment mPosition while
 * mTempMediaPlayer prepares the next one after the stream ends, and onCompletion swaps them.
 * Positions given to callers are whole-timeline milliseconds, and calls must follow setDataSource,
 * prepareAsync, then start, pause, seekTo or stop; many out-of-order calls throw
 * IllegalStateException and some report ERROR_STATE instead.
 */
package com.qihoo.qplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.qihoo.qplayer.util.MyLog;
import com.qihoo.qplayer.util.NetWorkState;
import com.qihoo.qplayer.view.IMediaPlayerController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QihooMediaPlayer implements IMediaPlayer.Callback, IMediaPlayerController {
	protected IMediaPlayer mMediaPlayer;
	/**
	 * Player for fragment mPosition + 1, created when the current fragment's stream ends and
	 * chained to mMediaPlayer once prepared; null while no next fragment is being prepared.
	 */
	private IMediaPlayer mTempMediaPlayer;
	protected States mStates;
	private List<String> mUrlList = new ArrayList<String>(0);
	private Map<String, String> mHeaders = new HashMap<String, String>();
	/**
	 * Cumulative end time in ms of each fragment: lengths 10000, 20000 and 15000 give 10000,
	 * 30000, 45000, so the last entry is the total duration and fragment i starts at entry i - 1.
	 */
	int[] mLengthArray = new int[0];
	/**
	 * Number of fragments; equals mUrlList.size() after setData and is 0 until a source is loaded.
	 */
	int mFragmentCount = 0;
	private int mPosition = 0;
	/**
	 * Delay in ms between the position reports sent by refresh.
	 */
	private static final int INTERVAL = 500;
	/**
	 * Whole-timeline target of the last seek; getCurrentPosition returns it while a seek or
	 * buffering is pending.
	 */
	private int mSeekMsec;
	/**
	 * Offset of the seek target inside its fragment, applied by onPrepared once the target
	 * fragment's player is ready.
	 */
	private int mCurrentSeekMsec;
	/**
	 * Last known whole-timeline position, used when the player reports 0 or no player exists.
	 */
	private int mCurrentMsec;
	/**
	 * Time, percent and speed of the last buffering update; onBufferingUpdate derives
	 * mDownloadSpeed from their change and clears all three at 100%.
	 */
	private long mDownloadTime;
	protected int mDownloadPercent;
	protected int mDownloadSpeed;
	/**
	 * True from a seek request until onSeekComplete or onError; while set, start and pause leave
	 * the player alone and onSeekComplete applies the wanted state.
	 */
	private boolean mIsSeeking = false;
	private boolean mIsBufferring = false;
	/**
	 * Set for paths and file URIs; most buffering updates are not forwarded to the listener when
	 * it is set.
	 */
	private boolean mIsLocalFile = false;

	/**
	 * Consecutive failures allowed when preparing the next fragment before playback is stopped
	 * with an error.
	 */
	private static final int MAX_ERROR_COUNT = 5;

	/**
	 * Source of fragment URLs, headers and lengths; reset keeps it so recover can load it again.
	 */
	IVideoSource mVideoSource = null;
	private PlayerDoctor mPlayerDoctor = new PlayerDoctor();
	/**
	 * URL from setDataSource(String); checkSource decides from it how the video source is built.
	 */
	String mSource = null;

	private Context mContext;

	OnErrorListener mOnErrorListener;
	private OnPositionChangeListener mOnPositionChangeListener;
	private OnSeekCompleteListener mOnSeekCompleteListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	OnGetTimeListener mOnGetTimeListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

	public static final int ERROR_REQUEST_FAILED = 0;
	public static final int ERROR_STATE = 1;
	public static final int ERROR_STREAM = 3;
	public static final int ERROR_DOWNLOAD_SO = 4;

	private WakeLockHelper mWakeLockHelper;
	protected SurfaceHolder mSurfaceHolder;
	private static final String KEY_PARAM_USERAGENT = "User-Agent";

	/**
	 * Remote URLs with this host are resolved by UrlResolver instead of being played directly.
	 */
	private static final String XSTM_HOST = "xstm.stream.example";
	private final String XSTMURL_PARAMER = "?url=";
	private final String XSTMURL_PREFIX = "http://xstm.stream.example/movie/";

	/**
	 * Bound to the main looper; the constructor posts message 0 and refresh posts it again every
	 * INTERVAL ms.
	 */
	RefreshHandler mHandler;
	static public Map<String, String> abi_urlMap = new HashMap();

	/**
	 * The handler uses the main looper whichever thread builds the player; reset then leaves the
	 * player Idle with no fragments.
	 */
	public QihooMediaPlayer(Context context) {
		MyLog.i("jy", "mx MediaPlayerX created");
		mContext = context;
		mWakeLockHelper = new WakeLockHelper();
		mHandler = new RefreshHandler(Looper.getMainLooper());
		mHandler.setEnv(this);
		mHandler.sendEmptyMessage(0);
		mCurrentMsec = 0;
		reset();
	}

	Context getContext() {
		return mContext;
	}

	/**
	 * Factory for each fragment's player; a subclass can override it to supply another
	 * IMediaPlayer.
	 */
	protected IMediaPlayer newMediaPlayer() {
		return new AppMediaPlayer();
	}

	public States getState() {
		return mStates;
	}

	public void setWakeMode(Context context, int mode) {
		mWakeLockHelper.setWakeMode(context, mode);
	}

	public void setSurfaceImageFormat(int format) {
		QMediaPlayer.setSurfaceImageFormat(format);
	}

	/**
	 * Only a changed holder is passed to an existing player; startPlay also sets mSurfaceHolder on
	 * each start, so a player created later still gets the surface.
	 */
	public void setDisplay(SurfaceHolder sh) {
		if (mSurfaceHolder != sh) {
			mSurfaceHolder = sh;
			if ((mMediaPlayer != null) && (mSurfaceHolder != null)) {
				mMediaPlayer.setDisplay(sh);
			}
		}
	}

	public void start() {
		MyLog.i("jy", "mx start() " + this.toString());
		if ((mStates == States.Prepared) || (mStates == States.Started)|| (mStates == States.Paused)) {
			mWakeLockHelper.stayAwake(true, mSurfaceHolder);
			mStates = States.Started;
			// During a seek the player is left alone; onSeekComplete calls startPlay because the
			// state is now Started.
			if (!mIsSeeking) {
				startPlay();
				mPlayerDoctor.start();
			}
		} else if (mStates == States.PlaybackCompleted) {
			mWakeLockHelper.stayAwake(true, mSurfaceHolder);
			mStates = States.Started;
			mCurrentMsec = 0;
			reloadCurrentSection();
		} else {
			MyLog.i("jy", this.toString());
			throw new IllegalStateException(mStates.toString());
		}
	}

	public void pause() {
		MyLog.i("jy", "mx pause() " + this.toString());
		if (((mStates == States.Started) || (mStates == States.Paused)) && (mMediaPlayer != null)) {
			mStates = States.Paused;
			mWakeLockHelper.stayAwake(false, mSurfaceHolder);
			try {
				// A pending seek leaves the player as it is; onSeekComplete pauses it because the
				// state is now Paused.
				if (!mIsSeeking) {
					mMediaPlayer.pause();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}

		} else if ((mStates == States.Preparing)||(mStates == States.Idle)||(mStates == States.Initialized))
		{
			MyLog.e("jy", "mx error state: pause->" + mStates);
			new IllegalStateException("MX PAUSE_ERROR_STATE").printStackTrace();

			if (mOnErrorListener != null) {
				mOnErrorListener.onError(QihooMediaPlayer.this, ERROR_STATE, 0);
			}
		}else {
			MyLog.i("jy", this.toString());
			throw new IllegalStateException(mStates.toString());
		}
	}

	public void stop() {
		MyLog.i("jy", "mx stop() " + this.toString());
		if ((mStates == States.Preparing) || (mStates == States.Prepared) || (mStates == States.Started) || (mStates == States.Paused)
				|| (mStates == States.PlaybackCompleted)) {
			if (mWakeLockHelper != null) {
				mWakeLockHelper.stayAwake(false, mSurfaceHolder);
			}
			if ((mStates != States.Stopped) && (mMediaPlayer != null)) {
				mMediaPlayer.stop();
			}
			mStates = States.Stopped;
			MyLog.i("mStates","stop()-----"+mStates);
		}else if((mStates == States.Stopped)||(mStates == States.Idle));
			else{
			MyLog.e("jy", "mx error state: stop->" + mStates);
			if(mOnErrorListener != null){
				mOnErrorListener.onError(QihooMediaPlayer.this, ERROR_STATE, 0);
			}
		}
	}

	@Override
	public void controllablePause() {
		// Pauses only while Started, so it does not throw in the states pause rejects.
		if (isPlaying()) {
			pause();
		}
	}

	public boolean isPlaying() {
		if (mStates == States.Started) {
			return true;
		}
		return false;
	}

	public boolean isIdle() {
		if (mStates == States.Idle) {
			return true;
		}
		return false;
	}

	public void release() {
		MyLog.i("jy", "mx release() " + this.toString());
		// The state becomes End first; the mHandler check makes a second call do nothing, and the
		// callbacks that test mHandler ignore events arriving after release.
		mStates = States.End;
		if (mHandler != null) {
			mWakeLockHelper.stayAwake(false, mSurfaceHolder);
			mWakeLockHelper = null;
			release(mMediaPlayer);
			release(mTempMediaPlayer);
			mMediaPlayer = null;
			mTempMediaPlayer = null;
			// Stops the repeating refresh message.
			mHandler.removeMessages(0);
			mHandler = null;
			System.gc();
		}
	}

	/**
	 * mSource and mVideoSource are not cleared, so recover can set the same source again; the wake
	 * lock helper is recreated if release dropped it.
	 */
	public void reset() {
		MyLog.i("jy", "mx reset() " + this.toString());
		mStates = States.Idle;
		if (mWakeLockHelper == null) {
			mWakeLockHelper = new WakeLockHelper();
		}
		mWakeLockHelper.stayAwake(false, mSurfaceHolder);
		// Unlike release(IMediaPlayer), this path cleans the shared surface before releasing the
		// current player.
		releaseWithClean();
		mMediaPlayer = null;
		release(mTempMediaPlayer);
		mTempMediaPlayer = null;
		mPosition = 0;
		mSeekMsec = 0;
		mCurrentSeekMsec = 0;
		mCurrentMsec = 0;
		mFragmentCount = 0;
		mLengthArray = new int[0];
		mIsSeeking = false;
		mIsBufferring = false;
		mIsLocalFile = false;
	}

	private void releaseWithClean() {
		if (mMediaPlayer != null) {
			mMediaPlayer.setCallback(null);
			try {
				mMediaPlayer.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			QMediaPlayer.cleanSurface();
			mMediaPlayer.release();
		}
	}

	IVideoSource getVideoSource() {
		return mVideoSource;
	}

	public void setDataSource(String url) {
		mSource = url;
		mVideoSource = null;
		// Both players are released before the state check, so a call outside Idle releases them
		// and then throws.
		release(mMediaPlayer);
		release(mTempMediaPlayer);
		mMediaPlayer = null;
		mTempMediaPlayer = null;
		if (mStates != States.Idle) {
			MyLog.i("jy", this.toString());
			throw new IllegalStateException(mStates.toString());
		}
		mStates = States.Initialized;
	}

	/**
	 * Builds a URL under XSTMURL_PREFIX whose host equals XSTM_HOST, so checkSource resolves it
	 * with UrlResolver on a background thread.
	 */
	public void setDataSource(String id, String url) {
		setDataSource(XSTMURL_PREFIX + id + XSTMURL_PARAMER + url);
	}

	/**
	 * Sets the stored source again, the string one first when both exist; it throws unless the
	 * state is Idle, so reset must come first.
	 */
	public void recover() {
		if (mSource != null) {
			setDataSource(mSource);
		} else if (mVideoSource != null) {
			setDataSource(mVideoSource);
		}
	}

	public static void setVideoSurface(SurfaceHolder s){
		QMediaPlayer.setVideoSurface(s);
	}
	public static void detachDisplay() {
		QMediaPlayer.detachDisplay();
	}

	public void setDataSource(IVideoSource source) {
		// A null source is ignored and leaves the state unchanged.
		if (source != null) {
			MyLog.i("jy", "mx setDataSource() " + this.toString());
			mVideoSource = source;
			release(mMediaPlayer);
			release(mTempMediaPlayer);
			mMediaPlayer = null;
			mTempMediaPlayer = null;
			if (mStates != States.Idle) {
				MyLog.i("jy", this.toString());
				throw new IllegalStateException(mStates.toString());
			}
			mStates = States.Initialized;
		}
	}

	/**
	 * Clears the player's callback first, then stops, detaches the surface and releases it; a
	 * failing stop is printed and does not prevent the release.
	 */
	private void release(IMediaPlayer player) {
		if (player != null) {
			MyLog.i("jy", "mx release player " + player.hashCode());
			player.setCallback(null);
			try {
				player.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}

			player.detachSurface();
			player.release();

		}
	}

	public void prepareAsync() {
		MyLog.i("jy", "mx prepareAsync " + this.toString());
		// Valid only from Initialized or Stopped; the state becomes Preparing and checkSource
		// starts preparing, and onPrepared later moves it to Prepared.
		if ((mStates == States.Initialized) || (mStates == States.Stopped)) {
			mStates = States.Preparing;
			release(mMediaPlayer);
			release(mTempMediaPlayer);
			mTempMediaPlayer = null;
			System.gc();
			checkSource();
		} else {
			MyLog.i("jy", this.toString());
			throw new IllegalStateException(mStates.toString());
		}
	}

	private void checkSource() {
		// A source given as an IVideoSource is loaded at once; otherwise one is built from
		// mSource.
		if (mVideoSource != null) {
			setData();
			obtainVideoDuration();
		} else {
			Uri uri = Uri.parse(mSource);
			// Paths starting with "/" and file: URIs play directly. Remote URLs on XSTM_HOST are
			// resolved on a background thread; any other remote URL plays directly as one fragment.
			if (mSource.startsWith("/")
					|| ((uri != null) && "file".equalsIgnoreCase(uri.getScheme()))) {
				mIsLocalFile = true;
				mVideoSource = new LocalVideoSource(mSource);
				setData();
				obtainVideoDuration();
			} else {
				mIsLocalFile = false;
				String host = (uri != null) ? uri.getHost() : null;
				if (XSTM_HOST.equalsIgnoreCase(host)) {
					// Start resolve
					new Thread(new UrlResolver(this)).start();
				} else {
					mVideoSource = new LiveVideoSource(mSource);
					setData();
					obtainVideoDuration();
				}
			}
		}
	}

	/**
	 * Requires mVideoSource; reads URLs and headers, builds the cumulative table and starts
	 * preparing fragment 0 as the main player. With no lengths from the source the table stays
	 * zeros, so getDuration is 0 until lengths arrive.
	 */
	final void setData() {
		mUrlList = mVideoSource.getUrls();
		mHeaders = mVideoSource.getHeader();
		MyLog.i("jy", "mx setDataSource() " + mUrlList);
		mFragmentCount = mUrlList.size();
		mLengthArray = new int[mFragmentCount];
		List<Integer> lengthlist = mVideoSource.getVideoLength();
		if (lengthlist.size() > 0) {
			mLengthArray[0] = lengthlist.get(0);
			// Each entry adds the fragment's own length to the previous end, so entry pos is the
			// end of fragment pos.
			for (int pos = 1; pos < mFragmentCount; ++pos) {
				mLengthArray[pos] = mLengthArray[pos - 1] + lengthlist.get(pos);
			}
		}
		mMediaPlayer = getPreparedPlayer(0);
	}

	public void seekTo(int msec) {
		MyLog.i("jy", "mx seekTo " + this.toString());
		// Before preparation or after stop, End or Error nothing moves; the seek-complete
		// listener, if set, is told at once and the seek flag cleared.
		if (mStates == States.Idle
				|| mStates == States.Initialized
				|| mStates == States.Preparing
				|| mStates == States.Stopped
				|| mStates == States.End
				|| mStates == States.Error) {
			if (mOnSeekCompleteListener != null) {
				mIsSeeking = false;
				mOnSeekCompleteListener.onSeekComplete(this);
			}
			return;
		}

		// Only one seek runs at a time; a request during a pending seek is dropped, not queued.
		if (mIsSeeking) {
			MyLog.i("jy", "mx seeking and cancel new seek");
			return;
		}

		int duration = getDuration();
		// A target at or past the end counts as completion: both players are released,
		// seek-complete then completion are reported and the state becomes PlaybackCompleted, from
		// which start replays from 0.
		if(duration > 0 && msec >= duration){
			mCurrentMsec = duration;
			release(mMediaPlayer);
			release(mTempMediaPlayer);
			mMediaPlayer = null;
			mTempMediaPlayer = null;
			if (mOnSeekCompleteListener != null) {
				MyLog.i("jy", "mx seek onSeekComplete");
				mIsSeeking = false;
				mOnSeekCompleteListener.onSeekComplete(this);
			}


			mStates = States.PlaybackCompleted;
			if (mOnCompletionListener != null) {
				MyLog.i("jy", "mx seek onCompletion");
				mOnCompletionListener.onCompletion(this);
			}
			return;
		}

		mIsSeeking = true;
		// Remote sources report 0% buffering when a seek begins.
		if(!mIsLocalFile && mOnBufferingUpdateListener != null){
			mOnBufferingUpdateListener.onBufferingUpdate(this,0);
		}
		mSeekMsec = msec;
		mCurrentMsec = msec;
		// A single fragment seeks on its own player; it is started first and paused again if the
		// state is Paused.
		if ((mFragmentCount == 1) && (mMediaPlayer != null)) {
			startPlay();
			if (mStates == States.Paused) {
				mMediaPlayer.pause();
			}
			mMediaPlayer.seekTo(msec);
			return;
		}

		// With ends 10000, 30000, 45000 and msec 25000, pos is 1 and fragment 1 starts at 10000,
		// so the in-fragment offset is 15000.
		int pos = getPositionFromMsec(msec);
		MyLog.i("jy","PosArray: "+ Arrays.toString(mLengthArray));
		mCurrentSeekMsec = msec - getMsecFromPosition(pos - 1);
		MyLog.i("jy", "mx seekTo pos: " + mPosition + " -> " + pos + ", "
				+ mCurrentMsec + " -> " + mCurrentSeekMsec);
		// Same fragment: the live player seeks. Another fragment: both players are released and
		// the target is prepared; onPrepared then seeks it to mCurrentSeekMsec.
		if (pos == mPosition && mMediaPlayer != null) {
			MyLog.i("jy", "mx seekTo this");
			mMediaPlayer.seekTo(mCurrentSeekMsec);
		} else {
			MyLog.i("jy", "mx seekTo others");
			mPosition = pos;
			release(mMediaPlayer);
			release(mTempMediaPlayer);
			mMediaPlayer = getPreparedPlayer(mPosition);
			mTempMediaPlayer = null;
			System.gc();
		}

	}

	/**
	 * Prepares a new player for the fragment holding mCurrentMsec and relies on onPrepared to
	 * start it and seek to the offset, so playback resumes at that position; used after completion
	 * and for some main-player errors.
	 */
	private void reloadCurrentSection(){
		MyLog.i("jy", "mx reload current section " + this.toString());


		int pos = getPositionFromMsec(mCurrentMsec);
		MyLog.i("jy","PosArray: "+ Arrays.toString(mLengthArray));
		mCurrentSeekMsec = mCurrentMsec - getMsecFromPosition(pos - 1);

		MyLog.i("jy", "mx seekTo others");
		mPosition = pos;
		release(mMediaPlayer);
		release(mTempMediaPlayer);
		mMediaPlayer = getPreparedPlayer(mPosition);
		mTempMediaPlayer = null;
		System.gc();
		if(mOnBufferingUpdateListener != null && !mIsLocalFile){
			mOnBufferingUpdateListener.onBufferingUpdate(this,0);
		}
	}

	/**
	 * pos must be below mFragmentCount, otherwise IllegalArgumentException is thrown.
	 */
	private IMediaPlayer getPreparedPlayer(int pos) {
		if (pos >= mFragmentCount) {
			throw new IllegalArgumentException("position is over size");
		}
		return getPreparedPlayer(mUrlList.get(pos));
	}

	/**
	 * Creates a player for one URL, passes the source's headers as parameters, registers this
	 * object as callback and starts preparing; data-source and prepare failures are only printed
	 * and the player is still returned.
	 */
	private IMediaPlayer getPreparedPlayer(String url) {
		IMediaPlayer player = newMediaPlayer();
		try {
			player.setDataSource(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((mHeaders != null)) {
			for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
				MyLog.i("jy", "mx header: " + entry.getKey() + ": "
						+ entry.getValue());

				player.setParameter(entry.getKey(), entry.getValue());
			}
		}
		player.setCallback(this);
		try{
			player.prepareAsyncLocal();
		}catch(Exception e){
			e.printStackTrace();
		}
		return player;
	}

	/**
	 * Returns the end of fragment pos, which is the start of fragment pos + 1; negative pos gives
	 * 0 and pos past the end gives the total. Callers pass pos - 1 for a fragment's start, so
	 * fragment 0 starts at 0.
	 */
	private int getMsecFromPosition(int pos) {
		int msec = 0;
		if (pos < 0 || mFragmentCount <= 0) {
			return msec;
		}
		if (pos >= mFragmentCount) {
			msec = mLengthArray[mFragmentCount - 1];
		} else {
			msec = mLengthArray[pos];
		}
		return msec;
	}

	/**
	 * Returns the first fragment whose end is after msec: with ends 10000, 30000, 45000, msec
	 * 10000 gives 1 because a boundary belongs to the next fragment, and msec 50000 gives the last
	 * index 2. An empty table or a zero first entry gives 0.
	 */
	private int getPositionFromMsec(int msec) {
		int result = 0;
		if (mLengthArray == null || mFragmentCount == 0 || mLengthArray[0] == 0) {
			return result;
		}
		for (int i = 0; i < mFragmentCount; i++) {
			if (mLengthArray[i] > msec) {
				result = i;
				return result;
			}
		}
		return mLengthArray.length-1;
	}

	/**
	 * The total length in ms is the last cumulative end; 0 with no fragments.
	 */
	public int getDuration() {
		if (mFragmentCount <= 0) {
			return 0;
		} else {
			MyLog.i("jy", "getDuration(): "+mLengthArray[mFragmentCount - 1]);
			return mLengthArray[mFragmentCount - 1];
		}
	}

	public int getCurrentPosition() {
		int msec = 0;
		// While seeking or buffering the seek target is reported instead of the player's time.
		// Otherwise it is the fragment start plus the player's time: fragment 1 starting at 10000
		// with player time 3000 gives 13000. A player time of 0 falls back to the last known
		// value.
		if (mIsSeeking || mIsBufferring) {
			msec = mSeekMsec;
		} else if ((mMediaPlayer != null) && (mMediaPlayer.getCurrentPosition() != 0)) {
			mCurrentMsec = getMsecFromPosition(mPosition - 1) + mMediaPlayer.getCurrentPosition();
			msec = mCurrentMsec;
		} else {
			msec = mCurrentMsec;
		}
		return msec;
	}

	public int getVideoWidth() {
		return mMediaPlayer != null ? mMediaPlayer.getVideoWidth() : 0;
	}

	public int getVideoHeight() {
		return mMediaPlayer != null ? mMediaPlayer.getVideoHeight() : 0;
	}

	/**
	 * Sends a position update only while Started and neither seeking nor buffering, and always
	 * posts message 0 again after INTERVAL ms so updates keep coming.
	 */
	protected void refresh() {
		int position = getCurrentPosition();
			if (!mIsSeeking && !mIsBufferring) {
				if((mOnPositionChangeListener != null) && (mStates == States.Started)){
					mOnPositionChangeListener.onPlayPositionChanged(this, position);
				}
			}
			mHandler.sendEmptyMessageDelayed(0, INTERVAL);

	}

	private VideoLengthHelper mOldHelper;

	/**
	 * Clears mCanPrepare so onPrepared waits for the lengths. A single fragment gets its length
	 * from its player in onPrepared, so nothing is fetched here.
	 */
	final void obtainVideoDuration() {
		mCanPrepare = false;
		if (mFragmentCount <= 1) {
			return;
		}

		// Two equal neighbouring ends, such as 10000 and 10000, mean a fragment of length 0, so
		// the source lengths are treated as incomplete.
		boolean hasSameValue = false;
		for (int i = 0; i < mFragmentCount - 1; i++) {
			if (mLengthArray[i] == mLengthArray[i + 1]) {
				hasSameValue = true;
				break;
			}
		}
		// With a positive total and no zero-length fragment the source lengths are kept and
		// message 1 is posted; otherwise VideoLengthHelper measures each fragment, sending the
		// User-Agent header.
		if (getDuration() > 0 && !hasSameValue) {
			mHandler.sendEmptyMessage(1);
		} else {
			obtainVideoDurationFromNative();
		}

	}

	/**
	 * A helper from an earlier call is shut down before the new one starts; results go to a
	 * DurationListener bound to this player.
	 */
	private void obtainVideoDurationFromNative() {
		if (mOldHelper != null) {
			mOldHelper.shutdownNow();
		}
		if (mFragmentCount == 0) {
			return;
		}
		mOldHelper = new VideoLengthHelper(mFragmentCount);
		mOldHelper.setOnDurationObtainedListener(new DurationListener(this));
		mOldHelper.start(mUrlList, mHeaders.get(KEY_PARAM_USERAGENT));
	}



	/**
	 * True for Prepared, Started, Paused, Stopped and PlaybackCompleted; Idle, Initialized,
	 * Preparing, End and Error give false.
	 */
	public boolean isControllable() {
		if ((mStates == States.Prepared) || (mStates == States.Started) || (mStates == States.Paused) || (mStates == States.Stopped)
				|| (mStates == States.PlaybackCompleted)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the current surface before each start, because the player may be new after a seek or
	 * fragment change.
	 */
	private void startPlay() {
		if (mMediaPlayer != null) {
			if (mSurfaceHolder != null) {
				mMediaPlayer.setDisplay(mSurfaceHolder);
			}
			mMediaPlayer.start();
		}
	}

	public void detachSurface()
	{
		if (mMediaPlayer != null) {
			mMediaPlayer.detachSurface();
		}
	}

	/**
	 * Consecutive failures preparing the next fragment; cleared when a next-fragment player
	 * prepares or the limit is hit.
	 */
	private int errorCount = 0;

	/**
	 * Cleared by obtainVideoDuration; onPrepared sets it when it arrives first and calls
	 * doPrepared when it finds it already set.
	 */
	boolean mCanPrepare = false;

	final void doPrepared() {
		mStates = States.Prepared;
		if (mOnPreparedListener != null)
			mOnPreparedListener.onPrepared(this);
	}

	/**
	 * A single fragment's length comes from its prepared player: the table gets one entry, the
	 * source is given that length and message 1 is posted.
	 */
	private void updateSingleVideoLength(IMediaPlayer mediaPlayer) {
		mLengthArray = new int[1];
		if (mediaPlayer != null) {
			mLengthArray[0] = mediaPlayer.getDuration();
			List<Integer> list = new ArrayList<Integer>(1);
			list.add(mLengthArray[0]);
			mVideoSource.updateVideoLength(list);
		}
		MyLog.i("jy", "mx 视频数为: 1 -> " + mLengthArray[0]);
		mHandler.sendEmptyMessage(1);

	}

	@Override
	public void onSeekComplete(IMediaPlayer player) {
		if (mHandler != null) {
			MyLog.i("jy", "mx onSeekComplete: " + this.toString());
			mIsSeeking = false;
			mCurrentMsec = mSeekMsec;

			if(mStates == States.Started ){
				startPlay();
			}else if(mStates == States.Paused  && mMediaPlayer != null){
				mMediaPlayer.pause();
				if (mOnBufferingUpdateListener != null) {
					mOnBufferingUpdateListener.onBufferingUpdate(this, 100);
				}
			}
			if(!mIsLocalFile){
				mIsBufferring = true;
			}
			if (mOnSeekCompleteListener != null) {
				mOnSeekCompleteListener.onSeekComplete(this);
			}
		}
	}

	@Override
	public void onPrepared(IMediaPlayer player) {
		if (mHandler != null) {
			MyLog.i("jy", "mx onPrepared: " + this.toString());
			// The first preparation after prepareAsync; a single fragment records its length here
			// before the handshake.
			if (mStates == States.Preparing) {
				if (mFragmentCount == 1)
					updateSingleVideoLength(player);
				// the first of duration and prepare to arrive waits for the other
				if (mCanPrepare) {
					MyLog.i("jy", "mx gettime onPrepared doPrepare");
					doPrepared();
				} else {
					mCanPrepare = true;
					MyLog.i("jy", "mx gettime onPrepared pass");
				}

			} else if (player.equals(mMediaPlayer) && mMediaPlayer != null) {
				MyLog.i("jy", "mx mMediaPlayer ready");
				try {
					startPlay();
					if (mStates == States.Paused){
						mMediaPlayer.pause();
					}
					if(mCurrentSeekMsec < mMediaPlayer.getDuration()){
						mMediaPlayer.seekTo(mCurrentSeekMsec);
					MyLog.i("jy","mx prepared seekTo = " + mCurrentSeekMsec);
						mIsSeeking = true;}
					if (mMediaPlayer.isLoading() && mOnBufferingUpdateListener!= null && !mIsLocalFile) {
							mOnBufferingUpdateListener.onBufferingUpdate(this, 0);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}


				MyLog.i("jy", "mx onPrepared current ready " + mPosition);
			} else if (player.equals(mTempMediaPlayer) && mMediaPlayer != null) {
				errorCount = 0;
				mMediaPlayer.setNextMediaPlayer(mTempMediaPlayer);
			} else {
				MyLog.i("jy", this.toString());
				new IllegalStateException("no player found").printStackTrace();
			}
		}
	}

	@Override
	public boolean onInfo(IMediaPlayer player, int info, int extra) {
		return false;
	}

	@Override
	public boolean onError(IMediaPlayer player, int what, int extra, Object ex) {
		MyLog.i("jy", "mx onError " + this.toString());
		mIsSeeking = false;
		mIsBufferring = false;

		if (mHandler != null) {
			MyLog.i("jy", "mx ERROR " + what);
			if (mMediaPlayer == player) {
				errorMainPlayer(player, what, extra, ex);
			} else if (mTempMediaPlayer == player) {
				errorPreparingPlayer(player, what, extra, ex);
			} else {
				mStates = States.Error;
				MyLog.e("jy", "mx onError abandon player error");
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(QihooMediaPlayer.this,
							ERROR_REQUEST_FAILED, 0);
				}
			}
		}
		return true;
	}

	private void errorMainPlayer(IMediaPlayer player, int what, int extra, Object ex) {
		MyLog.i("jy", this.toString());

		// Code 0 sets Error and reports ERROR_REQUEST_FAILED when the network is up or
		// ERROR_STREAM when it is down; code 1 reloads the current fragment if the network is up;
		// code 2 turns off GL rendering and reloads; other codes are ignored.
		switch (what) {
			case 0: {
				mStates = States.Error;
				if (NetWorkState.isNetworkAvailable(mContext)) {
					if (mOnErrorListener != null) {
						mOnErrorListener.onError(
								QihooMediaPlayer.this, ERROR_REQUEST_FAILED, 0);
					}
				} else {
					if (mOnErrorListener != null) {
						mOnErrorListener.onError(QihooMediaPlayer.this, ERROR_STREAM, 0);
					}
				}
			}
			break;

			case 1: {
				if (NetWorkState.isNetworkAvailable(mContext)) {
					MyLog.e("jy", "mx onError 1009 network available reseek");
					reloadCurrentSection();
				} else {
					MyLog.e("jy",
							"mx onError [main] 1009 network unavailable abort");
					mStates = States.Error;
					if (mOnErrorListener != null) {
						mOnErrorListener.onError(
								QihooMediaPlayer.this, ERROR_STREAM, 0);
					}
				}

			}
			break;

			case 2: {
				MyLog.e("jy", "mx ERROR_SURFACE");
				QMediaPlayer.enableGLRender(false);
				reloadCurrentSection();
			}
			break;

			default:
				break;
		}
	}

	private void errorPreparingPlayer(IMediaPlayer player, int what, int extra, Object ex) {
		MyLog.i("jy", "mx onError preparingPlayer " + what);
		// While the network is up the next fragment is prepared again, up to MAX_ERROR_COUNT times
		// in a row; the sixth failure stops playback, sets Error and reports ERROR_REQUEST_FAILED.
		// Without network the failure is only logged.
		if (NetWorkState.isNetworkAvailable(mContext)) {
			if (errorCount < MAX_ERROR_COUNT) {
				errorCount++;
				release(mTempMediaPlayer);
				mTempMediaPlayer = getPreparedPlayer(mPosition + 1);
			} else {
				errorCount = 0;
				MyLog.e("jy", "mx onError prepare too much");
				// stop runs before Error is set, because stop called in the Error state would
				// report ERROR_STATE instead of stopping.
				stop();
				mStates = States.Error;
				if (mOnErrorListener != null) {
					mOnErrorListener.onError(
							QihooMediaPlayer.this, ERROR_REQUEST_FAILED, 0);
				}
			}
		} else {
			MyLog.e("jy", "mx onError [prepare] 1009 network unavailable abort");
		}
	}

	@Override
	public void onCompletion(IMediaPlayer player) {
		if (mHandler != null) {
			MyLog.i("jy", "mx onCompletion " + this.toString());
			// The last fragment ends the video: only when Started is the position set to the
			// total, the player released, completion reported and the buffering record closed.
			if (mPosition == mFragmentCount - 1) {
				if (mStates == States.Started) {
					mStates = States.PlaybackCompleted;
					mCurrentMsec = getMsecFromPosition(mFragmentCount - 1);
					release(mMediaPlayer);
					mMediaPlayer = null;
					if (mOnCompletionListener != null) {
						mOnCompletionListener.onCompletion(QihooMediaPlayer.this);
					}

					mPlayerDoctor.end();
					MyLog.e("jy", mPlayerDoctor.toString());
				}
			} else {
				// An earlier fragment ends: the chained next player becomes current; when
				// mTempMediaPlayer is null no player remains.
				release(mMediaPlayer);
				mPosition++;
				mMediaPlayer = mTempMediaPlayer;
				mTempMediaPlayer = null;
			}
		}

	}

	@Override
	public void onBufferingUpdate(IMediaPlayer player, int percent, int flow) {
		MyLog.i("jy", "mx onBufferingUpdate: " + player.hashCode() + ", " + percent + "%");
		if (mHandler != null) {
			if (mStates != States.Error) {
				// The first update only records the time.
				if (mDownloadTime == 0) {
					mDownloadTime = System.currentTimeMillis();
				} else if (percent != mDownloadPercent) {
					long now = System.currentTimeMillis();
					int diff = (int) (now - mDownloadTime);
					int total = (percent - mDownloadPercent) * flow / 100;
					if (diff != 0) mDownloadSpeed = total * 1000 / diff;
					mDownloadPercent = percent;
					mDownloadTime = now;
				}
				// 100% ends buffering and resets the speed counters; 0% calls beginBuffer on
				// mPlayerDoctor with the current position.
				if (percent == 100) {
					mPlayerDoctor.endBuffer();
					mDownloadSpeed = 0;
					mDownloadPercent = 0;
					mDownloadTime = 0;

					mIsBufferring = false;
				} else {
					if (percent == 0) {
						mPlayerDoctor.beginBuffer(getCurrentPosition());
					}
					mIsBufferring = true;
				}
				if (mOnBufferingUpdateListener != null && !mIsLocalFile) {
					mOnBufferingUpdateListener.onBufferingUpdate(QihooMediaPlayer.this, percent);

				}
			}
		}
	}

	@Override
	public void onStreamEnd(IMediaPlayer player) {
		if (mHandler != null) {
			MyLog.i("jy", "mx onStreamEnd " + this.toString());
			// The next fragment starts preparing when the current stream ends, so onPrepared can
			// chain it; the last fragment prepares nothing.
			if (mPosition < mFragmentCount - 1) {
				mTempMediaPlayer = getPreparedPlayer(mPosition + 1);
				System.gc();
			}
		}
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
		if (mOnVideoSizeChangedListener != null) {
			mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
		}
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
		mOnSeekCompleteListener = l;
	}

	public void setOnPositionChangeListener(OnPositionChangeListener l) {
		mOnPositionChangeListener = l;
	}

	public void setOnErrorListener(OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnGetTimeListener(OnGetTimeListener l) {
		mOnGetTimeListener = l;
	}

	public void setOnCompletionListener(OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnPreparedListener(OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
		mOnVideoSizeChangedListener = l;
	}

	@Override
	public String toString() {
		return "MediaPlayerX [mMediaPlayer=" + mMediaPlayer
				+ ", mTempMediaPlayer=" + mTempMediaPlayer + ", mStates="
				+ mStates + ", mUrlList=" + mUrlList + ", mLengthArray="
				+ Arrays.toString(mLengthArray) + ", mFragmentCount="
				+ mFragmentCount + ", mPosition=" + mPosition + ", mSeekMsec="
				+ mSeekMsec + ", mCurrentSeekMsec=" + mCurrentSeekMsec
				+ ", mCurrentMsec=" + mCurrentMsec + ", mDownloadTime="
				+ mDownloadTime + ", mDownloadPercent=" + mDownloadPercent
				+ ", mDownloadSpeed=" + mDownloadSpeed + ", mIsSeeking="
				+ mIsSeeking + ", mIsBufferring=" + mIsBufferring
				+ ", mIsLocalFile=" + mIsLocalFile + ", mCanPrepare="
				+ mCanPrepare + "]";
	}


	/**
	 * Lifecycle of the whole multi-fragment player, separate from the state of any single fragment
	 * player.
	 */
	public enum States {
		Idle, Initialized, Preparing, Prepared, Started, Paused, Stopped, PlaybackCompleted, End, Error
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(QihooMediaPlayer mp);
	}

	public interface OnErrorListener {
		/** what is one of the ERROR_* codes. */
		void onError(QihooMediaPlayer mp, int what, int extra);
	}

	public interface OnPositionChangeListener {
		/** position is in ms on the whole timeline. */
		void onPlayPositionChanged(QihooMediaPlayer mp, int position);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(QihooMediaPlayer mp, int percent);
	}

	public interface OnPreparedListener {
		void onPrepared(QihooMediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(QihooMediaPlayer mp);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(QihooMediaPlayer mp, int width, int height);
	}

	/** Told when the fragment lengths, and so the duration in ms, are known. */
	public interface OnGetTimeListener {
		void onGetTime(QihooMediaPlayer mp, int duration);
	}
}
