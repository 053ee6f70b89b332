/*
 * Base activity for add and edit forms. onCreate reads the business, row and message ids from the
 * intent, lets the subclass run initFields, and then loadFormData fetches the form through
 * createLoadRequest. The response is rendered into container as header flow fields and form
 * fields, and relation, consignee and invoice fields are linked to the customer found in the form.
 * The sure button runs canSubmit and, when nodeInvalid is 1, a confirm dialog. submitForm then
 * collects params from fields and then flowFields, adds the ids and sends createSubmitRequest; on
 * success it clears area caches and calls onSaveSuccess. The subclass hooks are called while the
 * response is being loaded.
 */
package com.obnefen.volafox.ui.crm.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.field.component.RelationFieldItem;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.listener.EditorListener;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BillInfoFieldView;
import com.obnefen.volafox.ui.field.view.CachedTextFieldView;
import com.obnefen.volafox.ui.field.view.ConsigneeFieldView;
import com.obnefen.volafox.ui.field.view.ProductFieldView2;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.ui.home.todo.TodoActionClickListener;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * @description 增加页、带form的模块
 */
@SuppressWarnings("SpellCheckingInspection") public abstract class JYAddCrmBaseActivity extends JYActivity {

    /**
     * Filled only after the whole response loop finishes, so it is still empty while fields
     * render. submitForm walks it in order.
     */
    protected ArrayList<FieldRenderer> fields = new ArrayList<FieldRenderer>();
    /**
     * Header fields built from flowData. Each load replaces the whole list; their fillParams
     * result is ignored on submit.
     */
    protected ArrayList<BaseFieldView> flowFields = new ArrayList<BaseFieldView>();
    /**
     * Relation selectors that are not the customer relation; after loading, each gets the
     * customer's name and, if known, its id.
     */
    protected ArrayList<RelationField> relationFields = new ArrayList<RelationField>();
    /**
     * Cleared at the start of each form parse; each field's cache is cleared only after a
     * successful submit.
     */
    ArrayList<CachedTextFieldView> areaFields = new ArrayList<CachedTextFieldView>();
    protected LinearLayout container;
    protected Button sureButton;
    /**
     * Stays null unless the form contains a fieldConsignee field.
     */
    protected ConsigneeFieldView consigneeField = null;
    /**
     * Never assigned in this class; it is used only when a subclass has set it.
     */
    protected BillInfoFieldView invoiceField;
    /**
     * -1 means unset. Loading takes the server's bindOrder only while it is still -1, so a value a
     * subclass sets first is kept.
     */
    protected int bindOrder = -1;
    protected int businessType;
    protected int businessId;
    /**
     * Comes from the intent, but is replaced by the server's rowId when msgId is non-zero. A
     * non-zero rowId marks a pending refresh after saving.
     */
    protected int rowId;
    protected int msgId;
    protected String areaKey;
    View moreView;
    String delayTime = "";
    /**
     * 1 makes the sure button ask for confirmation before submitting; the default is 0 when the
     * response has no nodeInvalid.
     */
    int nodeInvalid;
    String invalidMsg;
    /**
     * Stays null if onCreate returned early, which is why onDestroy checks it.
     */
    VoiceInputController inputHelper;

    public abstract void initFields();

    /**
     * The response is either a JSON array of form fields or an object carrying fillData, flowData,
     * planFillData, funList and flags.
     */
    public abstract Observable<String> createLoadRequest();

    /**
     * params already holds every field value plus businessId, rowId and msgId.
     */
    public abstract Observable<String> createSubmitRequest(Map <String, String> params);

    /**
     * Called right after each form field renders, before it is sorted into the relation, area or
     * consignee handling. The BaseFieldView overload is the no-op counterpart for flow fields.
     */
    public abstract void onFieldAdded(FieldRenderer model);

    protected void onFieldAdded(BaseFieldView model) {
    }

    /**
     * Receives the whole response object before any flow field renders; it is not called for array
     * responses.
     */
    public void onFormDataLoaded(JSONObject replaceMap) {
    }

    /**
     * Gets planFillData as JSON text, or an empty string when it is missing or the response was an
     * array.
     */
    public void onPlanDataLoaded(String data) {
    }

    /**
     * 网络请求成功 回调可扩展的方法
     */
    public void onSaveSuccess(String result) {
        // The refresh action for businessId is always posted, but the pending-refresh mark is set
        // only when an existing row (non-zero rowId) was saved.
        if (rowId != 0) {
            WorkH5Urls.markRefreshPending();
        }
        helper.post(WorkH5Urls.getRefreshAction(businessId), "");
        ToastUtils.showToastMessage(this, "保存成功");
        finish();
    }

    /**
     * 验证输入，子类重写此方法
     */
    public boolean canSubmit() {
        // Returning false makes the sure button do nothing.
        return true;
    }

    protected void openConsigneeSelector(final FieldRenderer model) {
        // Only consignee fields register this listener, so a customer chosen for them applies its
        // default consignee through applyDefaultValue.
        if (FieldTypeMatcher.isFieldType(model, "fieldConsignee")) {
            helper.register("ACTION_SELECT_CONSIGNEE_CUSTOMER", value -> applyDefaultValue(model, value));
        }
    }

    protected void setupLayout() {
        setContentView(R.layout.activity_add_crm_layout);
    }

    /**
     * True sets INVISIBLE, which hides the button but keeps its layout space, and false shows it.
     * The flag comes from the voice input controller through updateSureButton.
     */
    protected void setSureButtonVisible(boolean isVisible) {
        if (isVisible) {
            sureButton.setVisibility(View.INVISIBLE);
        } else {
            sureButton.setVisibility(View.VISIBLE);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setupLayout();

        // -1 marks a missing extra. The early return leaves the layout shown but loads no fields
        // and creates no inputHelper.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        if (businessId == -1) {
            AppLogger.logInfo("businessId错误");
            return;
        }
        businessType = getIntent().getIntExtra("BUSINESS_TYPE", 0);

        rowId = getIntent().getIntExtra("KEY_ROW_ID", 0);
        msgId = getIntent().getIntExtra("KEY_MSG_ID", 0);

        String businessName = BusinessRegistry.getEntryById(businessId).getBusinessName();
        // "新增" is set first. loadFormData swaps in the server title only while the toolbar still
        // reads "新增", so a business-name title set here is kept.
        setupToolbarTitle("新增");
        if (!StringUtils.isEmpty(businessName)) {
            updateTitle("新增" + businessName);
        }

        // Both views must be found before initFields and loadFormData, which render into
        // container.
        container = (LinearLayout) findTypedView(R.id.lin_container);
        sureButton = (Button) findTypedView(R.id.btn_sure);

        // initFields runs before the load request so that any state a subclass sets there, such as
        // areaKey or invoiceField, is in place when the response is parsed.
        initFields();
        loadFormData();
        inputHelper = new VoiceInputController(null, self());
        inputHelper.attachToActivity(isVisible -> updateSureButton(isVisible));
    }

    /**
     * Only gaining focus matters: the focused EditText becomes the voice result target, and losing
     * focus keeps the previous target.
     */
    final void onEditorFocusChanged(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            inputHelper.setResultInput(editText);
        }
    }

    @Override protected void onDestroy() {
        // Each field is cleared before the voice controller is released, and both happen before
        // super.onDestroy.
        for (FieldRenderer field : fields) {
            field.clear();
        }
        if (inputHelper != null) {
            inputHelper.release();
        }

        super.onDestroy();
    }

    private void updateSureButton(boolean canClick) {
        setSureButtonVisible(canClick);
    }

    private void loadFormData() {
        // Cleared before the request so the response handler starts from empty lists.
        fields.clear();
        flowFields.clear();

        RequestLauncher.postConvert(createLoadRequest(), new ApiCallBack<String>() {

            @Override public void onSuccess(String response) {

                AppLogger.logJson(response);
                try {
                    JSONArray planArray = null;
                    JSONArray formArray;
                    String customerId = "";
                    String customerName = "";
                    // An array response carries only form fields: there is no title, flow field,
                    // more menu or plan data, and nodeInvalid stays 0.
                    if (response.startsWith("[")) {
                        formArray = new JSONArray(response);
                    } else {
                        JSONObject nativeData = new JSONObject(response);
                        planArray = nativeData.optJSONArray("planFillData");
                        formArray = nativeData.optJSONArray("fillData");
                        String title = nativeData.optString("title");
                        // optString yields an empty string for a missing delayTime; nodeInvalid
                        // defaults to 0 and invalidMsg to an empty string.
                        delayTime = nativeData.optString("delayTime");
                        nodeInvalid = nativeData.optInt("nodeInvalid", 0);
                        invalidMsg = nativeData.optString("msg", "");
                        onFormDataLoaded(nativeData);

                        if (bindOrder == -1) {
                            bindOrder = nativeData.optInt("bindOrder", -1);
                        }

                        if (msgId != 0) {
                            // optInt gives 0 if the response has no rowId, which then counts as a
                            // new row in onSaveSuccess.
                            rowId = nativeData.optInt("rowId");
                        }

                        if (!StringUtils.isEmpty(title) && "新增".equals(getToolbarTitle())) {
                            updateTitle(title);
                        }

                        // 这里处理form顶部的字段信息
                        JSONArray flowArray = nativeData.optJSONArray("flowData");
                        // Flow fields render before form fields, so they appear at the top of
                        // container.
                        flowFields = FieldFactory.createDataItems(flowArray);
                        for (int i = 0; i < flowFields.size(); i++) {
                            BaseFieldView view = flowFields.get(i);
                            view.render(container, JYAddCrmBaseActivity.this);

                            if (view.getFieldType().equals("fieldRelation")) {
                                // A flow relation named customerId seeds the customer; a customer
                                // relation in the form fields below overrides it.
                                if ("customerId".equals(view.getFieldName())) {
                                    customerId = ((RelationFieldItem) view).getDataId();
                                    customerName = ((RelationFieldItem) view).getName();
                                }
                            }
                            onFieldAdded(view);
                        }
                        final ArrayList <FunctionBean> moreFunList =
                            GsonUtils.fromJsonList(nativeData.optString("funList"), FunctionBean.class);
                        // A non-empty funList adds the toolbar more button; showMoreMenu anchors
                        // its popup to moreView.
                        if (moreFunList.size() > 0) {
                            moreView =
                                addRightMenu(null, R.drawable.icon_toolbar_more_gray, new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        showMoreMenu(moreFunList);
                                    }
                                });
                        }
                    }

                    areaFields.clear();
                    // For each form field, in order: set the focus callback, register the
                    // consignee listener, render, call the hook, then classify by field type.
                    final ArrayList <FieldRenderer> models = FieldFactory.createFields(formArray);
                    for (int i = 0; i < models.size(); i++) {
                        FieldRenderer model = models.get(i);
                        if (model instanceof EditorListener) {
                            ((EditorListener) model).setFocusCallback(
                                (editText, hasFocus) -> onEditorFocusChanged(editText, hasFocus));
                        }
                        openConsigneeSelector(model);
                        model.render(container, JYAddCrmBaseActivity.this);
                        onFieldAdded(model);

                        // A relation of the CRM customer type supplies the customer id and name.
                        // Every other relation is collected, so with a customer relation and a
                        // contact relation, the contact later receives that customer's id.
                        if (FieldTypeMatcher.isFieldType(model, "fieldRelation")) {
                            RelationField selector = (RelationField) model;
                            selector.setFunBusinessId(businessId);
                            if (JYBusinessType.CRM_CUSTOMER.getBusinessType()
                                == ((BusinessCustomerField) selector.getFieldModel()).getBusinessType()) {
                                customerId = selector.getSelectedId();
                                customerName = selector.getFieldModel().getDisplayName();
                            } else {
                                relationFields.add(selector);
                            }
                        } else if (FieldTypeMatcher.isFieldType(model, "fieldArea")) {
                            // The cache key combines businessId and areaKey; areaKey stays null
                            // unless a subclass sets it.
                            areaFields.add((CachedTextFieldView) model);
                            ((CachedTextFieldView) model).setCacheKey(businessId, areaKey);
                        } else if (FieldTypeMatcher.isFieldType(model, "fieldConsignee")) {
                            consigneeField = (ConsigneeFieldView) model;
                        } else if (FieldTypeMatcher.isFieldType(model, "fieldSubtable")) {
                            ((ProductFieldView2) model).setRequestCode(businessId);
                        }
                    }

                    // Every collected selector gets the customer name, which may be an empty
                    // string, but the id is set only when one was found.
                    for (RelationField selector : relationFields) {
                        selector.setRelationName(customerName);
                        if (!StringUtils.isEmpty(customerId)) {
                            selector.setBusinessId(customerId);
                        }
                    }
                    // Because of the else-if, the invoice field gets the customer id only when the
                    // form has no consignee field.
                    if (consigneeField != null && !StringUtils.isEmpty(customerId)) {
                        consigneeField.setCustomerId(customerId);
                    } else if (invoiceField != null && !StringUtils.isEmpty(customerId)) {
                        invoiceField.setCustomerId(customerId);
                    }
                    // Added only after the whole loop, so submitForm sees a complete list once
                    // loading succeeds.
                    fields.addAll(models);

                    onPlanDataLoaded(planArray == null ? "" : planArray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showToastMessage(JYAddCrmBaseActivity.this, "加载失败");
                    finish();
                }
            }
        });
    }

    final void onMenuItemClick(JYMenuPopWindow menuWindow, AdapterView <?> parent, View view, int position, long id) {
        // The clicked position maps to a FunctionBean through the adapter, and the popup closes
        // before the action runs with businessId, rowId, msgId and delayTime.
        FunctionBean fun = (FunctionBean) parent.getItemAtPosition(position);
        menuWindow.dismiss();
        new TodoActionClickListener(self(), fun.getFunKey(), businessId, rowId, msgId, delayTime).onClick(null);
    }

    private void showMoreMenu(ArrayList <FunctionBean> data) {
        JYMenuPopWindow menuWindow = new JYMenuPopWindow(self(), data);
        menuWindow.setOnItemClick(
            (parent, view, position, id) -> onMenuItemClick(menuWindow, parent, view, position, id));
        menuWindow.showPopupWindow(moreView);
    }

    @OnClick(R.id.btn_sure) public void onClick() {
        if (canSubmit()) {
            if (nodeInvalid == 1) {
                // The two callbacks are passed in the same order as the two button labels:
                // submitAndFinish stops the workflow and onConfirmSubmit submits the form.
                DialogUtils.showCustomConfirmDialog(self(), "提示", invalidMsg, "中止代办", "继续执行",
                    this::submitAndFinish, this::onConfirmSubmit);
            } else {
                submitForm();
            }
        }
    }

    void applyDefaultValue(FieldRenderer model, Object value) {

        // Loads the first entry whose isDefault is 1. For example, with
        // [{isDefault:0},{isDefault:1}] the second entry loads; if none is marked, no consignee
        // loads.
        JSONArray array = (JSONArray) value;
        if (array != null && array.length() > 0) {
            JSONObject object;
            for (int i = 0; i < array.length(); i++) {
                object = array.optJSONObject(i);
                if (object.optInt("isDefault") == 1) {
                    ((ConsigneeFieldView) model).loadConsignee(array.optJSONObject(i));
                    break;
                }
            }

            // Bill info is filled from the first entry only while the invoice field is still
            // empty, so a value the user already set is kept. Only a form that set invoiceField
            // (the invoice form) has one.
            if (invoiceField != null && StringUtils.isEmpty(invoiceField.getValue())) {
                invoiceField.loadBillInfo(array.optJSONObject(0));
            }
        }
    }

    final void onConfirmSubmit(DialogInterface dialog, int which) {
        submitForm();
    }

    /**
     * Stops the workflow for rowId and msgId instead of submitting. On success it sets the refresh
     * flag directly and closes.
     */
    void submitAndFinish(DialogInterface dialog, int which) {
        RequestLauncher.post(ServiceFactory.getService().stopWorkFlow(rowId, msgId), new ApiCallBack <String>() {
            @Override public void onSuccess(String response) {
                ToastUtils.showToastMessage(self(), "操作成功");
                WorkH5Urls.refreshPending = true;
                finish();
            }
        });
    }

    private void submitForm() {
        Map <String, String> params = new HashMap <String, String>();
        for (int i = 0; i < fields.size(); i++) {
            // The first field whose fillParams returns false aborts the submit, and no request is
            // sent.
            if (!fields.get(i).fillParams(params)) {
                return;
            }
        }
        for (int i = 0; i < flowFields.size(); i++) {
            // Flow fields cannot abort the submit. A key they fill overwrites the same key from a
            // form field.
            flowFields.get(i).fillParams(params);
        }

        // These three are put last, so they override any field param with the same key.
        params.put("businessId", String.valueOf(businessId));
        params.put("rowId", String.valueOf(rowId));
        params.put("msgId", String.valueOf(msgId));
        final Observable<String> call = createSubmitRequest(params);
        RequestLauncher.postConvert(call, new ApiCallBack <String>() {
            @Override public void onSuccess(String response) {
                // Area caches are cleared only after the server accepts the submit, and before
                // onSaveSuccess closes the activity.
                for (int i = 0; i < areaFields.size(); i++) {
                    areaFields.get(i).clearCache();
                }
                onSaveSuccess(response);
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 3 return a customerId that goes to every relation, consignee and
        // invoice field in fields, including the customer relation itself.
        if ((requestCode == 1 || requestCode == 3)
            && resultCode == Activity.RESULT_OK) {
            String selectedId = data.getStringExtra("customerId");
            for (int i = 0; i < fields.size(); i++) {

                if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldRelation")) {
                    ((RelationField) fields.get(i)).setBusinessId(selectedId);
                } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldConsignee")) {
                    ((ConsigneeFieldView) fields.get(i)).setCustomerId(selectedId);
                } else if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldInvoice")) {
                    ((BillInfoFieldView) fields.get(i)).setCustomerId(selectedId);
                }
            }
        } else if (requestCode == 88 && resultCode == Activity.RESULT_OK) {
            // Code 88 with RESULT_OK only posts an event for the field waiting on a photo.
            helper.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }
}
