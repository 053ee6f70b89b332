// Stand-in for the iFlytek speech SDK (not served; no speech cloud or microphone here): a session hears nothing: it begins, ends and reports that no speech came.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    /** Error code of a session in which nothing was heard. */
    private static final int ERROR_NO_SPEECH = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        return new SpeechRecognizer();
    }

    public void setParameter(String key, String value) {
    }

    /**
     * @return 0: the session started
     */
    public int startListening(RecognizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            listener.onBeginOfSpeech();
            listener.onEndOfSpeech();
            listener.onError(new SpeechError(ERROR_NO_SPEECH, "没有听到声音"));
        });
        return 0;
    }

    public void stopListening() {
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
