// Stand-in for iFlytek MSC (dictation engine): no microphone; a run ends with the text in system property iflytek.recognizer.text, or with a no-speech error when it is unset; the recording asked for (asr_audio_path) is a silent WAV.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The result text is handed over as one final RecognizerResult whose JSON has the dictation
 * shape {"sn":1,"ls":true,"ws":[{"cw":[{"w":"<text>"}]}]}: words in "ws", each word's
 * candidates in "cw", the candidate text in "w".
 */
public class SpeechRecognizer {
    public static final String TEXT_PROPERTY = "iflytek.recognizer.text";

    private static SpeechRecognizer recognizer;

    private Handler handler;
    private final Map<String, String> params = new HashMap<>();
    private Runnable pending;

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
        if (recognizer == null) {
            recognizer = new SpeechRecognizer();
        }
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public static SpeechRecognizer getRecognizer() {
        return recognizer;
    }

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

    public int startListening(final RecognizerListener listener) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                String text = System.getProperty(TEXT_PROPERTY);
                listener.onBeginOfSpeech();
                if (text == null || text.isEmpty()) {
                    listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                    return;
                }
                listener.onEndOfSpeech();
                saveRecording(params.get(SpeechConstant.ASR_AUDIO_PATH));
                listener.onResult(new RecognizerResult(resultJson(text)), true);
            }
        };
        handler = new Handler(Looper.getMainLooper());
        handler.post(pending);
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        // The run is posted whole, so stopping lets it deliver its result.
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }

    public boolean isListening() {
        return pending != null;
    }

    public synchronized boolean destroy() {
        cancel();
        if (recognizer == this) {
            recognizer = null;
        }
        return true;
    }

    /** Writes the run's recording, a WAV of no samples (16 kHz, 16-bit mono), where it was asked for. */
    private static void saveRecording(String path) {
        if (path == null) {
            return;
        }
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(0);
        java.io.File file = new java.io.File(path);
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(wav.array());
        } catch (java.io.IOException e) {
            // no recording then: the result is still handed over
        }
    }

    private static String resultJson(String text) {
        try {
            JSONObject candidate = new JSONObject().put("sc", 0).put("w", text);
            JSONObject word = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(candidate));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(word)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
