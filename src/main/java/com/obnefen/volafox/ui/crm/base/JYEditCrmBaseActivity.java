/*
 * Base screen for editing one CRM record. onCreate reads BUSINESS_ID and DATA_ID, lets the
 * subclass set up views, then asks createDetailCall for field definitions, builds renderers with
 * FieldFactory and draws each into linContainer in response order. The confirm button runs
 * validateForm, then collects id, businessId, subclass extras and each field's values into one map
 * and sends it through createSubmitCall; success shows a toast, posts two refresh events and
 * closes the screen. The fields list is shared by loading, submission, onActivityResult (which
 * pushes a picked customer into related fields) and onDestroy. onFocusChanged hands the EditText
 * that gained focus to the voice input controller.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.listener.EditorListener;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.BillInfoFieldView;
import com.obnefen.volafox.ui.field.view.ConsigneeFieldView;
import com.obnefen.volafox.ui.field.view.ProductFieldView2;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 修改CRM模块信息
 */
public abstract class JYEditCrmBaseActivity extends JYActivity {
    /**
     * Replaced as a whole when the detail response arrives. Until then it is empty, so a submit at
     * that point sends only id, businessId and the subclass extras.
     */
    protected ArrayList<FieldRenderer> fields = new ArrayList<>(); // 字段的集合
    /**
     * Set to -1 when the intent has no BUSINESS_ID extra. It is sent as a string in both requests
     * and chooses the refresh action posted after saving.
     */
    protected int businessId; // businessId
    /**
     * onCreate overwrites this with the DATA_ID extra, which is null when absent, so the empty
     * default does not last past onCreate.
     */
    protected String dataId = ""; // 对应id

    @BindView(R.id.lin_container)
    LinearLayout linContainer;

    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Starts with no result input; it only gets a target through onFocusChanged.
     */
    VoiceInputController inputWatcher;

    /**
     * 对编辑后的内容的提交
     */
    public abstract Observable<String> createSubmitCall(Map<String, String> params);

    /**
     * 用于加载详情内容
     */
    public abstract Observable<String> createDetailCall(Map<String, String> params);

    // 初始化view
    public abstract void initView();

    /**
     * Runs after id and businessId are put and before the fields fill the map, so a field that
     * writes the same key overwrites an extra added here.
     */
    protected void fillExtraParams(Map<String, String> params) {

    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
     */
    protected void setSureButtonHidden(boolean hide) {
        if (hide) {
            btnSure.setVisibility(View.INVISIBLE);
        } else {
            btnSure.setVisibility(View.VISIBLE);
        }
    }

    public abstract void onFieldCreated(FieldRenderer fieldRenderer);

    /**
     * Called right after a field is rendered into the container, before the relation and subtable
     * adjustments in loadDetail.
     */
    public void onFieldBound(FieldRenderer fieldRenderer) {
    }

    /**
     * Only gaining focus changes the target; losing focus leaves the last focused EditText as the
     * voice input target.
     */
    final void onFocusChanged(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            inputWatcher.setResultInput(editText);
        }
    }

    /**
     * Subclasses may override this. The default posts the business-specific refresh action and
     * then the details refresh action, both with empty payloads, before closing.
     */
    public void onSaveSuccess() {
        ToastUtils.showToastMessage(this, "修改成功");
        helper.post(WorkH5Urls.getRefreshAction(businessId), "");
        // 刷新详情页面
        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        finish();
    }

    /**
     * 配置界面layout
     */
    protected void setContentLayout() {
        // Subclasses may supply another layout, but the generated binding requires views with the
        // ids lin_container and btn_sure.
        setContentView(R.layout.activity_edit_crm_layout);
    }

    void toggleSureButton(boolean hide) {
        setSureButtonHidden(hide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView and loadDetail, which work on the bound
        // container.
        setContentLayout();
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        dataId = getIntent().getStringExtra("DATA_ID");
        initView();
        loadDetail();
        // The controller is built after the detail request has been started and receives its input
        // target only through focus changes.
        inputWatcher = new VoiceInputController(null, self());
        inputWatcher.attachToActivity(EditCrmKeyboardListener.create(this));
    }

    /**
     * Sends businessId and id to the subclass's detail call and turns the reply into field
     * renderers.
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("id", dataId);
        RequestLauncher.postConvert(createDetailCall(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                AppLogger.logInfo(response);
                try {
                    JSONArray fieldData = null;
                    // Two reply shapes are accepted. For example {"list":[...]} reads the array
                    // from the list key, while [...] is parsed directly. An object without list
                    // yields an empty string, and parsing that as an array throws JSONException.
                    if (response.startsWith("{")) {
                        JSONObject resBody = new JSONObject(response);
                        fieldData = new JSONArray(resBody.optString("list"));
                    } else {
                        fieldData = new JSONArray(response);
                    }
                    // Old renderers are dropped from the list, not cleared.
                    fields = FieldFactory.createFields(fieldData);
                    for (int i = 0; i < fields.size(); i++) {
                        FieldRenderer field = fields.get(i);
                        // The subclass sees each field before its focus callback is attached and
                        // before it is drawn, so it can configure the field first.
                        onFieldCreated(field);

                        // Only editor fields are linked to focus tracking, which is how the voice
                        // input finds its target.
                        if (field instanceof EditorListener) {
                            EditorListener editor = (EditorListener) field;
                            editor.setFocusCallback(EditCrmEditTextListener.create(JYEditCrmBaseActivity.this));
                        }
                        // Rendering appends to linContainer, so fields appear in the same order as
                        // in the response.
                        field.render(linContainer, self());
                        onFieldBound(field);
                        // 客户关系字段不可点击问题
                        if (FieldTypeMatcher.isFieldType(field, "fieldRelation") &&
                                !StringUtils.isEmpty(((RelationField) field).getSelectedId())) {
                            ((BaseFieldView) field).setClickable(false);
                        } else if (FieldTypeMatcher.isFieldType(field, "fieldRelation")) {
                            // A relation field without a selected id is assumed to carry a
                            // BusinessCustomerField model. Only customer-type relations get this
                            // screen's businessId as funBusinessId.
                            BusinessCustomerField entry = (BusinessCustomerField) ((BaseFieldView) field).getFieldModel();
                            if (entry.getBusinessType() == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
                                ((RelationField) field).setFunBusinessId(businessId);
                            }
                        } else if (FieldTypeMatcher.isFieldType(field, "fieldProduct")) {
                            // Product fields are left as rendered.
                        } else if (FieldTypeMatcher.isFieldType(field, "fieldSubtable")) {
                            ((ProductFieldView2) field).setRequestCode(businessId);
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON the stack trace is printed, the user is told and the
                    // editor closes so an incomplete form cannot be submitted.
                    e.printStackTrace();
                    // The message means "load failed".
                    ToastUtils.showToastMessage(JYEditCrmBaseActivity.this, "加载失败");
                    finish();
                }
            }
        });
    }

    /**
     * Bound to btn_sure through the generated binding, whose listener suppresses rapid repeat
     * taps.
     */
    @OnClick(R.id.btn_sure)
    public void onClick() {
        // 提交之前的表单
        if (validateForm()) {
            Map<String, String> params = new HashMap<>();
            params.put("id", dataId);
            params.put("businessId", String.valueOf(businessId));

            fillExtraParams(params);

            // Logged before the fields add their values, so the log shows only id, businessId and
            // extras.
            AppLogger.logObject(params);

            for (int i = 0; i < fields.size(); i++) {
                // A field returning false stops the whole submit with no request. Values already
                // written by earlier fields stay in a map that is then dropped.
                if (!fields.get(i).fillParams(params)) {
                    return;
                }
            }

            // Only success is handled here; onSaveSuccess then closes the screen.
            RequestLauncher.postConvert(createSubmitCall(params), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    onSaveSuccess();
                }
            });
        }
    }

    /**
     * 提交之前的表单验证
     */
    public boolean validateForm() {
        // Accepts by default; subclasses override this to block the submit.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 3 on RESULT_OK (a picker left with back brings no data). The
        // returned customerId is pushed to relation, consignee and invoice fields.
        if ((requestCode == 1 || requestCode == 3) && resultCode == RESULT_OK) {
            // The customerId extra is passed on as is, including null when the result lacks it.
            String customerId = data.getStringExtra("customerId");
            for (int i = 0; i < fields.size(); i++) {
                if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldRelation")) {
                    ((RelationField) fields.get(i)).setBusinessId(customerId);
                } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldConsignee")) {
                    ((ConsigneeFieldView) fields.get(i)).setCustomerId(customerId);
                } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldInvoice")) {
                    ((BillInfoFieldView) fields.get(i))
                            .setCustomerId(customerId);
                }
            }
        } else if (requestCode == 88 && resultCode == RESULT_OK) {
            // Code 88 with RESULT_OK only posts an event with an empty payload; the result intent
            // is not read here.
            helper.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }

    @Override
    protected void onDestroy() {
        // Every renderer is cleared; the list is empty if the detail never loaded.
        for (FieldRenderer field : fields) {
            field.clear();
        }
        if (inputWatcher != null) {
            inputWatcher.release();
        }
        // Field and voice cleanup run before the superclass teardown.
        super.onDestroy();
    }
}
