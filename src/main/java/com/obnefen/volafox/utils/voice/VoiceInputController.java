/*
 * Runs speech recognition for a text field inside a JYActivity that holds a keyboard layout and a
 * voice panel. Construction creates the recognizer, preferences and toast, but the panel views and
 * click handlers are bound only by attachToActivity, which must run before a session starts
 * because the recognition callbacks use the wave views and talk button it finds. Keyboard state
 * changes arrive through KeyboardStateAdapter, show or hide the voice panel and are passed on to
 * an optional listener. Tapping the panel starts a session, the done button stops it, and parsed
 * results are appended to the current field.
 */
package com.obnefen.volafox.utils.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.widget.keyboard.KeyboardRelativeLayout;
import com.obnefen.volafox.widget.view.SpectrumView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceInputController {
    private EditText resultInput;
    private Context context;
    private LinearLayout waveLayout;
    private SpeechRecognizer recognizer;

    private Toast toast;
    private SharedPreferences preferences;
    private SpectrumView leftWave;
    private SpectrumView rightWave;
    private TextView talkButton;
    private TextView doneButton;
    /**
     * Fallback for the asr_ptt parameter: "1" unless the flag constructor sets "0", and used only
     * when no iat_punc_preference is stored.
     */
    private String punctuation = "1";
    private String engineType = "cloud";
    int errorCode = 0;

    /**
     * Optional listener told of each keyboard state change after the voice panel visibility is
     * updated; null when detached.
     */
    KeyboardRelativeLayout.OnKeyboardStateChangedListener keyboardListener;

    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                showMessage("初始化失败,错误码：" + code);
            }
        }
    };

    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // Switches from the talk button to the wave display, which relies on attachToActivity
            // having bound these views.
            updateWaveVisibility(true);
        }

        @Override
        public void onError(SpeechError error) {
            showMessage(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            updateWaveVisibility(false);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Nothing is appended when there is no target field or the result string is empty.
            if (resultInput == null || results == null) {
                return;
            }
            if (TextUtils.isEmpty(results.getResultString())) {
                return;
            }
            String text = VoiceInputController.parseResult(results.getResultString());
            resultInput.append(text);
            resultInput.setSelection(resultInput.length());
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            AppLogger.logMessage("当前正在说话，音量大小：" + volume);
            // Half the volume goes to each wave view, so a volume of 30 sends 15 to both.
            leftWave.updateForward(volume / 2);
            rightWave.updateBackward(volume / 2);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Concatenates the w value of the first cw candidate in each ws entry, so
     * {"ws":[{"cw":[{"w":"good"}]},{"cw":[{"w":"day"}]}]} yields "goodday"; a parse error is
     * printed and the text collected so far is returned, which may be empty.
     */
    public static String parseResult(String jsonString) {
        StringBuffer buffer = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(jsonString);
            JSONObject json = new JSONObject(tokener);

            JSONArray words = json.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                buffer.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Only this constructor changes the punctuation fallback: true keeps "1" and false sets "0".
     */
    public VoiceInputController(EditText resultInput, Context context, boolean punctuationEnabled) {
        this.resultInput = resultInput;
        this.context = context;
        if (punctuationEnabled) {
            punctuation = "1";
        } else {
            punctuation = "0";
        }
        initRecognizer();
    }

    public VoiceInputController(EditText resultInput, Context context) {
        this.resultInput = resultInput;
        this.context = context;
        initRecognizer();
    }

    /**
     * The wave display is hidden immediately rather than waiting for onEndOfSpeech.
     */
    void stopListening(View view) {
        recognizer.stopListening();
        updateWaveVisibility(false);
    }

    /**
     * Called by KeyboardStateAdapter with the voice panel: true makes it VISIBLE and false
     * INVISIBLE, keeping its space, before the external listener receives the same value.
     */
    final void updateKeyboardState(RelativeLayout layout, boolean isActive) {
        if (isActive) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
        if (keyboardListener != null) {
            keyboardListener.onKeyboardStateChanged(isActive);
        }
    }

    void restartListening(View view) {
        startListening();
    }

    private void updateWaveVisibility(boolean isActive) {
        if (isActive) {
            waveLayout.setVisibility(View.VISIBLE);
            // In both branches exactly one of the wave layout and the talk button is visible while
            // the other is GONE.
            talkButton.setVisibility(View.GONE);
        } else {
            talkButton.setVisibility(View.VISIBLE);
            waveLayout.setVisibility(View.GONE);
        }
    }

    private void showMessage(String text) {
        toast.setText(text);
        toast.show();
    }

    private void initRecognizer() {
        recognizer = SpeechRecognizer.createRecognizer(JYApplication.getInstance(), initListener);
        preferences = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
    }

    /**
     * Clears the forwarded listener by going through attachToActivity, so the views are looked up
     * again and the keyboard handler and both click handlers are registered again.
     */
    public void detachKeyboardListener() {
        attachToActivity((KeyboardRelativeLayout.OnKeyboardStateChangedListener) null);
    }

    /**
     * Later results go to the new field; text already appended to the previous one stays there.
     */
    public void setResultInput(EditText editText) {
        this.resultInput = editText;
    }

    public void attachToActivity(KeyboardRelativeLayout.OnKeyboardStateChangedListener listener) {
        this.keyboardListener = listener;
        // context must be a JYActivity or this cast throws ClassCastException; both layouts are
        // then looked up in it by id.
        KeyboardRelativeLayout layout = (KeyboardRelativeLayout) ((JYActivity) context).findTypedView(R.id.layout_keyboard);
        RelativeLayout voiceLayout = (RelativeLayout) ((JYActivity) context).findTypedView(R.id.layout_voice);
        talkButton = ((TextView) voiceLayout.findViewById(R.id.iv_xun_talk));
        doneButton = ((TextView) voiceLayout.findViewById(R.id.iv_xun_already));
        leftWave = ((SpectrumView) voiceLayout.findViewById(R.id.sv_left));
        rightWave = ((SpectrumView) voiceLayout.findViewById(R.id.sv_right));
        waveLayout = ((LinearLayout) voiceLayout.findViewById(R.id.lin_wave));
        // The adapter keeps the voice panel so each keyboard change toggles it through
        // updateKeyboardState.
        layout.setOnKeyboardStateChangedListener(KeyboardStateAdapter.create(this, voiceLayout));
        voiceLayout.setOnClickListener(StartListeningClickListener.create(this));
        doneButton.setOnClickListener(VoiceStopClickListener.create(this));
    }

    public void configureRecognizer() {
        recognizer.setParameter("params", null);
        recognizer.setParameter("engine_type", engineType);

        recognizer.setParameter("result_type", "json");
        // An en_us preference selects English with a null accent; any other value, including the
        // mandarin default, is sent as the accent with zh_cn.
        String lag = preferences.getString("iat_language_preference", "mandarin");
        if (lag.equals("en_us")) {
            recognizer.setParameter("language", "en_us");
            recognizer.setParameter("accent", null);
        } else {
            recognizer.setParameter("language", "zh_cn");
            recognizer.setParameter("accent", lag);
        }

        // Silence settings are read from preferences as strings, falling back to 4000 and 2000.
        recognizer.setParameter("vad_bos", preferences.getString("iat_vadbos_preference", "4000"));
        recognizer.setParameter("vad_eos", preferences.getString("iat_vadeos_preference", "2000"));
        // A stored iat_punc_preference overrides the punctuation chosen in the constructor.
        recognizer.setParameter("asr_ptt", preferences.getString("iat_punc_preference", punctuation));
        recognizer.setParameter("audio_format", "wav");
        recognizer.setParameter("asr_audio_path", FileUtils.getCacheDir() + "/msc/iat.wav");
    }

    public void release() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    public void startListening() {
        // Configuring first means each session uses the current preferences.
        configureRecognizer();
        // A non-zero code means the session did not start and is shown as a toast.
        errorCode = recognizer.startListening(recognizerListener);
        if (errorCode != 0)
            showMessage("听写失败,错误码：" + errorCode);
    }
}
