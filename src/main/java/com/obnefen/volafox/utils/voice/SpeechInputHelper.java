/*
 * Runs a speech recognition session that writes recognised text into an EditText and swaps between
 * a speaking panel and an idle panel. The constructor finds a stop button and two spectrum views
 * inside the speaking panel and wires the button through SpeechStopClickListener back to
 * stopListening. startListening reapplies recognizer parameters from shared preferences; the
 * listener then appends each parsed result chunk, feeds volume to both spectrum views and toggles
 * the panels when speech begins and ends. release cancels and destroys the recognizer.
 */
package com.obnefen.volafox.utils.voice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.widget.view.SpectrumView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechInputHelper
{
    private EditText resultInput;
    private Context context;
    private SpeechRecognizer recognizer;

    private Toast toast;
    private SharedPreferences preferences;
    private SpectrumView leftWave;
    private SpectrumView rightWave;
    private TextView stopButton;
    private LinearLayout speakingLayout;
    private LinearLayout idleLayout;
    /**
     * Fallback for the asr_ptt parameter, used only when no iat_punc_preference is stored.
     */
    private String punctuation = "1";
    private String engineType = "cloud";
    /**
     * Result code of the most recent startListening call; a non-zero value means the session did
     * not start.
     */
    int errorCode = 0;

    private InitListener initListener = new InitListener()
    {
        @Override
        public void onInit(int code)
        {
            if (code != 0)
            {
                showMessage("初始化失败,错误码："+code);
            }
        }
    };

    private RecognizerListener recognizerListener = new RecognizerListener()
    {

        @Override
        public void onBeginOfSpeech()
        {
            showMessage("开始说话");
            updateLayouts(true);
        }

        @Override
        public void onError(SpeechError error)
        {
            showMessage(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech()
        {
            showMessage("结束说话");
            updateLayouts(false);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast)
        {
            // Results are dropped when there is no target field or the result string is empty, so
            // nothing is appended for them.
            if (resultInput == null || results == null) {
                return;
            }
            if (TextUtils.isEmpty(results.getResultString())) {
                return;
            }
            String text = SpeechInputHelper.parseResult(results.getResultString());
            // Each chunk is appended after existing text rather than replacing it, and the cursor
            // is then moved to the end so it follows the new text.
            resultInput.append(text);
            resultInput.setSelection(resultInput.length());
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data)
        {
            AppLogger.logMessage("返回音频数据："+data.length);
            // The volume is halved for each wave view, so a reported volume of 20 sends 10 to
            // both.
            leftWave.updateForward(volume / 2);
            rightWave.updateBackward(volume / 2);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj)
        {

        }
    };

    /**
     * Joins the w value of the first cw candidate in every ws entry, so
     * {"ws":[{"cw":[{"w":"hello"}]},{"cw":[{"w":"world"}]}]} gives "helloworld". Any parse error
     * is caught and printed, and whatever was gathered before it is returned, so malformed input
     * yields an empty or partial string instead of an exception.
     */
    public static String parseResult(String jsonString)
    {
        StringBuffer buffer = new StringBuffer();
        try
        {
            JSONTokener tokener = new JSONTokener(jsonString);
            JSONObject json = new JSONObject(tokener);

            JSONArray words = json.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++)
            {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                buffer.append(obj.getString("w"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * layout must be the speaking panel holding the stop button and both spectrum views, and
     * controlsLayout the idle panel; both are assigned before initRecognizer because it searches
     * speakingLayout for those children.
     */
    public SpeechInputHelper(EditText resultInput, Context context, LinearLayout layout, LinearLayout controlsLayout)
    {
        this.resultInput = resultInput;
        this.context = context;
        this.speakingLayout = layout;
        this.idleLayout = controlsLayout;
        initRecognizer();
    }

    void stopListening(View view)
    {
        recognizer.stopListening();
        updateLayouts(false);
    }

    /**
     * While speaking, the idle panel is only INVISIBLE and keeps its space; while idle, the
     * speaking panel is GONE and gives its space up.
     */
    private void updateLayouts(boolean isActive)
    {
        if (isActive)
        {
            speakingLayout.setVisibility(View.VISIBLE);
            idleLayout.setVisibility(View.INVISIBLE);
        }
        else
        {
            idleLayout.setVisibility(View.VISIBLE);
            speakingLayout.setVisibility(View.GONE);
        }
    }

    private void showMessage(String text)
    {
        toast.setText(text);
        toast.show();
    }

    private void initRecognizer()
    {
        recognizer = SpeechRecognizer.createRecognizer(JYApplication.getInstance(), initListener);
        preferences = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        stopButton = (TextView) speakingLayout.findViewById(R.id.iv_xun_already);
        leftWave = (SpectrumView) speakingLayout.findViewById(R.id.sv_left);
        rightWave = (SpectrumView) speakingLayout.findViewById(R.id.sv_right);
        stopButton.setOnClickListener(SpeechStopClickListener.create(this));
    }

    public void configureRecognizer()
    {
        recognizer.setParameter("params", null);
        recognizer.setParameter("engine_type", engineType);

        recognizer.setParameter("result_type", "json");
        // An en_us preference selects English with a null accent; any other stored value,
        // including the mandarin default, is sent as the accent under zh_cn.
        String lag = preferences.getString("iat_language_preference","mandarin");
        if (lag.equals("en_us"))
        {
            recognizer.setParameter("language", "en_us");
            recognizer.setParameter("accent", null);
        }
        else
        {
            recognizer.setParameter("language", "zh_cn");
            recognizer.setParameter("accent", lag);
        }

        // Both silence settings are read as strings, falling back to 4000 and 2000 when nothing is
        // stored.
        recognizer.setParameter("vad_bos", preferences.getString("iat_vadbos_preference", "4000"));
        recognizer.setParameter("vad_eos", preferences.getString("iat_vadeos_preference", "2000"));
        recognizer.setParameter("asr_ptt", preferences.getString("iat_punc_preference", punctuation));
        recognizer.setParameter("audio_format","wav");
        recognizer.setParameter("asr_audio_path", FileUtils.getCacheDir()+"/msc/iat.wav");
    }

    public void release()
    {
        if (recognizer != null)
        {
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    public void startListening()
    {
        // Parameters are reapplied on every start so preference changes take effect in the next
        // session.
        configureRecognizer();
        errorCode = recognizer.startListening(recognizerListener);
        if (errorCode != 0)
            showMessage("听写失败,错误码："+errorCode);
    }
}
