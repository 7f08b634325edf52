// Stand-in for iFlytek MSC (text-to-speech engine): a silent device that logs what it says (tag SpeechSynthesizer); startSpeaking runs the listener's callbacks (begin, progress, completed) on the main thread.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;

    private Handler handler;
    private final Map<String, String> params = new HashMap<>();
    private SynthesizerListener listener;
    private Runnable pending;
    private boolean speaking;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return synthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    /**
     * Values are only stored in this stub; unlike iFlytek's engine, voice, speed, pitch and volume
     * change nothing, and nothing is written to tts_audio_path.
     */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** Speaks nothing aloud: reports the whole text as spoken, in the order a real run would. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        android.util.Log.i("SpeechSynthesizer", String.valueOf(text));
        this.listener = listener;
        speaking = true;
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                speaking = false;
                if (listener != null) {
                    int length = text == null ? 0 : text.length();
                    listener.onSpeakBegin();
                    // Progress jumps straight to 100 and onBufferProgress never fires here, unlike
                    // the real engine, which reports progress step by step.
                    listener.onSpeakProgress(100, 0, length);
                    listener.onCompleted(null);
                }
            }
        };
        handler = new Handler(Looper.getMainLooper());
        handler.post(pending);
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        speaking = false;
    }

    public void pauseSpeaking() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            if (listener != null) {
                listener.onSpeakPaused();
            }
        }
    }

    public void resumeSpeaking() {
        if (pending != null) {
            if (listener != null) {
                listener.onSpeakResumed();
            }
            handler.post(pending);
        }
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public synchronized boolean destroy() {
        stopSpeaking();
        if (synthesizer == this) {
            synthesizer = null;
        }
        return true;
    }
}
