/*
 * Builds the on-screen control layer of a video player and connects touch, key, seek bar, checkbox
 * and headset events to an IMediaPlayerController. The top and bottom bars appear on a tap and
 * hide again through a delayed message on mHandler. A loading panel covers the prepare, buffering
 * and network-error states. Swipes on the view change brightness, volume or playback position. A
 * PlayerInfo passed to setPlayerData fills the quality popup and the episode list; picking an item
 * resets the player, shows the prepare view and reports to IPlayerViewListener. setMediaPlayer
 * must be called before play, buffering or seek events arrive, because those paths call mPlayer
 * directly.
 */
package com.qihoo.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.resources.AnimRes;
import com.qihoo.resources.ColorRes;
import com.qihoo.resources.DimenRes;
import com.qihoo.resources.DrawableRes;
import com.qihoo.resources.IdRes;
import com.qihoo.resources.LayoutRes;
import com.qihoo.resources.StringRes;
import com.qihoo.qplayer.QihooMediaPlayer;
import com.qihoo.qplayer.QihooMediaPlayer.OnSeekCompleteListener;
import com.qihoo.qplayer.util.MyLog;
import com.qihoo.qplayer.view.IMediaPlayerController;
import com.qihoo.video.GestureDetectorController.IGestureListener;
import com.qihoo.video.GestureDetectorController.ScrollViewType;
import com.qihoo.video.model.PlayerInfo;
import com.qihoo.video.model.VideoWebSite;
import com.qihoo.video.model.WebsiteInfo;
import com.qihoo.video.model.WebsiteStatus;

import java.util.ArrayList;

/**
 * Acts as the listener for its own children, lists, seek bars and the gesture controller, so most
 * callbacks first branch on the view id to find which control fired.
 */
public class PlayerView extends BasePlayerControllView implements OnClickListener, OnTouchListener, OnScrollListener,
    OnItemClickListener, OnCheckedChangeListener, OnSeekBarChangeListener, OnSeekCompleteListener,
    IGestureListener {

  /**
   * Delay in milliseconds before the TOAST_QUAITY_ANIMATION message is handled; it is not final,
   * so it can be reassigned.
   */
  protected static int DELAY_HIDE_TOAST_TIME = 5000;
  /**
   * Distance from the end of the progress bar, in the bar's own units, inside which playLastToast
   * gives its next-episode tip.
   */
  private static final int PLAY_NEXT_INTERVAL = 8000;
  /**
   * Delay in milliseconds before the top and bottom bars hide on their own.
   */
  private static final int DELAY_HIDE_TIME = 5000;
  /**
   * Message code on mHandler that hides the controls.
   */
  public static final int DELAY_HIDE_CONTROL = 1;
  /**
   * Message code on mHandler that runs toastSelectQuality to suggest another source while
   * buffering.
   */
  public static final int TOAST_QUAITY_ANIMATION = 3;
  /**
   * Marker stored in lastBuffer once a buffering round has reached 100 percent.
   */
  public static final int BUFFER_END = -3;
  /**
   * Scale between the stream volume and the volume bar: a stream maximum of 15 gives a bar maximum
   * of 150, and bar progress 37 maps back to volume 3.
   */
  public static final int VOLUME_TIMES = 10;
  /**
   * Value getMoveProgress returns when a swipe step is too small to move the bar.
   */
  private static final int PROGRESS_INIT = -1;
  /**
   * Set by the first pre-draw pass; showPrepareView starts the loading animation only after the
   * view has been drawn.
   */
  boolean isDraw;

  AudioManager mAudioManager = null;
  /**
   * Half of this value is the number of progress units that a swipe across the full view width
   * covers.
   */
  private int SLIDE_DISTANCE = 600000;
  private PlayerInfo mPlayerInfo = null;
  protected TextView mCurrentPlayTimeTextView = null;
  protected AnimationDrawable mBufferAnim;
  private PopupWindow mQualityPopupWindow;

  protected View mTopView;
  protected View mBottomView;
  protected View mBufferView;
  private TextView mTitleTextView;
  private ImageView mBackImage;
  protected TextView mLiveSourceView;
  private ListView mAnthologyListView;
  protected CheckBox mAnthologyCheckBox;
  protected CheckBox mQualityCheckBox;
  protected CheckBox mLightCheckBox;
  protected CheckBox mPlayerCheckBox;
  private CheckBox mVolumeCheckBox;
  protected SeekBar mProgressSeekBar;
  protected TextView mDragProgressTextView;
  private TextView mDragText;
  private ImageView mPauseImage;
  protected ImageView mBufferImage;
  private TextView mBufferTextView;

  VerticalSeekBar mVolumeSeekBar;
  private VerticalSeekBar mLightSeekBar;
  private IMediaPlayerController mPlayer;

  private ArrayList<CheckBox> mCheckBoxList;
  private GestureDetectorController gestureController;
  private TextView mSourceTextView;
  private ListView qualityListView;
  /**
   * Stays 0 until setDuration runs; updatePlayProgress ignores updates while it is 0.
   */
  private int mPlayDuration;
  /**
   * True from the moment updateProgress calls seekTo until onSeekComplete, so position updates
   * from the player do not move the bar back during a seek.
   */
  private boolean isSeeking;
  /**
   * Set by onProgressChanged for the progress bar and read by onStopTrackingTouch to decide
   * whether to seek.
   */
  private boolean mFromUser;
  /**
   * Last position the user dragged to; updateProgress sets it back to 0 after use.
   */
  private int mProgress = 0;
  /**
   * Target of a horizontal swipe, applied on ACTION_UP; -1 means no swipe target is pending.
   */
  private int mScrollProgress = -1;
  /**
   * Set once the quality hint has been shown, so isShowQuaityAnimation offers it only once per
   * prepare round; initData clears it.
   */
  protected boolean isSendQuaityAnimation;
  /**
   * True while the loading or error panel belongs on screen; checkBufferView uses it to bring the
   * panel back after an overlay closes.
   */
  protected boolean isVideoBuffer;
  /**
   * Makes playLastToast act only once per prepare round.
   */
  private boolean isPlayEndToast;
  /**
   * True between showPrepareView and hidePrepareView; while it is set, gestures are not passed to
   * the gesture controller.
   */
  protected boolean isLoading = false;
  /**
   * Set when a swipe begins, so the following ACTION_UP is handled as the end of a drag and not as
   * a tap.
   */
  private boolean isMove;

  /**
   * Brightness state saved by initControlLight and put back by stopControlLight; -1 for
   * systemLightness means nothing was saved.
   */
  private boolean mIsAutoBrightness = false;
  private int systemLightness = -1;

  protected IPlayerViewListener mPlayerViewListener;

  /**
   * Each constructor creates the checkbox list and then calls init, so every panel checkbox list
   * exists before any listener can fire.
   */
  public PlayerView(Context context) {
    super(context);
    mCheckBoxList = new ArrayList<CheckBox>();
    init(context);
  }

  public PlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mCheckBoxList = new ArrayList<CheckBox>();
    init(context);
  }

  public PlayerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    mCheckBoxList = new ArrayList<CheckBox>();
    init(context);
  }

  /**
   * Inflates the layout into this view, binds the children, and sends this view's own touches to a
   * GestureDetectorController that reports back through the IGestureListener methods.
   */
  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(LayoutRes.player_layout, this);
    initViews();
    // When hosted by an Activity, the window may extend past the screen limits, so the controls
    // can use the full display.
    if (mContext instanceof Activity) {
      ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    setOnTouchListener(this);
    gestureController = new GestureDetectorController(mContext);
    gestureController.setGestureListener(this);
  }

  // 初始化控件
  private void initViews() {

    // Looks up every child of the inflated layout; each of these ids must exist in player_layout,
    // or the calls on the returned views below fail.
    mTopView = findViewById(IdRes.player_title_control);
    mBottomView = findViewById(IdRes.player_bottom_control);
    mBufferView = findViewById(IdRes.loadingPage);

    mTitleTextView = (TextView) findViewById(IdRes.playervideotitle);
    mTitleTextView.setOnClickListener(this);
    // The title, back image and live-source label get both a click and a touch listener; onTouch
    // marks them pressed and calls onClick itself on ACTION_UP.
    mTitleTextView.setOnTouchListener(this);

    mBackImage = (ImageView) findViewById(IdRes.playerBackImage);
    mBackImage.setOnTouchListener(this);
    mBackImage.setOnClickListener(this);

    mLiveSourceView = (TextView) findViewById(IdRes.live_source_view);
    mLiveSourceView.setOnClickListener(this);
    mLiveSourceView.setOnTouchListener(this);

    mAnthologyListView = (ListView) findViewById(IdRes.anthology_list);

    mLightSeekBar = (VerticalSeekBar) findViewById(IdRes.playerLightSeekBar);
    mVolumeSeekBar = (VerticalSeekBar) findViewById(IdRes.player_Volume_seekBar);

    mAnthologyCheckBox = (CheckBox) findViewById(IdRes.playerbuttonAnthology);
    mQualityCheckBox = (CheckBox) findViewById(IdRes.selectedQuality);
    mLightCheckBox = (CheckBox) findViewById(IdRes.playerlightbutton);
    mLightCheckBox.setOnCheckedChangeListener(this);

    mPlayerCheckBox = (CheckBox) findViewById(IdRes.playerplaybutton);
    mVolumeCheckBox = (CheckBox) findViewById(IdRes.playervolumebutton);
    mVolumeCheckBox.setOnCheckedChangeListener(this);

    mProgressSeekBar = (SeekBar) findViewById(IdRes.playerplayprogressseekbar);
    mDragProgressTextView = (TextView) findViewById(IdRes.dragProgressTextView);
    mDragText = (TextView) findViewById(IdRes.dragVolumeText);
    mPauseImage = (ImageView) findViewById(IdRes.pauseImage);
    mBufferImage = (ImageView) findViewById(IdRes.playLoadingImage);
    // The loading image's drawable must be an AnimationDrawable; it is kept here so it can be put
    // back after showNetworkErrorView swaps in the error icon.
    mBufferAnim = (AnimationDrawable) mBufferImage.getDrawable();

    mBufferTextView = (TextView) findViewById(IdRes.bufferTextView);
    mSourceTextView = (TextView) findViewById(IdRes.sourceTextView);

    // The brightness bar starts at the lightness value LightnessControl reports.
    mLightSeekBar.setProgress(LightnessControl.getLightness(mContext));

    // 设置监听
    mPlayerCheckBox.setOnCheckedChangeListener(this);
    mVolumeSeekBar.setOnSeekBarChangeListener(this);
    mLightSeekBar.setOnSeekBarChangeListener(this);
    mProgressSeekBar.setOnSeekBarChangeListener(this);
    mPauseImage.setOnClickListener(this);

    mQualityCheckBox.setOnCheckedChangeListener(this);

    mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    // Requests audio focus here; onDestroy gives it up.
    PlayerViewUtils.requestAudioFocus(mAudioManager, mContext);
    // The bar works at ten times the stream resolution: stream volume 7 of 15 becomes progress 70
    // of 150.
    int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * VOLUME_TIMES;
    mVolumeSeekBar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * VOLUME_TIMES);
    mVolumeSeekBar.setProgress(volume);

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_HEADSET_PLUG);
    // Listens for headset plug changes; onDestroy unregisters this receiver.
    mContext.registerReceiver(receiver, filter);

    mCurrentPlayTimeTextView = (TextView) findViewById(IdRes.playercurrentplaytime);

    // Runs before every frame and returns true so drawing goes on; each pass calls onViewPreDraw,
    // which calls showBufferView again.
    getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

      @Override
      public boolean onPreDraw() {

        isDraw = true;
        onViewPreDraw();
        return true;
      }
    });
  }

  /**
   * Strips HTML markup to plain text before showing the title; a null or empty title leaves the
   * previous one in place.
   */
  public void setTitle(String text) {
    if (!TextUtils.isEmpty(text)) {
      text = Html.fromHtml(text).toString();
      mTitleTextView.setText(PlayerViewUtils.getNewString(text));
    }
  }

  /**
   * Hook called on each pre-draw pass; by default it refreshes the loading panel.
   */
  protected void onViewPreDraw() {
    showBufferView();
  }

  // 刷新音量图标状态。
  private void refreshVolumeImage(int currentVolume) {
    // Takes the bar progress, not the stream volume, so any progress of 0 or less shows the mute
    // icons on both the button and the drag text.
    if (currentVolume <= 0) {
      mVolumeCheckBox.setButtonDrawable(DrawableRes.player_mute_sound_selector);
      PlayerViewUtils.setTextTopDrawables(mDragText, DrawableRes.mute, mContext);
    } else {
      mVolumeCheckBox.setButtonDrawable(DrawableRes.player_sound_selector);
      PlayerViewUtils.setTextTopDrawables(mDragText, DrawableRes.nonmute, mContext);
    }
  }

  /**
   * Stores the controller and subscribes to seek completion, which is what clears isSeeking.
   */
  @Override
  public void setMediaPlayer(IMediaPlayerController mediaPlayer) {
    mPlayer = mediaPlayer;
    mPlayer.setOnSeekCompleteListener(this);
  }

  /**
   * Counts as shown only when both bars are VISIBLE.
   */
  protected boolean isShow() {
    return mTopView.getVisibility() == VISIBLE && mBottomView.getVisibility() == VISIBLE;
  }

  /**
   * Clears the pressed look of the title area, shows the status bar and both bars, and queues the
   * auto-hide message.
   */
  @Override
  public void show() {
    pressTitle(false);
    setStatusBarShown(true);
    mTopView.setVisibility(VISIBLE);
    mBottomView.setVisibility(VISIBLE);
    startDelayHide();
  }

  /**
   * Also stops the quality flash and unchecks every panel checkbox, which closes their panels
   * through onCheckedChanged. Those callbacks queue new hide messages, so stopDelayHide has to run
   * last to cancel them.
   */
  @Override
  public void hide() {
    setStatusBarShown(false);
    mTopView.setVisibility(INVISIBLE);
    mBottomView.setVisibility(INVISIBLE);
    setQualityCheckBoxAnimation(false, null);
    setListChecked(false);
    stopDelayHide();
  }

  /**
   * Covers only the checkboxes that mutexCheckBox has added to the list.
   */
  protected void setListChecked(boolean isChecked) {
    for (CheckBox value : mCheckBoxList) {
      value.setChecked(isChecked);
    }
  }

  /**
   * Queues DELAY_HIDE_CONTROL to fire after DELAY_HIDE_TIME.
   */
  private void startDelayHide() {
    Message msg = mHandler.obtainMessage(DELAY_HIDE_CONTROL);
    mHandler.sendMessageDelayed(msg, DELAY_HIDE_TIME);
  }

  /**
   * Cancels every queued DELAY_HIDE_CONTROL message.
   */
  private void stopDelayHide() {
    mHandler.removeMessages(DELAY_HIDE_CONTROL);
  }

  // 设置是否显示状态栏
  private void setStatusBarShown(boolean shown) {
    // The status bar is toggled through FLAG_FULLSCREEN, and only when the context is an Activity.
    if (mContext instanceof Activity) {
      if (shown) {
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      } else {
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      }
    }
  }

  /**
   * Suggests switching sources with the default message.
   */
  final void toastSelectQuality() {
    toastSelectQuality(StringRes.select_play_source_to_nomal);
  }

  /**
   * Marks the hint as sent, shows the controls, flashes the quality button and shows a toast. The
   * animation start cancels a pending hint message and the animation end queues another one. While
   * buffering goes on, the hint repeats every DELAY_HIDE_TOAST_TIME until updateBuffer,
   * showPrepareView or showNetworkErrorView removes the message.
   */
  protected void toastSelectQuality(int resId) {
    isSendQuaityAnimation = true;
    Animation a = AnimationUtils.loadAnimation(mContext, AnimRes.animation_alpha);
    a.setAnimationListener(new AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
        mHandler.removeMessages(TOAST_QUAITY_ANIMATION);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        mHandler.sendEmptyMessageDelayed(TOAST_QUAITY_ANIMATION, DELAY_HIDE_TOAST_TIME);
      }
    });
    // Any earlier hide message is cancelled before show() queues a fresh one.
    stopDelayHide();
    show();
    setQualityCheckBoxAnimation(true, a);
    // No toast is shown when the host Activity is finishing.
    if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
      Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Does nothing when the button already runs the requested animation. Padding is read first and
   * set again after each background change, because setting a background resource can replace the
   * padding with the drawable's own padding.
   */
  protected void setQualityCheckBoxAnimation(boolean flash, Animation a) {
    if (mQualityCheckBox.getAnimation() != a) {
      int bottom = mQualityCheckBox.getPaddingBottom();
      int top = mQualityCheckBox.getPaddingTop();
      int right = mQualityCheckBox.getPaddingRight();
      int left = mQualityCheckBox.getPaddingLeft();
      if (flash) {
        mQualityCheckBox.setBackgroundResource(DrawableRes.player_panel_btton_flash);
        mQualityCheckBox.setPadding(left, top, right, bottom);
        mQualityCheckBox.startAnimation(a);
      } else {
        mQualityCheckBox.clearAnimation();
        mQualityCheckBox.setBackgroundResource(DrawableRes.player_panel_btton_selector);
        mQualityCheckBox.setPadding(left, top, right, bottom);
      }
    }
  }

  /**
   * Highest percent reported during the current buffering round: 0 at the start and BUFFER_END
   * once it has finished.
   */
  protected int lastBuffer;

  /**
   * The source label is cleared on every update. Reaching 100 ends buffering and cancels the
   * quality hint. 0 starts a new round. Any other value shows the panel and the highest percent so
   * far. In the last two cases the hint message is queued when isShowQuaityAnimation allows it.
   */
  @Override
  public void updateBuffer(int percent) {
    mSourceTextView.setText("");
    if (percent >= 100) {
      isVideoBuffer = false;
      hideBufferView();
      if (mHandler.hasMessages(TOAST_QUAITY_ANIMATION)) {
        mHandler.removeMessages(TOAST_QUAITY_ANIMATION);
      }
      lastBuffer = BUFFER_END;
    } else if (percent == 0) {
      lastBuffer = 0;
      isVideoBuffer = true;
      mBufferTextView.setText(StringRes.video_loading);
      changeBufferViewText(0);
      showBufferView();
      if (isShowQuaityAnimation()) {
        if (!mHandler.hasMessages(TOAST_QUAITY_ANIMATION)) {
          mHandler.sendEmptyMessageDelayed(TOAST_QUAITY_ANIMATION,
              DELAY_HIDE_TOAST_TIME);
        }
      }

    } else {
      isVideoBuffer = true;
      showBufferView();
      // Keeps the shown figure from going back: reports of 40 and then 30 both show 40.
      if (lastBuffer < percent) {
        lastBuffer = percent;
      }
      changeBufferViewText(percent);
      if (isShowQuaityAnimation()) {
        if (!mHandler.hasMessages(TOAST_QUAITY_ANIMATION)) {
          mHandler.sendEmptyMessageDelayed(TOAST_QUAITY_ANIMATION,
              DELAY_HIDE_TOAST_TIME);
        }
      }

    }
  }

  /**
   * Offers the quality hint only when it has not been sent yet, playback has already moved past
   * position 0, and the video's site list has a count above 1.
   */
  public boolean isShowQuaityAnimation() {
    return !isSendQuaityAnimation && mPlayer.getCurrentPosition() > 0
            && mPlayerInfo != null && mPlayerInfo.getVideoWebSite() != null
            && mPlayerInfo.getVideoWebSite().getCount() > 1;
  }

  /**
   * Local files never show the panel. A visible drag text hides it. Otherwise the animation is
   * restarted when the image holds something else, such as the error icon, or when the panel is
   * not visible, unless the pause image is on screen.
   */
  private void showBufferView() {
    if (mPlayerInfo == null || !mPlayerInfo.getIsLocalFile()) {
      if (mDragText.getVisibility() == VISIBLE) {
        mBufferView.setVisibility(GONE);
      } else if (!(mBufferImage.getDrawable() instanceof AnimationDrawable) || mBufferView.getVisibility() != VISIBLE) {
        if (mPauseImage.getVisibility() != VISIBLE) {
          mBufferView.setVisibility(VISIBLE);
          mBufferImage.setImageDrawable(mBufferAnim);
          mBufferAnim.start();
        }
      }
    }
  }

  /**
   * Hides the panel and stops the animation so it does not keep running off screen.
   */
  private void hideBufferView() {
    mBufferView.setVisibility(GONE);
    mBufferAnim.stop();
  }

  /**
   * Prepares for a new video: turns off the play button and the progress bar, cancels the quality
   * hint, resets playback state and uses an opaque background. The loading panel is shown here
   * only after the first draw; before that, the pre-draw hook shows it.
   */
  @Override
  public void showPrepareView() {
    setViewEnabled(false);
    mHandler.removeMessages(TOAST_QUAITY_ANIMATION);
    mProgressSeekBar.setEnabled(false);
    initData();
    isLoading = true;
		if (isDraw) {
			mBufferView.setVisibility(VISIBLE);
			mBufferImage.setImageDrawable(mBufferAnim);
			mBufferAnim.start();
		}
    setBackgroundColor(mContext.getResources().getColor(ColorRes.player_background_color));
    changeBufferViewText(0);
    // The source label is filled only when player data has already been set.
    if(mPlayerInfo != null){
      setSourceTextView(mPlayerInfo.getPlaySource());
    }
  }

  /**
   * Any nonzero percent only picks the branch; the figure shown is lastBuffer, so updateBuffer
   * must update lastBuffer before calling this.
   */
  private void changeBufferViewText(int percent) {
    if (percent == 0) {
      mBufferTextView.setText(mContext.getString(StringRes.video_loading));
    } else {
      StringBuilder value = new StringBuilder();
      value.append(mContext.getString(StringRes.already_download));
      value.append("  ").append(lastBuffer).append("%");
      mBufferTextView.setText(value.toString());
    }
  }

  /**
   * Setting isVideoBuffer lets checkBufferView bring the error panel back later. The panel is left
   * hidden while the pause image is visible.
   */
  public void showNetworkErrorView() {
    isVideoBuffer = true;
    mBufferAnim.stop();
    mBufferImage.setImageResource(DrawableRes.play_error_icon);
    mBufferTextView.setText(mContext.getResources().getString(StringRes.network_unKnow));
    mBufferView.setVisibility(mPauseImage.getVisibility() == VISIBLE ? GONE : VISIBLE);
    mHandler.removeMessages(TOAST_QUAITY_ANIMATION);
  }

  private void setViewEnabled(boolean enabled) {
    mPlayerCheckBox.setEnabled(enabled);
  }

  /**
   * The play checkbox listener is removed while it is checked, so this reset does not call
   * mPlayer.start through onCheckedChanged.
   */
  private void initData() {
    isSendQuaityAnimation = false;
    isPlayEndToast = false;
    isSeeking = false;
    setPlayProgressView(0);
    mPlayerCheckBox.setOnCheckedChangeListener(null);
    mPlayerCheckBox.setChecked(true);
    mPauseImage.setVisibility(GONE);
    mPlayerCheckBox.setOnCheckedChangeListener(this);
    mPlayDuration = 0;
    isVideoBuffer = false;
  }

  /**
   * Acts only while isLoading is set, so a second call in the same round changes nothing. It makes
   * the background transparent again and shows the controls.
   */
  @Override
  public void hidePrepareView() {
    MyLog.e("PlayerView","hidePrepareView() isLoading: " + isLoading);
		if (isLoading) {
			setViewEnabled(true);
      isLoading = false;
      setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));
      hideBufferView();
      mSourceTextView.setText("");
      mProgressSeekBar.setEnabled(true);
			show();
		}

  }

  @Override
  public void onError(int errorCode) {

  }

  /**
   * Unregisters the headset receiver and gives up audio focus. The quality popup is dismissed and
   * dropped only while the Activity is not finishing.
   */
  @Override
  public void onDestroy() {
    mContext.unregisterReceiver(receiver);
    PlayerViewUtils.abandonAudioFocus(mAudioManager, mContext);
    if (mQualityPopupWindow != null) {
      if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
        mQualityPopupWindow.dismiss();
        mQualityPopupWindow = null;
      }
    }
  }

  /**
   * Anything that is not a PlayerInfo is ignored. Network videos with site data get the quality
   * button, and catalog values 2 and 4 also get the episode list.
   */
  @Override
  public void setPlayerData(Object object) {
    if (object != null && object instanceof PlayerInfo) {
      PlayerInfo playerInfo = (PlayerInfo) object;
      mPlayerInfo = playerInfo;

      setSourceTextView(playerInfo.getPlaySource());

      VideoWebSite videoWebsite = playerInfo.getVideoWebSite();
      if (videoWebsite != null && !playerInfo.getIsLocalFile()) {
        ArrayList<WebsiteInfo> newWebSites = new ArrayList<WebsiteInfo>();
        newWebSites.addAll(videoWebsite.getWebsites());
        // When an episode is already playing, sites whose update count does not go past the play
        // count are dropped. With play count 5, a site at 5 is removed and one at 6 is kept. The
        // loop runs backwards, so a removal never shifts an entry it has not checked yet.
        if (mPlayerInfo.getPlayCount() > 0) {
          if (videoWebsite.getWebsites() != null && videoWebsite.getWebsites().size() > 0) {
            for (int i = newWebSites.size(); i > 0; i--) {
              WebsiteInfo siteInfo = newWebSites.get(i - 1);
              if (siteInfo.getUpdatedInfo() <= mPlayerInfo.getPlayCount()) {
                newWebSites.remove(siteInfo);
              }
            }
          }
        }
        // Fills the quality list from the filtered copy, so the site list held by VideoWebSite
        // stays unchanged.
        initQualityView(newWebSites.toArray());
        mQualityCheckBox.setText(videoWebsite.getSelectedWebsiteInfo().getWebsiteNameAndQuality());
        mQualityCheckBox.setOnCheckedChangeListener(this);

        mQualityCheckBox.setVisibility(VISIBLE);
      } else {
        mQualityCheckBox.setVisibility(GONE);
      }
      if ((playerInfo.getCatlog() == 2 || playerInfo.getCatlog() == 4)
          && videoWebsite != null) {
        initAntholotyView(videoWebsite.getSelectedWebsiteInfo());
        mAnthologyCheckBox.setOnCheckedChangeListener(this);
        mAnthologyCheckBox.setVisibility(VISIBLE);
      } else {
        mAnthologyCheckBox.setVisibility(GONE);
      }
      setTitle(playerInfo.getVideoTitle());
    }
  }

  /**
   * The play count doubles as the index of the current episode: the list scrolls to it and the
   * adapter highlights it.
   */
  private void initAntholotyView(WebsiteInfo websiteInfo) {
    PlayerAnthologyAdapter adapter = new PlayerAnthologyAdapter(mContext);
    mAnthologyListView.setAdapter(adapter);
    mAnthologyListView.setOnItemClickListener(PlayerView.this);
    mAnthologyListView.setOnScrollListener(PlayerView.this);
    mAnthologyListView.setSelection(mPlayerInfo.getPlayCount());
    adapter.setPlayIndex(mPlayerInfo.getPlayCount());
    adapter.setWebsiteInfo(websiteInfo);
    adapter.notifyDataSetChanged();
  }

  /**
   * Prefixes the source name with the video_source string; a null or empty name uses the
   * other_source string instead.
   */
  private void setSourceTextView(String sourcce) {
    String videoSource = mContext.getString(StringRes.video_source);
    String playSource = TextUtils.isEmpty(sourcce) ? (videoSource + mContext.getString(StringRes.other_source))
        : (videoSource + sourcce);
    mSourceTextView.setText(playSource);
  }

  /**
   * When the popup exists, its adapter is emptied and refilled. Otherwise a new list is built and
   * kept in qualityListView until createQualityPopupWindow wraps it.
   */
  protected void initQualityView(Object[] array) {
    if (mQualityPopupWindow != null) {
      ListView listView = (ListView) mQualityPopupWindow.getContentView();
      VideoSourceAdapter adapter = (VideoSourceAdapter) listView.getAdapter();
      adapter.reset();
      adapter.addItems(array);
    } else {
      qualityListView = new PopwindowListView(mContext);
      qualityListView.setCacheColorHint(0);
      qualityListView.setDivider(new ColorDrawable(mContext.getResources().getColor(
          ColorRes.translucent_black_color)));
      qualityListView.setDividerHeight(mContext.getResources().getDimensionPixelSize(DimenRes.common_1dp));
      qualityListView.setFadingEdgeLength(0);
      qualityListView.setOnScrollListener(this);
      qualityListView.setOnItemClickListener(this);
      VideoSourceAdapter adapter = createQualityAdapter();
      adapter.addItems(array);
      qualityListView.setAdapter(adapter);
    }
  }

  /**
   * Factory for the quality adapter; subclasses can return their own adapter.
   */
  protected VideoSourceAdapter createQualityAdapter() {
    return new VideoSourceAdapter(mContext, true);
  }

  /**
   * Returns null until initQualityView has built the list. The popup height is the view height
   * minus both bars, measured once when the popup is first created.
   */
  private PopupWindow createQualityPopupWindow() {
    if (qualityListView == null) {
      return null;
    }
    if (mQualityPopupWindow == null) {
      int width = mContext.getResources().getDimensionPixelSize(
    		  DimenRes.player_select_source_popupwindow);
      int height = getHeight() - mTopView.getHeight() - mBottomView.getHeight();
      mQualityPopupWindow = new PopupWindow(qualityListView, width, height);
      mQualityPopupWindow.setOutsideTouchable(true);
    }
    return mQualityPopupWindow;
  }

  /**
   * The episode list is told apart from the quality list by its id. Choosing the episode already
   * playing does nothing. A null item view hides the controls.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (parent.getId() == IdRes.anthology_list && parent.getVisibility() == VISIBLE) {
      if (position == mPlayerInfo.getPlayCount()) {
        return;
      }
      ((PlayerAnthologyAdapter) parent.getAdapter()).setPlayIndex(position);
      ((PlayerAnthologyAdapter) parent.getAdapter()).notifyDataSetChanged();

      changePlaySource();
      if (mPlayerViewListener != null) {
        mPlayerViewListener.playVideo(position);
      }
    } else {
      if (view == null) {
        hide();
        return;
      }
      if (mPlayerViewListener != null && parent.getVisibility() == VISIBLE) {
        selectQuality(parent, position);
      }
      mQualityCheckBox.setChecked(false);
    }
  }

  /**
   * Reacts when a different site is picked, or when the current one had failed. If the site has
   * fewer updates than the play count, only a toast appears; otherwise a failed site is set back
   * to loading, the player is reset and the listener gets both the old and the new site.
   */
  protected void selectQuality(AdapterView<?> parent, int position) {
    WebsiteInfo selectedWebsite = mPlayerInfo.getVideoWebSite().getSelectedWebsiteInfo();
    WebsiteInfo selectWebsite = (WebsiteInfo) parent.getAdapter().getItem(
        position);
    if (selectedWebsite != selectWebsite
        || selectWebsite.getStatus() == WebsiteStatus.STATUS_FAILED) {
      if (mPlayerInfo.getPlayCount() > selectWebsite.getUpdatedInfo()) {
        Toast.makeText(
            mContext,
            "\u201C" + selectWebsite.getWebsiteNameAndQuality() + "\u201D"
                + mContext.getString(StringRes.the_source_no_episode), Toast.LENGTH_SHORT).show();
      } else {
        mQualityCheckBox.setText(selectWebsite.getWebsiteNameAndQuality());
        if (selectWebsite.getStatus() == WebsiteStatus.STATUS_FAILED) {
          selectWebsite.setStatus(WebsiteStatus.STATUS_LOADING);
        }
        changePlaySource();
        mPlayerViewListener.changeQualityVideo(selectedWebsite, selectWebsite);
      }
    }
  }

  /**
   * Resets the player, when one is set, and goes back to the prepare state.
   */
  protected void changePlaySource() {
    if (mPlayer != null) {
      mPlayer.reset();
    }
    showPrepareView();
  }

  /**
   * The bar maximum equals the duration, so progress values and playback positions share the same
   * units.
   */
  @Override
  public void setDuration(int duration) {
    mPlayDuration = duration;
    TextView durationTextView = (TextView) findViewById(IdRes.playertotalplaytime);
    mProgressSeekBar.setMax(duration);
    durationTextView.setText(DateUtil.formatVideoDuration(duration));
  }

  /**
   * Any scroll of the quality or episode list queues a new auto-hide, so the controls stay up
   * while the user browses.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
      startDelayHide();
    } else {
      stopDelayHide();
      startDelayHide();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return super.dispatchKeyEvent(event);
  }

  /**
   * Sets or clears the pressed look of the three title-area views together.
   */
  private void pressTitle(boolean value) {
    mTitleTextView.setPressed(value);
    mBackImage.setPressed(value);
    mLiveSourceView.setPressed(value);
  }

  /**
   * Returns true in every branch except the gesture branch, where the gesture controller decides;
   * this view keeps the touch stream even when gestures are off.
   */
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    boolean result = true;
    int viewId = view.getId();
    if (viewId == IdRes.playerBackImage || viewId == IdRes.playervideotitle || viewId == IdRes.live_source_view) {
      // Title-area views are marked pressed on any event and call onClick on ACTION_UP.
      pressTitle(true);
      if (event.getAction() == MotionEvent.ACTION_UP) {
        onClick(view);
      }
    } else {
      switch (event.getAction()) {

        case MotionEvent.ACTION_UP: {
          // A tap without a swipe toggles the controls. A tap inside a visible control area leaves
          // them shown.
          if (!isMove) {
            if (isShow()) {
              if (!pointInControlView(event.getX(), event.getY())) {
                hide();
              }
            } else {
              show();
            }
            // This break skips the drag cleanup below, which is only needed after a swipe.
            break;
          } else {
            isMove = false;
          }
          setDragImageVisibility(GONE);
          mDragProgressTextView.setVisibility(View.GONE);
          // A horizontal swipe left a target, so the bar and time jump there and a seek is issued.
          if (mScrollProgress > -1) {
            setPlayProgressView(mScrollProgress);
            updateProgress(mScrollProgress, true);
            mScrollProgress = -1;
          }
          break;
        }
      }
      // Gestures work only while the play checkbox is checked and no video is loading.
      if (mPlayerCheckBox.isChecked() && !isLoading) {
        result = gestureController.onTouchEvent(event);
      }
    }
    return result;
  }

  /**
   * Hit-tests the bars, plus the episode list and the volume bar when they are visible; the
   * brightness bar is not included.
   */
  private boolean pointInControlView(float x, float y) {
    return PlayerViewUtils.isPointInsideView(x, y, mTopView)
        || PlayerViewUtils.isPointInsideView(x, y, mBottomView)
        || (mAnthologyListView.getVisibility() == VISIBLE && PlayerViewUtils.isPointInsideView(x,
            y, mAnthologyListView))
        || (mVolumeSeekBar.getVisibility() == VISIBLE && PlayerViewUtils.isPointInsideView(x, y,
            mVolumeSeekBar));
  }

  /**
   * Player updates are dropped while a seek is running, at position 0, and before a duration is
   * known.
   */
  @Override
  public void updatePlayProgress(int progress) {
    if (!isSeeking && progress > 0 && mProgressSeekBar != null && mPlayDuration > 0) {
      setPlayProgressView(progress);
    }
  }

  /**
   * Moves the bar and the elapsed time label together.
   */
  protected void setPlayProgressView(int progress) {
    mProgressSeekBar.setProgress(progress);
    mCurrentPlayTimeTextView.setText(DateUtil.formatVideoDuration(progress));
  }

  /** 点击事件 */
  @Override
  public void onClick(View view) {
    // The title area closes the player only while the controls are shown. The pause image resumes
    // playback by checking the play checkbox.
    int viewId = view.getId();
    if (viewId == IdRes.playervideotitle || viewId == IdRes.playerBackImage || viewId == IdRes.live_source_view) {
      if (mPlayerViewListener != null && isShow()) {
        mPlayerViewListener.finishPlayer();
      }
    } else if (viewId == IdRes.pauseImage) {
      mPlayerCheckBox.setChecked(true);
    }
  }

  /**
   * 当滑动条的进度改变时,调用该方法。
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Bar progress becomes stream volume by dividing by VOLUME_TIMES, and any nonzero progress
    // gives at least 1: progress 5 gives 0, which is raised to 1, and 37 gives 3.
    if (IdRes.player_Volume_seekBar == seekBar.getId()) {
      if (mAudioManager != null) {
        int volume = progress / VOLUME_TIMES;
        if (volume == 0 && progress > 0) {
          volume = 1;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        refreshVolumeImage(progress);
      }
      stopDelayHide();
      startDelayHide();
    } else if (IdRes.playerLightSeekBar == seekBar.getId()) {
      // When no video lightness has been stored yet, the system brightness state is saved before
      // the first change.
      if (LightnessControl.getVideoLightness(mContext) == -1) {
        initControlLight();
      }
      LightnessControl.setAndSaveLightness(mContext, progress);
      stopDelayHide();
      startDelayHide();
    } else {
      // Only drags by the user change mProgress and the time label; player updates pass through to
      // the end-of-video tip.
      mFromUser = fromUser;
      if (fromUser) {
        mProgress = progress;
        mCurrentPlayTimeTextView.setText(DateUtil.formatVideoDuration(progress));
      }
      playLastToast(progress, seekBar.getMax());
    }
  }

  /**
   * 当滑动条开始滑动时
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    stopDelayHide();
  }

  /**
   * 当滑动条停止滑动时
   */
  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // The seek happens when the finger lifts, not while dragging.
    updateProgress(mProgress, mFromUser);
    startDelayHide();
  }

  /**
   * Seeks only for changes made by the user, and sets isSeeking until onSeekComplete.
   */
  protected void updateProgress(int progress, boolean fromUser) {
    if (fromUser) {
      isSeeking = true;
      mPlayer.seekTo(progress);
    }
    stopDelayHide();
    startDelayHide();
    mProgress = 0;
  }

  /**
   * Near the end, for example at 593000 on a bar of 600000, it shows the next-episode tip when the
   * current site has at least one more update than the next play count. The flag is set even when
   * no tip is shown.
   */
  private void playLastToast(int progress, int duration) {
    if (mPlayerInfo != null && mPlayerInfo.getVideoWebSite() != null && !mPlayerInfo.getIsLocalFile()) {
      if (!isPlayEndToast) {
        if (progress > 0 && duration > 0 && (progress > (duration - PLAY_NEXT_INTERVAL))) {
          int catlog = mPlayerInfo.getCatlog();
          WebsiteInfo websiteInfo = mPlayerInfo.getVideoWebSite().getSelectedWebsiteInfo();
          if (websiteInfo != null
              && (catlog == 2 || catlog == 4)
              && (mPlayerInfo.getPlayCount() + 1) < websiteInfo.getUpdatedInfo()) {
            Toast.makeText(mContext, mContext.getString(StringRes.play_next_tips), Toast.LENGTH_SHORT)
                .show();
          }
          // 只在接近结尾时提示一次
          isPlayEndToast = true;
        }
      }
    }
  }

  /**
   * Acts only while buffering or in error, and not for local files: an overlay being VISIBLE hides
   * the loading panel, and any other value shows it and restarts the animation.
   */
  private void checkBufferView(int visibility) {
    if ((mPlayerInfo == null || !mPlayerInfo.getIsLocalFile()) && isVideoBuffer) {
      if (visibility == VISIBLE) {
        mBufferView.setVisibility(GONE);
      } else {
        mBufferView.setVisibility(VISIBLE);
        mBufferAnim.start();
      }
    }
  }

  /** CheckBox点击事件 */
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // Each branch that finishes normally restarts the auto-hide timer; the early returns skip it.
    int id = button.getId();
    if (id == IdRes.playerplaybutton) {
      /** 控制播放,停止操作 */
      if (isChecked) {
        // Checked means playing: start the player and hide the pause image.
        mPlayer.start();
        mPauseImage.setVisibility(GONE);
      } else {
        mPlayer.controllablePause();
        mPauseImage.setVisibility(VISIBLE);
      }
      checkBufferView(mPauseImage.getVisibility());
    } else if (id == IdRes.playervolumebutton) {
      /** 控制音量大小操作 */
      if (isChecked) {
        // A panel is not opened while the controls are hidden: the box is unchecked again, which
        // re-enters this method through the unchecked branch.
        if (uncheckIfControlsHidden(button)) {
          return;
        }
        mutexCheckBox((CheckBox) button);
        mVolumeSeekBar.setVisibility(VISIBLE);
      } else {
        mVolumeSeekBar.setVisibility(INVISIBLE);
      }
    } else if (id == IdRes.playerlightbutton) {
      /** 控制屏幕亮度操作 */
      if (isChecked) {
        if (uncheckIfControlsHidden(button)) {
          return;
        }
        mutexCheckBox((CheckBox) button);
        mLightSeekBar.setVisibility(VISIBLE);
      } else {
        mLightSeekBar.setVisibility(INVISIBLE);
      }
    } else if (id == IdRes.selectedQuality) {
      clickQualityCheckBox(button, isChecked);
    } else if (id == IdRes.playerbuttonAnthology) {
      if (isChecked) {
        if (uncheckIfControlsHidden(button)) {
          return;
        }
        mutexCheckBox((CheckBox) button);
        mAnthologyListView.setVisibility(VISIBLE);
        // Scrolls the episode list to the episode that is playing.
        mAnthologyListView.setSelection(mPlayerInfo.getPlayCount());
      } else {
        mAnthologyListView.setVisibility(GONE);
      }
    }
    stopDelayHide();
    startDelayHide();
  }

  /**
   * Checking the quality box stops its flash and opens the popup; unchecking it closes the popup.
   */
  private void clickQualityCheckBox(CompoundButton cb, boolean isChecked) {
    if (isChecked) {
      if (uncheckIfControlsHidden(cb)) {
        return;
      }
      mutexCheckBox((CheckBox) cb);
      setQualityCheckBoxAnimation(false, null);
      showQualityPopWindow(cb);
    } else {
      dismissQualityPopup();
    }
  }

  /**
   * Returns true after unchecking the box when the bars are not shown, telling the caller to stop.
   */
  private boolean uncheckIfControlsHidden(CompoundButton button) {
    if (!isShow()) {
      button.setChecked(false);
      return true;
    }
    return false;
  }

  /**
   * Anchors the popup under the top bar and moves it right by the view width minus the popup
   * width, so it lines up with the right edge. Exceptions from showing it are only printed.
   */
  private void showQualityPopWindow(View anchor) {

    if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
      if (mQualityPopupWindow == null) {
        mQualityPopupWindow = createQualityPopupWindow();
      }
      try {
        ListView listView = (ListView) mQualityPopupWindow.getContentView();
        mQualityPopupWindow.showAsDropDown(mTopView, (getWidth() - mQualityPopupWindow.getWidth()), 0);
        VideoSourceAdapter adapter = (VideoSourceAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();
        listView.setSelection(getSelectSourceIndex());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns 0 when no player data has been set.
   */
  protected int getSelectSourceIndex() {
    return mPlayerInfo == null ? 0 : mPlayerInfo.getVideoWebSite().getSelectedIndex();
  }

  private void dismissQualityPopup() {
    if (mQualityPopupWindow != null) {
      try {
        mQualityPopupWindow.dismiss();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * 开始调节屏幕亮度
   */
  public void startControlLight() {
    // Applies the stored video lightness, if there is one, after saving the system brightness
    // state.
    int currentLightness = LightnessControl.getVideoLightness(mContext);
    if (currentLightness != -1) {
      initControlLight();
      LightnessControl.setLightness(mContext, currentLightness);
    }
  }

  /**
   * Saves the system brightness and turns off automatic brightness if it was on, so
   * stopControlLight can restore both.
   */
  private void initControlLight() {
    systemLightness = LightnessControl.getSystemLightness(mContext);
    mIsAutoBrightness = LightnessControl.isAutoBrightness(mContext);
    if (mIsAutoBrightness) {
      LightnessControl.stopAutoBrightness(mContext);
    }
  }

  /** 停止调节屏幕亮度将其重置为系统默认值 */
  public void stopControlLight() {
    // Turns automatic brightness back on and restores the saved level, if one was saved.
    if (mIsAutoBrightness) {
      LightnessControl.startAutoBrightness(mContext);
    }
    if (systemLightness > -1) {
      LightnessControl.setSystemLisghtness(mContext, systemLightness);
    }
  }

  /**
   * Unchecks every other panel box so only one panel is open at a time, and adds a box the first
   * time it is seen, so each box is listed only once.
   */
  protected void mutexCheckBox(CheckBox cbk) {
    boolean flag = false;
    for (CheckBox value : mCheckBoxList) {
      if (value == cbk) {
        flag = true;
      } else {
        value.setChecked(false);
      }
    }
    if (!flag) {
      mCheckBoxList.add(cbk);
    }
  }

  public void setPlayViewListener(IPlayerViewListener l) {
    mPlayerViewListener = l;
  }

  /**
   * Shows the swipe target as elapsed time slash total time.
   */
  private void updateProgressTextView(int progress) {
    StringBuilder progressBuilder = new StringBuilder(15);
    progressBuilder.append(DateUtil.formatVideoDuration(progress));
    progressBuilder.append("/").append(DateUtil.formatVideoDuration(mProgressSeekBar.getMax()));
    mDragProgressTextView.setText(progressBuilder.toString());
  }

  /******************* 控制操作 ********************/

  @Override
  public void onScrollBegin(ScrollViewType viewType) {
    // Any swipe hides the controls first. Left-side vertical swipes show brightness, right-side
    // ones show volume, and horizontal swipes show the seek label and clear the old target.
    isMove = true;
    if (isShow()) {
      hide();
    }
    if (viewType == ScrollViewType.VERTICAL_LEFT) {
      PlayerViewUtils.setTextTopDrawables(mDragText, DrawableRes.light, mContext);
      setDragImageVisibility(VISIBLE);
      chageDragText(mLightSeekBar.getProgress(), mLightSeekBar);
    } else if (viewType == ScrollViewType.VERTICAL_RIGHT) {
      refreshVolumeImage(mVolumeSeekBar.getProgress());
      setDragImageVisibility(VISIBLE);
      chageDragText(mVolumeSeekBar.getProgress(), mVolumeSeekBar);
    } else if (viewType == ScrollViewType.HORIZONTAL) {
      mDragProgressTextView.setVisibility(View.VISIBLE);
      mScrollProgress = -1;
    }
  }

  /**
   * The loading panel is hidden while the drag text is visible and comes back after it hides.
   */
  private void setDragImageVisibility(int visibility) {
    mDragText.setVisibility(visibility);
    checkBufferView(visibility);
  }

  @Override
  public void onScrollLeft(float step, float total) {
    // Left-side vertical swipes change the brightness bar, whose listener applies the new
    // lightness.
    getMoveProgress(mLightSeekBar, step);
  }

  @Override
  public void onScrollRight(float step, float total) {
    // Right-side vertical swipes change the volume bar, whose listener sets the stream volume.
    getMoveProgress(mVolumeSeekBar, step);
  }

  @Override
  public void onScrollHorizontal(float step, float total) {
    // The offset is taken from total, as a fraction of the view width scaled by SLIDE_DISTANCE
    // / 2 (300000), and added to the current bar position. For example, 108 on a 1080-wide view
    // gives 0.1 * 300000 = 30000 units. The sum is then clamped to 0..max.
    int progress = (int) ((total / getWidth()) * ((float) (SLIDE_DISTANCE / 2)))
        + mProgressSeekBar.getProgress();
    int max = mProgressSeekBar.getMax();
    progress = Math.max(0, Math.min(max, progress));
    // Only stored here; the seek is issued on ACTION_UP in onTouch.
    mScrollProgress = progress;
    updateProgressTextView(mScrollProgress);
  }

  /**
   * Shows progress as a percentage of the bar maximum.
   */
  private void chageDragText(int progress, AbsSeekBar seekBar) {
    String percent = PlayerViewUtils.changeDoubleToPercent((double) (progress)
        / seekBar.getMax());
    mDragText.setText(percent);
  }

  /**
   * The step is converted from pixels to bar units through the bar height: 30 px on a bar 300 px
   * tall with a maximum of 150 moves it 15 units. Steps under 1 unit return PROGRESS_INIT. The
   * result is clamped to 0..max, and setProgress lets the bar's listener apply the change.
   */
  private int getMoveProgress(AbsSeekBar seekBar, float distance) {
    int progress = PROGRESS_INIT;
    int speed = (int) ((distance / seekBar.getHeight()) * seekBar.getMax());
    if (Math.abs(speed) >= 1) {
      int max = seekBar.getMax();
      progress = speed + seekBar.getProgress();
      progress = Math.max(0, Math.min(max, progress));
      seekBar.setProgress(progress);
      chageDragText(progress, seekBar);
    }
    return progress;
  }

  /**
   * Hides the controls and plays. If the play checkbox is unchecked, checking it starts the player
   * through onCheckedChanged.
   */
  @Override
  public void start() {
    if (mPlayerCheckBox != null) {
      hide();
      if (mPlayerCheckBox.isChecked()) {
        mPlayer.start();
      } else {
        mPlayerCheckBox.setChecked(true);
      }
    }
  }

  /**
   * Unchecking the play checkbox pauses through onCheckedChanged.
   */
  @Override
  public void pause() {
    if (mPlayerCheckBox != null) {
      mPlayerCheckBox.setChecked(false);
    }
  }

  /**
   * Shows the controls, enables the source buttons, shows the error text and keeps the controls up
   * by cancelling the hide. setQualityText checks the quality box while the bars are shown, so the
   * popup opens.
   */
  public void changePlayError() {
    show();
    if (mAnthologyCheckBox != null) {
      mAnthologyCheckBox.setEnabled(true);
    }
    mQualityCheckBox.setEnabled(true);
    setQualityText();
    mBufferTextView.setText(StringRes.qvod_play_error);
    showBufferView();
    if (mQualityPopupWindow != null && mQualityPopupWindow.isShowing()) {
      ListView listView = (ListView) mQualityPopupWindow.getContentView();
      BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
      adapter.notifyDataSetChanged();
    }
    stopDelayHide();
  }

  /**
   * Checking the box opens the quality popup when the controls are shown.
   */
  protected void setQualityText() {
    mQualityCheckBox.setChecked(true);
    mQualityCheckBox.setText(mPlayerInfo.getVideoWebSite().getSelectedWebsiteInfo()
        .getWebsiteNameAndQuality());
  }

  /**
   * Each key press moves the bar by max / VOLUME_TIMES units, which is clamped to 0..max: with max
   * 150, that is 15 units, or 1.5 stream steps. The bar's listener then sets the stream volume,
   * and the key still goes to super.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    int index = -1;
    switch (keyCode) {
      case KeyEvent.KEYCODE_VOLUME_DOWN:
        index = mVolumeSeekBar.getProgress() - mVolumeSeekBar.getMax() / VOLUME_TIMES;
        mVolumeSeekBar.setProgress((index < 0 ? 0 : index));
        break;
      case KeyEvent.KEYCODE_VOLUME_UP:
        index = mVolumeSeekBar.getProgress() + mVolumeSeekBar.getMax() / VOLUME_TIMES;
        mVolumeSeekBar.setProgress(index > mVolumeSeekBar.getMax() ? mVolumeSeekBar.getMax()
            : index);
        break;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Created when the view is constructed, so messages are handled on that thread's looper.
   */
  Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {

      switch (msg.what) {
        case DELAY_HIDE_CONTROL: {
          hide();
          break;
        }
        case TOAST_QUAITY_ANIMATION:
          toastSelectQuality();
          break;
      }
    }
  };

  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // ACTION_HEADSET_PLUG is a sticky broadcast, so the copy that arrives right after
      // registration is skipped. Only unplugging (state 0) pauses the player and the controls.
      if (Intent.ACTION_HEADSET_PLUG.equals(action) && !isInitialStickyBroadcast()
          && intent.getIntExtra("state", 0) == 0) {
        // The listener is removed while unchecking, so controllablePause is called once below and
        // not again through onCheckedChanged.
        mPlayerCheckBox.setOnCheckedChangeListener(null);
        mPlayerCheckBox.setChecked(false);
        mPlayerCheckBox.setOnCheckedChangeListener(PlayerView.this);
        mPauseImage.setVisibility(VISIBLE);
        if (mPlayer != null) {
          mPlayer.controllablePause();
        }
      }
    }
  };

  /**
   * Lets updatePlayProgress move the bar again.
   */
  @Override
  public void onSeekComplete(QihooMediaPlayer mp) {
    isSeeking = false;
  }
}
