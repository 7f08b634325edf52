package com.example.administrator.sdsweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.Distinguish.Dialog_Distinguish;
import com.example.administrator.sdsweather.customview.ViewPagerFragment;
import com.example.administrator.sdsweather.main.four.FourFragment;
import com.example.administrator.sdsweather.main.three.main.ThreeFragment;
import com.example.administrator.sdsweather.main.two.TwoFragment;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * The main screen: four tab pages (home, weather, my farm, services) on a ViewPager, the speech
 * engine the pages read aloud with (justPlayText, isSpeaking, stopPlay) and the voice-command
 * dialog, opened by the broadcast "com.example.dengxiaoqing.sdsweather.distinguish".
 */
public class MainActivity extends AppCompatActivity {
    public static final String DISTINGUISH_ACTION = "com.example.dengxiaoqing.sdsweather.distinguish";

    private final List<ViewPagerFragment> pages = new ArrayList<>();
    private SpeechSynthesizer mTts;
    private SpeechRecognizer mIat;
    private Dialog_Distinguish distinguishDialog;

    private final InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
        }
    };

    private final BroadcastReceiver distinguishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDistinguish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, com.example.administrator.sdsweather.util.NotificationService.class));
        setContentView(R.layout.activity_main);
        SimpleMainFragment home = new SimpleMainFragment();
        home.init(this);
        pages.add(home);
        pages.add(new TwoFragment());
        pages.add(new ThreeFragment());
        pages.add(new FourFragment());
        final ViewPager pager = findViewById(R.id.mainViewPager);
        pager.setOffscreenPageLimit(pages.size());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        final int[] tabs = {R.id.mainTabOne, R.id.mainTabTwo, R.id.mainTabThree, R.id.mainTabFour};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index, false);
                }
            });
        }
        registerReceiver(distinguishReceiver, new IntentFilter(DISTINGUISH_ACTION));
    }

    /** Reads the Return's text aloud; the listener hears begin, progress and completion. */
    public void justPlayText(Return r, SynthesizerListener listener) {
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(this, initListener);
        }
        mTts.startSpeaking(String.valueOf(r.getO()), listener);
    }

    public boolean isSpeaking() {
        return mTts != null && mTts.isSpeaking();
    }

    public void stopPlay() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    /** Opens the voice-command dialog; its speak button starts a recognition run. */
    private void showDistinguish() {
        distinguishDialog = new Dialog_Distinguish();
        distinguishDialog.itemClickUnit(new kotlin.jvm.functions.Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                if ("click".equals(s)) {
                    startListening();
                } else if ("stop".equals(s)) {
                    stopPlay();
                }
                return Unit.INSTANCE;
            }
        });
        distinguishDialog.show(getFragmentManager(), "Dialog_Distinguish");
    }

    private void startListening() {
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(this, initListener);
        }
        mIat.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] data) {
            }

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                distinguishDialog.setClickSpeak("按 住 说 话");
                String text = parseResult(result.getResultString());
                distinguishDialog.addItemToRv(text, "1", "");
                distinguishDialog.getItemClickUnit().invoke(text);
            }

            @Override
            public void onError(SpeechError error) {
                distinguishDialog.setClickSpeak("按 住 说 话");
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    /** The words of an iFlytek dictation result, joined. */
    private static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray ws = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < ws.length(); i++) {
                text.append(ws.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            return "";
        }
        return text.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(distinguishReceiver);
        stopPlay();
    }
}
