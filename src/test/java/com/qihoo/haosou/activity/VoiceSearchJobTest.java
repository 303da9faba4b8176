package com.qihoo.haosou.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.haosou.fragment.BrowserFragment;
import com.qihoo.haosou.fragment.MainFragment;
import com.qihoo.haosou.subscribe.v_yuletoutiao.R;
import com.qihoo.haosou.testing.FromStart;
import com.qihoo.haosou.view.MenuItemView;
import com.qihoo.haosou.view.searchview.WebviewInstance;
import com.qihoo.haosou.view.searchview.WebviewManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** Voice search from the search bar's voice button: an error offers a retry, a recognized phrase opens its results. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchJobTest {
    private final FromStart start = new FromStart();

    @After
    public void tearDown() {
        start.close();
    }

    @Test
    public void anErrorOffersRetryAndARecognizedPhraseOpensItsResults() throws Exception {
        BrowserActivity browser = start.open(BrowserActivity.class, new Intent(Intent.ACTION_MAIN));
        ViewGroup tabs = (ViewGroup) browser.findViewById(R.id.main_fragments_menubar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((MenuItemView) tabs.getChildAt(i)).getName().equals(browser.getString(R.string.main_fragment_find_name))) {
                tabs.getChildAt(i).performClick();
            }
        }
        FromStart.idle();
        ((MainFragment) browser.getCurrentFragment()).getCurrentFragment().getView()
                .findViewById(R.id.search_view_title).performClick();
        FromStart.idle();
        browser.getCurrentFragment().getView().findViewById(R.id.search_voice_btn).performClick();
        SpeechActivity speech = start.next(SpeechActivity.class);

        ShadowSpeechRecognizer recognizer = Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        TextView text = (TextView) speech.findViewById(R.id.speech_recognize_result);
        Button status = (Button) speech.findViewById(R.id.speech_status);
        assertEquals(speech.getString(R.string.speech_error_no_match), text.getText().toString());
        assertEquals(speech.getString(R.string.speech_retry), status.getText().toString());

        status.performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<String>(Arrays.asList("weather today")));
        recognizer.triggerOnResults(results);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(speech.isFinishing());

        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("fromvoice"));
        browser.onNewIntent(intent);
        long end = System.currentTimeMillis() + 10000;
        WebviewInstance page;
        while ((page = WebviewManager.getInstance().getCurrent()) == null && System.currentTimeMillis() < end) {
            FromStart.idle();
            Thread.sleep(20);
        }
        assertTrue(browser.getCurrentFragment() instanceof BrowserFragment);
        String url = page.getUrl();
        assertTrue(url, url.startsWith("http://m.searchportal.example/s?q=weather+today&src=msearch_czapp_result_voice&req_id="));
        assertTrue(url, url.contains("&voice=1"));
    }

    @Test
    public void aTurnedVoiceScreenReleasesItsRecognizerAndListensWithANewOne() {
        SpeechActivity speech = start.open(SpeechActivity.class, new Intent());
        SpeechRecognizer first = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // Turning the screen releases the recognizer it listened with; the new screen listens with its own.
        speech.recreate();
        FromStart.idle();
        assertTrue(Shadows.shadowOf(first).isDestroyed());
        SpeechRecognizer second = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotSame(first, second);
        assertFalse(Shadows.shadowOf(second).isDestroyed());
    }
}
