/*
 * Hosts the four main pages in a ViewPager switched by four tab views, and owns the speech
 * synthesizer and recognizer that the pages and the voice dialog share. A DISTINGUISH_ACTION
 * broadcast opens a new Dialog_Distinguish whose callback routes command words and question text.
 * A recognition run fills the dialog with the heard text as it arrives. On its last part the run
 * uploads the recording and passes the text back through that same callback, so it is asked like
 * any other text. Answers are handled on the main thread, where they are shown and spoken. Both
 * engines are created lazily and released in onDestroy along with the receiver.
 */
package com.example.administrator.sdsweather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.sdsweather.Distinguish.Dialog_Distinguish;
import com.example.administrator.sdsweather.DistinguishUtil.JsonParser;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.customview.ViewPagerFragment;
import com.example.administrator.sdsweather.main.four.FourFragment;
import com.example.administrator.sdsweather.main.three.main.ThreeFragment;
import com.example.administrator.sdsweather.main.two.TwoFragment;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.model.sprcchRecordModel;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserNet;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.UpLoadUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;

/**
 * The main screen: four tab pages (home, weather, my farm, services) on a ViewPager, the speech
 * engine the pages read aloud with (justPlayText, isSpeaking, stopPlay) and the voice-command
 * dialog, opened by the broadcast "com.example.dengxiaoqing.sdsweather.distinguish", whose
 * questions it answers.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The receiver is registered for this action in onCreate and unregistered in onDestroy.
     */
    public static final String DISTINGUISH_ACTION = "com.example.dengxiaoqing.sdsweather.distinguish";

    /**
     * Pages are held in tab order, and both the pager adapter and the tab listeners index this
     * list, so tab i always shows pages.get(i).
     */
    private final List<ViewPagerFragment> pages = new ArrayList<>();
    /**
     * This stays null until the first justPlayText call, which is why isSpeaking and stopPlay
     * check for null.
     */
    private SpeechSynthesizer mTts;
    /**
     * The recognizer is created by the first startListening call.
     */
    private SpeechRecognizer mIat;
    /**
     * This is replaced on every broadcast, and answers and recognition results always go to the
     * newest dialog.
     */
    private Dialog_Distinguish distinguishDialog;

    /**
     * Both engines share this listener, and their init codes are not checked.
     */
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
        final SimpleMainFragment home = new SimpleMainFragment();
        // home is built here rather than by the pager, so the lifecycle callback below can match
        // it by identity, and init receives this activity before the page is added.
        home.init(this);
        // the daily greeting, once the home shows (FormalPlayVoice speaks it once a day)
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // The callback fires on every resume of home, including returns to it, not only on the
            // first show.
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f == home) {
                    home.FormalPlayVoice();
                }
            }
        }, false);
        pages.add(home);
        pages.add(new TwoFragment());
        pages.add(new ThreeFragment());
        pages.add(new FourFragment());
        final ViewPager pager = findViewById(R.id.mainViewPager);
        // A limit equal to the page count keeps all four pages alive, so the pager never destroys
        // a page's view when tabs switch.
        pager.setOffscreenPageLimit(pages.size());
        // The adapter hands out the instances in pages, and it asks getItem only for positions
        // that have no attached fragment yet.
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
            // The index is copied into a final local so that each listener keeps its own tab
            // position.
            final int index = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false switches the page without the scroll animation.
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
        // The Return's o field is turned into text with String.valueOf, so a non-string answer is
        // spoken as its toString form.
        mTts.startSpeaking(String.valueOf(r.getO()), listener);
    }

    public boolean isSpeaking() {
        // This returns false before any speech has been started, because the synthesizer does not
        // exist yet.
        return mTts != null && mTts.isSpeaking();
    }

    public void stopPlay() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    /** Opens the voice-command dialog; its speak button starts a recognition run. */
    private void showDistinguish() {
        // A fresh dialog is made on each broadcast, so the callbacks below reach only this one.
        distinguishDialog = new Dialog_Distinguish();
        distinguishDialog.itemClickUnit(new kotlin.jvm.functions.Function1<String, Unit>() {
            @Override
            public Unit invoke(String s) {
                // The callback carries either a command or question text: "click" starts
                // recognition, "stop" silences speech, and "init" is ignored. Anything else,
                // including the recognizer's final text, is sent to the server.
                if ("click".equals(s)) {
                    startListening();
                } else if ("stop".equals(s)) {
                    stopPlay();
                } else if (!"init".equals(s)) {
                    ask(s);
                }
                return Unit.INSTANCE;
            }
        });
        distinguishDialog.show(getFragmentManager(), "Dialog_Distinguish");
    }

    /** Asks the server with the home's place, crop, user and token; shows the answer and reads it aloud. */
    private void ask(String question) {
        // The place comes from the "Location_value" preferences. The request runs on the io
        // scheduler and its result arrives on the main thread, where the dialog's views can be
        // changed.
        RetrofitU.create().create(UserNet.class).getTalkText(question,
                SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude"),
                SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude"),
                SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "district"),
                MyApp.getSaveCropType(), MyApp.Userid, "", MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Return>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Return r) {
                        // Answers whose e is not 1 are dropped, and so is every answer once the
                        // dialog has no view, so no rows are added to it then.
                        if (r.getE() != 1 || distinguishDialog.getView() == null) {
                            return;
                        }
                        // an answer of pictures is the list of their names
                        if (r.getO() instanceof List) {
                            // A list of the two names a and b gives the content "a,b". The row is
                            // marked with isQuestions "4", and picture answers are not read aloud.
                            sprcchRecordModel.OBean.ListBean pictures = new sprcchRecordModel.OBean.ListBean();
                            pictures.setContent(TextUtils.join(",", (List<?>) r.getO()));
                            pictures.setIsQuestions("4");
                            distinguishDialog.addImageToRv(pictures);
                        } else {
                            // Text answers get a row of type "0" and are then read aloud with no
                            // listener.
                            distinguishDialog.addItemToRv(String.valueOf(r.getO()), "0", "");
                            justPlayText(r, null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error row is added only while the dialog has a view, and it is not
                        // spoken.
                        if (distinguishDialog.getView() != null) {
                            distinguishDialog.addItemToRv("网络异常，请稍后重试", "0", "");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * This collects the text of the current recognition run and is cleared at the start of each
     * run.
     */
    private final StringBuilder heard = new StringBuilder();
    /**
     * This is the dialog row that shows the heard text; it is null until the run's first part
     * arrives.
     */
    private sprcchRecordModel.OBean.ListBean heardRecord;

    private void startListening() {
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(this, initListener);
        }
        // Every run records to this same WAV path on external storage, and the upload at the end
        // reads it, so each run overwrites the previous recording.
        final String audioPath = Environment.getExternalStorageDirectory() + "/msc/iat.wav";
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, audioPath);
        heard.setLength(0);
        heardRecord = null;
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
                // a run hands its words on in parts: the question row grows with them
                heard.append(JsonParser.parseIatResult(result.getResultString()));
                String text = heard.toString();
                // The first part adds a row of type "1", and later parts replace it with the
                // longer text. For example, the parts "天气" then "怎么样" show "天气" and then "天气怎么样".
                heardRecord = heardRecord == null ? distinguishDialog.addItemToRv(text, "1", "")
                        : distinguishDialog.replaceItemToRv(text, "1", "");
                // On the last part the speak label is restored and the recording is uploaded with
                // the user id, the text and the question row. The text then goes through the
                // dialog's own callback, which sends it to ask unless it equals a command word.
                if (isLast) {
                    distinguishDialog.setClickSpeak("按 住 说 话");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", MyApp.Userid);
                    params.put("content", text);
                    UpLoadUtils.uploadVoice(MainActivity.this, audioPath, params, heardRecord);
                    distinguishDialog.getItemClickUnit().invoke(text);
                }
            }

            @Override
            public void onError(SpeechError error) {
                // A failed run only restores the button label, and any row already added for the
                // run stays.
                distinguishDialog.setClickSpeak("按 住 说 话");
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(distinguishReceiver);
        // Speech is stopped before the synthesizer is destroyed, and the recognizer is cancelled
        // before it is destroyed.
        stopPlay();
        if (mTts != null) {
            mTts.destroy();
        }
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }
}
