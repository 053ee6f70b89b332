/*
 * Shows a form for adding or modifying a payment plan, then either hands the result back to the
 * calling screen or saves it to the server. onCreate reads the mode, data id and optional field
 * JSON from the Intent. loadData then builds field views from that JSON, or from a field list
 * fetched from the server, and renders them into linContainer. On confirm, every field view's
 * values are collected into one map. From the add-payment-order screen the map becomes a
 * PaymentPlanBean that is posted back; otherwise it is sent through savePaymentPlan, and refresh
 * events follow on success.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.PaymentPlanBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import static com.obnefen.volafox.ui.crm.payment.AddPaymentPlanActivity.PaymentPlanMode.PLAN_MODE_ADD;
import static com.obnefen.volafox.ui.crm.payment.AddPaymentPlanActivity.PaymentPlanMode.PLAN_MODE_MODIFY;

public class AddPaymentPlanActivity extends JYActivity {
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.lin_container)
    LinearLayout linContainer;

    /**
     * Decides which request loads the fields, whether planId is copied into the bean, and how the
     * save parameters are shaped.
     */
    public enum PaymentPlanMode {
        PLAN_MODE_ADD,
        PLAN_MODE_MODIFY
    }

    /**
     * Overwritten in onCreate from the "isAdd" extra, which defaults to true, so a missing extra
     * means add mode.
     */
    private PaymentPlanMode mode = PLAN_MODE_ADD;

    private String dataId;
    /**
     * Field definitions passed in by the caller; when null or empty, loadData fetches them from
     * the server instead.
     */
    private String fieldJson;
    private boolean isAddPaymentOrder = false;   //是否是在添加回款单页面

    /**
     * Replaced by loadData once the field definitions are parsed; onClick reads the values from it
     * in order, and it stays empty until then.
     */
    private ArrayList<BaseFieldView> fieldViews = new ArrayList<>();
    protected ArrayList<com.obnefen.volafox.ui.field.component.BaseFieldView> formFields = new ArrayList<>();

    /**
     * Puts every entry into a single JSON object wrapped in a one-element array, e.g.
     * {backMoney=100} becomes [{"backMoney":"100"}], and an empty map gives [{}]; used for the
     * add-mode plandataStr parameter.
     */
    private String toJsonArrayString(Map<String, String> map) {
        JSONArray array = new JSONArray();
        try {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            JSONObject object = new JSONObject();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                object.put(entry.getKey(), entry.getValue());
            }
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Flat form of the same conversion, e.g. {remark=x} becomes {"remark":"x"}; stored on the bean
     * as the plan JSON.
     */
    private String toJsonString(Map<String, String> map) {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Stores the raw field definitions and the flat plan JSON, then copies each recognised key
     * into the bean through its typed setter.
     */
    private PaymentPlanBean buildPlanBean(Map<String, String> map) {

        PaymentPlanBean bean = new PaymentPlanBean();

        if (mode == PLAN_MODE_MODIFY) {
            // Only an edited plan carries an id, taken from the planId extra.
            bean.setPlanId(getIntent().getStringExtra("planId"));
        }
        bean.setFieldsJSON(fieldJson);
        bean.setPlanJson(toJsonString(map));

        AppLogger.logMessage("保存回款计划前的字段JSON数据：" + bean.getFieldArr().toString());

        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        JSONObject object = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            switch (entry.getKey()) {
                // moneyType, paymentType and moneyAccount must hold integer strings, because
                // Integer.parseInt throws NumberFormatException otherwise and nothing here catches
                // it.
                case "moneyType":
                    bean.fieldTypeToBean(Integer.parseInt(entry.getValue()));
                    break;
                case "prepareTime":
                    bean.fieldTimeToBean(entry.getValue());
                    break;
                case "backMoney":
                    bean.fieldMoneyToBean(entry.getValue());
                    break;
                case "paymentType":
                    bean.fieldPayTypeToBean(Integer.parseInt(entry.getValue()));
                    break;
                case "moneyAccount":
                    bean.fieldMoneyAccountToBean(Integer.parseInt(entry.getValue()));
                    break;
                case "remark":
                    bean.fieldRemarkToBean(entry.getValue());
                    break;
                // Unrecognised keys are only logged and do not reach the typed fields, though they
                // remain in the plan JSON set above.
                default:
                    AppLogger.logInfo("添加回款计划 -> 该字段未配置");
                    break;
            }
        }

        AppLogger.logMessage("保存回款计划后的字段JSON数据：" + bean.getFieldArr().toString());

        return bean;
    }

    private void loadData() {
        // Caller-supplied field JSON is rendered directly, with a title chosen by mode; if it
        // fails to parse, nothing is rendered.
        if (!TextUtils.isEmpty(fieldJson)) {
            if (mode == PLAN_MODE_MODIFY) {
                setupToolbarTitle("修改回款计划");
            } else {
                setupToolbarTitle("添加回款计划");
            }

            try {
                fieldViews = FieldFactory.createViews(new JSONArray(fieldJson));

                for (int i = 0; i < fieldViews.size(); i++) {
                    fieldViews.get(i).render(linContainer, this);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Map<String, String> map = new HashMap<>();
            Observable<String> observable = null;
            if (mode == PaymentPlanMode.PLAN_MODE_ADD) {
                // Add mode sends the parent record id as dataId, with null replaced by an empty
                // string; modify mode sends the plan id as id.
                map.put("dataId", dataId == null ? "" : dataId);
                observable = ServiceFactory.getAuthService().addPaymentPlanFields(map);
            } else if (mode == PaymentPlanMode.PLAN_MODE_MODIFY) {
                map.put("id", dataId);
                observable = ServiceFactory.getAuthService().modifyPaymentPlanFields(map);
            }
            RequestLauncher.postConvert(observable, new ApiCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    AppLogger.logJson(response);
                    try {
                        JSONObject object = new JSONObject(response);
                        // The title and the planFillData field list both come from the response,
                        // and rendering happens only inside this callback.
                        setupToolbarTitle(object.optString("title"));
                        JSONArray jsonArray = object.optJSONArray("planFillData");
                        fieldViews = FieldFactory.createViews(jsonArray);
                        for (int i = 0; i < fieldViews.size(); i++) {
                            fieldViews.get(i).render(linContainer, AddPaymentPlanActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_plan_layout);
        Intent intent = getIntent();
        mode = intent.getBooleanExtra("isAdd", true) ? PLAN_MODE_ADD : PLAN_MODE_MODIFY;
        isAddPaymentOrder = intent.getBooleanExtra("isAddPaymentOrder", false);
        dataId = intent.getStringExtra("dataId");
        fieldJson = intent.getStringExtra("fieldJson");
        // The extras must be read first, because loadData depends on mode, dataId and fieldJson.
        loadData();
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < fieldViews.size(); i++) {
            // Stops at the first field whose fillParams returns false, logging that field's
            // display name and sending nothing.
            if (!fieldViews.get(i).fillParams(map)) {
                AppLogger.logInfo(fieldViews.get(i).getFieldModel().getDisplayName());
                return;
            }
        }

        // 填充表单字段
        for (int i = 0; i < formFields.size(); i++) {
            formFields.get(i).fillParams(map);
        }

        // Nothing is sent to the server on this path: the built bean is posted back and the screen
        // closes.
        if (isAddPaymentOrder) {    //是添加回款单页面
            helper.post("ACTION_REFRESH_PAYMENT_ADD_ACTIVITY", buildPlanBean(map));
            finish();
        } else {    //其他页面的
            Observable<String> observable = null;
            Map<String, String> params = new HashMap<>();
            if (mode == PLAN_MODE_ADD) {
                params.put("dataId", dataId == null ? "" : dataId);
                // Add mode nests the values as a JSON array string under plandataStr, while modify
                // mode sends the values flat, with id added to the same map.
                params.put("plandataStr", toJsonArrayString(map));
                observable = ServiceFactory.getAuthService().savePaymentPlan(params);
            } else if (mode == PLAN_MODE_MODIFY) {
                map.put("id", dataId);
                observable = ServiceFactory.getAuthService().savePaymentPlan(map);
            }
            RequestLauncher.postConvert(observable, new ApiCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    // finish runs only inside onSuccess, so a failed save leaves the form open for
                    // another attempt.
                    helper.post("ACTION_REFRESH_PAYMENT_DETAIL_ACTIVITY", "");
                    helper.post("ACTION_REFRESH_PAYMENTPLAN_DETAIL_ACTIVITY", "");
                    helper.post("ACTION_PLAN_ADD_SUCCESS", null);
                    if (mode == PLAN_MODE_ADD) {
                        ToastUtils.showToastMessage(self(), "添加成功");
                    } else if (mode == PLAN_MODE_MODIFY) {
                        ToastUtils.showToastMessage(self(), "修改成功");
                    }
                    WorkH5Urls.markRefreshPending();
                    finish();
                }
            });
        }
    }
}
