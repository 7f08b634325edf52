/*
 * Checks two uses of speech. The read-aloud dialog shows its text, animates its play icon while
 * the synthesizer speaks and restores the still icon afterwards. The home screen logs a greeting
 * on its first launch of a day and keeps that day in MyApp as a yyyyMMdd string, so a second
 * launch on the same date logs no second greeting.
 */
package com.example.administrator.sdsweather.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.testing.AppTest;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayVoiceTest extends AppTest {

    @Test
    public void playReadsTheTextAloudAndThenShowsThePlayIconAgain() {
        // The dialog is shown from a bare FragmentActivity, so nothing else on screen affects it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Dialog_PlayVoice dialog = new Dialog_PlayVoice();
        dialog.setPlayContent("今天晴，最高气温12度，适宜小麦镇压");
        dialog.show(host.getSupportFragmentManager(), "Dialog_PlayVoice");
        waitUntil(() -> dialog.getView() != null);
        assertEquals("今天晴，最高气温12度，适宜小麦镇压",
                ((TextView) dialog.getView().findViewById(R.id.tv_playText)).getText().toString());

        ImageView play = dialog.getView().findViewById(R.id.playVideoImage);
        play.performClick();
        // While speech runs the background is an animation; once the synthesizer reports it is not
        // speaking, the background must come from the ic_play_one resource again.
        assertTrue(play.getBackground() instanceof AnimationDrawable);
        waitUntil(() -> !SpeechSynthesizer.getSynthesizer().isSpeaking());
        assertEquals(R.drawable.ic_play_one, Shadows.shadowOf(play.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theHomeGreetsOnceADay() {
        SharedPreferencesUtils.SavaSharedPreferences(RuntimeEnvironment.getApplication(), "select_city", "YINSI", "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> !ShadowLog.getLogsForTag("SpeechSynthesizer").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("SpeechSynthesizer").get(0).msg.startsWith("尊敬的用户您好"));
        // The expected value is today's date in the same pattern, so the check holds on whatever
        // day it runs.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), MyApp.getFormalPlayVoiceTime());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper runs whatever the second launch posted before the log is counted;
        // the count must still be 1.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("SpeechSynthesizer").size());
    }
}
