/*
 * Lets the user write a summary for the visit record named by the DATA_ID extra. The draft text is
 * cached in app prefs under the visit-record business type with the key "visitsummary". It is
 * restored in onCreate and written back in every onPause. The Save menu posts the summary; on
 * success the text is cleared before finishing, so the pause that follows caches an empty draft.
 * Then the detail screen is told to refresh.
 */
package com.obnefen.volafox.ui.visit.record;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.AppCachePrefs;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;

import java.util.HashMap;

/**
 * 类的作用: 拜访记录内, 新增拜访总结界面
 */
public class AddVisitSummaryActivity extends JYActivity {
    /**
     * Assigned by the generated view binding from the tv_summary view.
     */
    @BindView(R.id.tv_summary) EditText edit_content;
    private VoiceInputController summaryAutoSaver;
    /**
     * Overwritten in onCreate by getStringExtra, which gives null when the extra is absent.
     */
    private String dataId = "";

    /**
     * Handler for the right-hand Save menu item; it only submits.
     */
    private void onBackClick(View view) {
        submitSummary();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_summary);
        setupToolbarTitle("拜访总结");
        addRightMenu("保存", null, this::onBackClick);


        // 缓存
        edit_content.setText(AppCachePrefs.getAreaCache("" + JYBusinessType.VISIT_RECORD.getBusinessType(), "visitsummary"));
        // Moves the cursor to the end of the restored draft.
        edit_content.setSelection(edit_content.getText().length());
        dataId = getIntent().getStringExtra("DATA_ID");

        summaryAutoSaver = new VoiceInputController(edit_content, self());
        summaryAutoSaver.detachKeyboardListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only if it was created in onCreate.
        if (summaryAutoSaver != null) summaryAutoSaver.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 缓存
        AppCachePrefs.saveAreaCache("" + JYBusinessType.VISIT_RECORD.getBusinessType(), edit_content.getText().toString(), "visitsummary");
    }

    public void submitSummary() {
        // Blank or whitespace-only text is rejected, but the untrimmed text is what gets sent.
        if (StringUtils.isEmpty(edit_content.getText().toString().trim())) {
            ToastUtils.showToastMessage(self(), "拜访总结不能为空");
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("dataId", dataId);
        map.put("summary", edit_content.getText().toString());

        RequestLauncher.postConvert(
                ServiceFactory.getAuthService().addVisitRecordSummary(map)
                , new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Clearing before finish makes the onPause cache write store an empty
                        // draft, so a saved summary is not restored next time.
                        edit_content.setText("");
                        ToastUtils.showToastMessage(self(), "保存成功");
                        helper.post("ACTION_REFRESH_VISIT_RECORD_DETAIL", "");
                        finish();
                    }
                });
    }


}
