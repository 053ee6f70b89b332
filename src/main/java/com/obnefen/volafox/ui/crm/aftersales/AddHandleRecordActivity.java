/*
 * Screen for adding a handling record to a work order: the user types or dictates text, may attach
 * images and files through generic field views, and picks a handling stage on a separate screen.
 * The order id, current stage and stage extras arrive in the intent, and showStage applies a newly
 * chosen stage. Confirming collects the image and file field values and posts them with the text,
 * stage id and order id. On success it posts refresh events and finishes.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.activity.SelectStageActivity;
import com.obnefen.volafox.ui.field.definition.AttachmentField;
import com.obnefen.volafox.ui.field.definition.FieldConfig;
import com.obnefen.volafox.ui.field.definition.PictureField;
import com.obnefen.volafox.ui.field.view.AttachmentFieldView;
import com.obnefen.volafox.ui.field.view.PictureFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.voice.SpeechInputHelper;

import java.util.HashMap;
import java.util.Map;

public class AddHandleRecordActivity extends JYActivity {
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_add_image)
    ImageView iv_add_image;
    @BindView(R.id.iv_add_file)
    ImageView iv_add_file;
    @BindView(R.id.lin_other)
    LinearLayout linOther;
    @BindView(R.id.lin_wave)
    LinearLayout linWave;
    /**
     * Created in initViews rather than by view binding, and rendered there into the image and file
     * containers.
     */
    PictureFieldView imageField;
    AttachmentFieldView fileField;
    @BindView(R.id.tv_stage_name)
    TextView tvStageName;//处理阶段

    private SpeechInputHelper inputHelper;

    private String stage;
    /**
     * Set to -1 when the intent has no currStageId. This id is sent as workorderStage unless
     * another stage is chosen.
     */
    private int currStageId;// 当前工单阶段
    private String currStageName;// 当前工单阶段名称

    private String dataId = "";//工单id
    private String placeholder = "";
    private String defaultText = "";

    /**
     * The image button opens the picture field's own picker, while the file button opens a shared
     * attachment dialog. The stage row opens the stage selector screen.
     */
    @OnClick(value = {R.id.iv_xun_talk, R.id.iv_add_image, R.id.iv_add_file, R.id.ll_add_stage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_xun_talk:
                inputHelper.startListening();
                break;
            case R.id.iv_add_image:
                if (null != imageField) {
                    imageField.showPickDialog();
                }
                break;
            case R.id.iv_add_file:
                DialogUtils.showAttachmentPicker(self(), 0xC, helper);
                break;
            case R.id.ll_add_stage:
                openStageSelector();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_handle_record_layout);
        // Views must be bound before initViews, which reads mEtContent, tvStageName and the wave
        // and other layouts.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Any of these extras may be absent. A missing stage name shows a prompt, and a missing id
        // leaves currStageId at -1.
        stage = getIntent().getStringExtra("stage");
        currStageId = getIntent().getIntExtra("currStageId", -1);
        currStageName = getIntent().getStringExtra("currStageName");
        dataId = getIntent().getStringExtra("dataId");

        // Takes the content box and both layouts; it is released in onDestroy.
        inputHelper = new SpeechInputHelper(mEtContent, self(), linWave, linOther);
        setupToolbarTitle("处理记录");
        addRightMenu("确认", null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitRecord();
            }
        });

        LinearLayout layoutImage = (LinearLayout) findTypedView(R.id.layout_image);
        LinearLayout layoutFile = (LinearLayout) findTypedView(R.id.layout_file);

        PictureField pictureField = new PictureField();
        // The names "image" and "file" are the keys submitRecord later reads from the filled
        // parameter maps.
        imageField = (PictureFieldView) pictureField.createView("图片字段", "image", false);// 不必必填

        imageField.render(layoutImage, this);
        AttachmentField attachmentField = new AttachmentField();
        fileField = (AttachmentFieldView) attachmentField.createView("附件字段", "file", false);// 不必必填
        fileField.render(layoutFile, this);

        View divideLine = findTypedView(R.id.divider_content);

        // The image and file containers become visible only when a selection event arrives; the
        // stage event carries the chosen stage.
        helper.register("SELECT_PICTURE_TO_FIELD", AddHandleRecordFirstCallback.create(divideLine, layoutImage));
        helper.register("SELECT_ATTACHMENT_TO_FIELD", AddHandleRecordSecondCallback.create(divideLine, layoutFile));
        helper.register("ACTION_SELECT_STAGE_TO_ACTIVITY", AddHandleRecordResultCallback.create(this));

        if (!TextUtils.isEmpty(currStageName)) {
            tvStageName.setText(currStageName);
        } else {
            tvStageName.setText("请选择处理阶段");
        }
    }

    private void submitRecord() {
        Map<String, String> params = new HashMap<>();
        // A field that cannot fill its parameters stops the submission before any request is made.
        if (!imageField.fillParams(params)) {// 必填字段
            return;
        }
        // A missing key becomes an empty string, so imageJson is always sent.
        String images = params.get("image") == null ? "" : params.get("image");
        // Clearing the map lets the file field fill the same map without the image entry; the
        // image value is already kept in images.
        params.clear();
        if (!fileField.fillParams(params)) {// 必填字段
            return;
        }
        String file = params.get("file") == null ? "" : params.get("file");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("content", mEtContent.getText().toString());
        paramsMap.put("imageJson", images);
        paramsMap.put("fileJson", file);
        // String concatenation turns the int into text, so with no stage given this sends "-1".
        paramsMap.put("workorderStage", currStageId + "");
        paramsMap.put("dataId", dataId);

        RequestLauncher.postConvert(ServiceFactory.getAuthService().addWorkOrderRecord(paramsMap), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastMessage(self(), "添加记录成功");
                // Handlers registered under these two names are notified before this screen
                // closes.
                helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                helper.post("ACTION_COMMENT_CHANGE", "");
                self().finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToastMessage(self(), "添加记录失败");
            }
        });
    }

    /**
     * The current stage id is passed as the default selection. The choice comes back as an event,
     * not through onActivityResult, because the screen is opened with startActivity.
     */
    private void openStageSelector() {
        Intent intent = new Intent(self(), SelectStageActivity.class);
        intent.putExtra("stage", stage);
        intent.putExtra("SELECT_TYPE_DEFAULT", currStageId);
        startActivity(intent);
    }

    /**
     * Expects a FieldConfig whose type is the stage id and whose label is its display name. The id
     * replaces the value sent on submit.
     */
    void showStage(Object obj) {
        FieldConfig fieldConfig = (FieldConfig) obj;
        currStageId = fieldConfig.getType();
        tvStageName.setText(fieldConfig.getLabel());
    }

    /**
     * The event payload is ignored; the divider and the given container are simply made visible
     * and stay visible.
     */
    static void showImageSection(View divider, LinearLayout layout, Object obj) {
        divider.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }

    static void showFileSection(View divider, LinearLayout layout, Object obj) {
        divider.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only an OK result for this code posts the take-picture event, with an empty payload;
            // other codes and results are ignored.
            case 0x58:
                if (resultCode != RESULT_OK) {
                    return;
                }
                //getPhonePicture
                helper.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the field views and then the speech helper after the base teardown.
        imageField.clear();
        fileField.clear();

        if (inputHelper != null) {
            inputHelper.release();
        }
    }
}
