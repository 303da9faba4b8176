/*
 * Runs one voice-search session: onCreate builds the views and a QihooSpeechRecognizer with this
 * activity as its RecognitionListener, then starts listening at once. The recognizer's callbacks
 * drive the screen: onBufferReceived turns raw audio into a 0–100 level for SpeechAnimView,
 * onEndOfSpeech switches to the spinning loading view, and onResults or onError end the session.
 * setState is the one place that maps a VoiceState to button text, enabled flag, spinner and
 * animation visibility. On a final result the text is shown, and 500 ms later a
 * SpeechSearchRunnable receives it; the source string it adds to is read from the intent in
 * onResume.
 */
package com.qihoo.haosou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.haosou.config.AppSettings;
import com.qihoo.haosou.misc.HighlightUtil;
import com.qihoo.haosou.msearchpublic.util.LogUtil2;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.view.animation.SpeechAnimView;
import com.qihoo.speechrecognition.QihooSpeechRecognizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class SpeechActivity extends BaseActivity implements RecognitionListener {

    //语音识别实例
    QihooSpeechRecognizer recognizer = null;
    //是否使用服务端vad,默认使用服务端vad
    private boolean useEndPoint = true;
    //语义输入动画
    private SpeechAnimView animView = null;
    //等待动画
    private ImageView loadingView = null;
    //等待状态的旋转动画
    private RotateAnimation rotateAnim = null;

    /**
     * Hidden in onCreate, yet onBufferReceived still writes each computed level into it.
     */
    private TextView amplitudeText = null;
    private TextView resultText;
    private TextView suggestionText;

    String source;
    private Button statusButton;
    private Button closeButton;
    private Button voiceButton;
    private RelativeLayout voiceLayout;

    //当前的状态
    VoiceState state = VoiceState.LISTEN;
    /**
     * True until the listening prompt has been shown. The first buffer with level 50 or more
     * clears it, and only onError sets it back, so the prompt appears at most once between errors.
     */
    private boolean listeningShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme id 1 selects the night layout; setState repeats the same check to pick the night
        // button drawables.
        int type = AppSettings.getThemeId();
        if (type == 1) {
            setContentView(R.layout.activity_speech_night);
        } else {
            setContentView(R.layout.activity_speech);
        }

        //初始化界面内各个控件
        animView = (SpeechAnimView) findViewById(R.id.speech_anim_view);
        loadingView = (ImageView) findViewById(R.id.speech_voice_btn_loading);
        resultText = (TextView) findViewById(R.id.speech_recognize_result);
        suggestionText = (TextView) findViewById(R.id.speech_recognize_suggestion);
        statusButton = (Button) findViewById(R.id.speech_status);
        closeButton = (Button) findViewById(R.id.speech_close_btn);
        voiceButton = (Button) findViewById(R.id.voice_btn);
        voiceLayout = (RelativeLayout) findViewById(R.id.speech_voice_layout);

        amplitudeText = (TextView) findViewById(R.id.speech_tmp);
        amplitudeText.setVisibility(View.GONE);

        statusButton.setOnClickListener(new SpeechButtonClickListener(this));
        closeButton.setOnClickListener(new SpeechCloseClickListener(this));


        //初始化界面动画控件
        rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Spins the loading icon about its own centre, one turn every 500 ms at constant speed,
        // until setState calls clearAnimation.
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setDuration(500);
        //初始化语音识别实例,三个参数上下文，APPID,APPKEY.
        recognizer = QihooSpeechRecognizer.createSpeechRecognizer(this.getApplicationContext(),"YOUR_APP_ID",
                "YOUR_APP_KEY");
        // Registered before startRecognition, so callbacks from the first session reach this
        // activity.
        recognizer.setRecognitionListener(this);

        //启动服务端vad
        recognizer.SetBUsedEndPoint(useEndPoint);

        startRecognition();

    }

    @Override
    public void finish() {
        super.finish();
        // Every finish destroys the recognizer here; onDestroy skips its own destroy while
        // isFinishing is true, so the recognizer is released once.
        if (null != recognizer) {
            recognizer.destroy();
        }
    }

    /**
     * A destroy without finish (a rotation, or the system reclaiming the activity) releases the
     * recognizer here; the new activity makes its own.
     */
    @Override
    protected void onDestroy() {
        if (!isFinishing() && null != recognizer) {
            recognizer.destroy();
        }
        super.onDestroy();
    }

    //开启识别
    private void startRecognition() {
        // Cancelling first ends any session still running, so this can be called whether or not
        // the previous session has finished.
        recognizer.cancel();
        recognizer.startListening();
        startAnimation();
    }

    //开启动画
    final void startAnimation() {
        animView.start();
    }

    //识别动画
    private void startRecognizing() {
        // Called from onEndOfSpeech. setState(RECOGNIZE) runs last, so the screen ends with
        // animView INVISIBLE and the spinner running.
        animView.stop();
        loadingView.startAnimation(rotateAnim);
        animView.setVisibility(View.VISIBLE);
        setState(VoiceState.RECOGNIZE);

    }

    //设置状态
    public void setState(VoiceState state) {
        // Every case sets the status button, the spinner, animView visibility and the voice button
        // background, using night drawables when the theme id is 1. Only RECOGNIZE disables the
        // status button and uses the normal drawable. COMPLETE hides animView, while ERROR and
        // LISTEN show it. The field is assigned after the switch.
        switch (state) {
            case COMPLETE:
                statusButton.setEnabled(true);
                statusButton.setText(R.string.speech_recognized_successfully);
                loadingView.setVisibility(View.GONE);
                animView.setVisibility(View.INVISIBLE);
                int type = AppSettings.getThemeId();
                if (type == 1) {
                    voiceButton.setBackgroundResource(R.drawable.speech_voice_pressed_night);
                } else {
                    voiceButton.setBackgroundResource(R.drawable.speech_voice_pressed);
                }

                loadingView.clearAnimation();

                break;
            case ERROR:
                statusButton.setEnabled(true);
                statusButton.setText(R.string.speech_retry);
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);
                animView.setVisibility(View.VISIBLE);

                int type2 = AppSettings.getThemeId();
                if (type2 == 1) {
                    voiceButton.setBackgroundResource(R.drawable.speech_voice_pressed_night);
                } else {
                    voiceButton.setBackgroundResource(R.drawable.speech_voice_pressed);
                }
                break;
            case RECOGNIZE:
                statusButton.setEnabled(false);
                statusButton.setText(R.string.speech_recognizing);
                loadingView.setVisibility(View.VISIBLE);
                int type3 = AppSettings.getThemeId();
                if (type3 == 1) {
                    voiceButton.setBackgroundResource(R.drawable.speech_voice_normal_night);
                } else {
                    voiceButton.setBackgroundResource(R.drawable.speech_voice_normal);
                }
                loadingView.startAnimation(rotateAnim);
                animView.setVisibility(View.INVISIBLE);
                break;
            case LISTEN:
                statusButton.setEnabled(true);
                statusButton.setText(R.string.speech_ready_to_recognize);
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);
                animView.setVisibility(View.VISIBLE);

                int themeId = AppSettings.getThemeId();
                if (themeId == 1) {
                    voiceButton.setBackgroundResource(R.drawable.speech_voice_pressed_night);
                } else {
                    voiceButton.setBackgroundResource(R.drawable.speech_voice_pressed);
                }

                break;
            default:
                break;
        }
        this.state = state;
    }


    private void stopAnimation() {

        animView.stop();

    }

    //识别最终结果
    @Override
    public void onResults(Bundle results) {

        //停止动画
        stopAnimation();
        // A null bundle only stops the animation and leaves the state unchanged.
        if (null != results) {
            ArrayList<String> nbest_arrays = results.getStringArrayList("results_recognition");

            String request_id = results.getString("results_requestid");
            // The first entry of results_recognition is the answer. A missing or empty list, or an
            // empty first entry, shows the speech-timeout message greyed with the suggestion text,
            // the same screen as ERROR_SPEECH_TIMEOUT.
            if (null != nbest_arrays && nbest_arrays.size() > 0 && !TextUtils.isEmpty(nbest_arrays.get(0))) {
                String nbest = nbest_arrays.get(0);
                if (!TextUtils.isEmpty(nbest)) {
                    if (TextUtils.isEmpty(source)) {
                        source = "msearch_czapp_index_voice";
                    }
                    // source falls back to a fixed default when onResume found no src extra, then
                    // gets the request id and a voice flag appended. For example, a null source
                    // and request id 42 give msearch_czapp_index_voice&req_id=42&voice=1.
                    source = source + "&req_id=" + request_id + "&voice=1";

                    resultText.setText(nbest);
                    //显示识别文字,不显示提示文字
                    showText(nbest, false, false);
                    //不让使用者点击
                    setState(VoiceState.COMPLETE);
                    // The Handler binds to the calling thread's looper, so the search runs there
                    // 500 ms after the text and the COMPLETE state appear.
                    Handler handler = new Handler();
                    handler.postDelayed(new SpeechSearchRunnable(this, nbest), 500);
                }
            } else {
                LogUtil2.debug("no recognition result");
                setState(VoiceState.ERROR);
                showTextResource(R.string.speech_error_speech_timeout, true, true);
            }

        }

    }


    //错误信息
    @Override
    public void onError(int error) {
        // Every error stops the animation and re-arms listeningShown. Codes with no case, such as
        // ERROR_INSUFFICIENT_PERMISSIONS, keep speech_error_unknown. ERROR_SPEECH_TIMEOUT returns
        // early with a greyed message and the suggestion text; every other code shows its message
        // ungreyed.
        stopAnimation();
        listeningShown = true;
        int errorId = R.string.speech_error_unknown;

        // QihooSpeechRecognizer passes android.speech.SpeechRecognizer's error codes through.
        switch (error) {
            case SpeechRecognizer.ERROR_CLIENT:
                errorId = R.string.speech_error_client;
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                errorId = R.string.speech_error_no_match;
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                setState(VoiceState.ERROR);
                showTextResource(R.string.speech_error_speech_timeout, true, true);
                return;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                errorId = R.string.speech_error_recognizer_busy;
                break;
            case SpeechRecognizer.ERROR_SERVER:
                errorId = R.string.speech_error_server;
                break;

            case SpeechRecognizer.ERROR_NETWORK:
                errorId = R.string.speech_error_network;
                break;

            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                errorId = R.string.speech_error_network_timeout;
                break;

            case SpeechRecognizer.ERROR_AUDIO:
                errorId = R.string.speech_error_audio;
                break;

        }
        setState(VoiceState.ERROR);
        showTextResource(errorId, false, false);
    }


    /*显示识别文字, gray为true时文字置灰, btn为true时显示提示文字*/
    public void showText(String text, boolean gray, boolean btn) {
        // Greying works by disabling resultText. The suggestion is shown, and voiceLayout hidden,
        // only when btn is true and the suggestion is GONE; otherwise a visible suggestion is
        // hidden and voiceLayout is shown. Example: two calls in a row with btn true first show
        // the suggestion, then hide it.
        resultText.setEnabled(!gray);
        resultText.setText(text);

        if (btn && suggestionText.getVisibility() == View.GONE) {
            suggestionText.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
        } else if (suggestionText.getVisibility() == View.VISIBLE) {
            suggestionText.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
        } else {
            voiceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same visibility rules as showText, but takes the message from a string resource.
     */
    public void showTextResource(int resId, boolean gray, boolean btn) {
        resultText.setEnabled(!gray);
        resultText.setText(resId);

        if (btn && suggestionText.getVisibility() == View.GONE) {
            suggestionText.setVisibility(View.VISIBLE);
            voiceLayout.setVisibility(View.GONE);
        } else if (suggestionText.getVisibility() == View.VISIBLE) {
            suggestionText.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
        } else {
            voiceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        //没有录音数据时不更新
        if (null == buffer || 0 == buffer.length) {
            return;
        }

        int amp = 0;
        //根据buffer计算amplitude,并修改size
        if (null != buffer && 0 != buffer.length) {
            // Bytes are read as little-endian 16-bit samples. asShortBuffer drops an odd trailing
            // byte, so a one-byte buffer yields no samples.
            final ByteBuffer bf = ByteBuffer.wrap(buffer, 0, buffer.length);
            bf.order(ByteOrder.LITTLE_ENDIAN);
            final ShortBuffer sf = bf.asShortBuffer();
            final short[] sdata = new short[sf.remaining()];

            sf.get(sdata, 0, sdata.length);

            //计算振幅
            for (int i = 0; i < sdata.length; i++) {
                // 先取绝对值，再累加求和然后取平均除以10,size是为了控制在0-100之间
                if (sdata[i] > 0) {
                    amp = amp + sdata[i];
                } else {
                    amp = amp - sdata[i];
                }

            }
            // Dividing by the length plus one keeps the divisor non-zero when no samples were
            // read. Example: samples 100 and -300 sum to 400, and 400 / 3 = 133; clamping to
            // 0–1000 and dividing by 10 gives level 13, within 0–100.
            amp = amp / (sdata.length + 1);

            //归一
            amp = Math.max(amp, 0);
            amp = Math.min(amp, 1000);
            amp = amp / 10;

        }

        // Level 50 means a mean absolute sample of about 500.
        if (listeningShown && amp >= 50) {
            listeningShown = false;
            showTextResource(R.string.speech_listening, false, false);
        }

        String ampString = "振幅: "+amp;
        amplitudeText.setText(ampString);

        //画动画，添加振幅数值
        animView.setAmplitude(amp);


    }

    /**
     * End of speech moves the screen to RECOGNIZE; onResults or onError then leaves that state.
     */
    @Override
    public void onEndOfSpeech() {
        startRecognizing();
    }

    //中间结果
    @Override
    public void onPartialResults(Bundle results) {
        // A partial hypothesis replaces the text greyed, without the suggestion; an empty one is
        // ignored, so the earlier text stays.
        if (results != null) {
            ArrayList<String> results_recognition = results.getStringArrayList("results_recognition");
            String text = null;
            if (results_recognition != null && results_recognition.size() > 0) {
                text = results_recognition.get(0);
            }
            if (!TextUtils.isEmpty(text)) {
                showText(text, true, false);
            }
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        showTextResource(R.string.speech_pls_speak, false, false);
    }

    /**
     * The level display is driven by onBufferReceived, so this callback is left empty.
     */
    @Override
    public void onRmsChanged(float rmsdB) {


    }

    @Override
    protected void onResume() {
        super.onResume();

        // source is re-read on every resume, replacing any value that onResults extended. A
        // quick_search extra equal to quick_search triggers HighlightUtil.onQuickSearch. An
        // exception while reading the extras is logged.
        Intent intent = getIntent();
        if (null != intent) {
            try {
                source = intent.getStringExtra("src");
                String moreSearch = intent.getStringExtra("quick_search");
                if (!TextUtils.isEmpty(moreSearch) && moreSearch.equals("quick_search")) {
                    HighlightUtil.onQuickSearch(this);
                }
            } catch (Exception e) {
                LogUtil2.error(e);
            }



        }

    }
}
