/*
 * Form screen for adding invoicing information to a record. The base add activity asks this
 * subclass for its load and submit requests, and both attach dataId so the server ties the form to
 * that record. dataId starts from the launching intent and may be replaced by one returned with
 * the loaded form data. A successful save posts the ACTION_REFRESH_DETAILS_ACTIVITYS action, which
 * LegoFormDetailActivity registers for and answers by reloading.
 */
package com.obnefen.volafox.ui.crm.invoice.option;

import android.app.Activity;
import android.content.Intent;

import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

public class AddReceiptInfoActivity extends JYAddCrmBaseActivity {

    /**
     * 数据ID
     */
    private String dataId;

    public static void start(Activity activity, int busienssid, String dataid) {
        Intent intent = new Intent(activity, AddReceiptInfoActivity.class);
        intent.putExtra("BUSINESS_ID", busienssid);
        intent.putExtra("dataId", dataid);
        activity.startActivity(intent);
    }

    @Override
    public Observable<String> createLoadRequest() {
        Map<String, String> form = new HashMap<>();
        // businessId and rowId come from the base class and are joined to an empty string to send
        // them as text.
        form.put("businessId",businessId+"");
        form.put("dataId",dataId);
        form.put("rowId",rowId+"");
        return ServiceFactory.getAuthService().addReceiptFields(form);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> form) {
        form.put("dataId",dataId);
        return ServiceFactory.getAuthService().saveReceiptInfo(form);
    }

    @Override
    public void onFieldAdded(FieldRenderer renderer) {

    }

    @Override
    public void onSaveSuccess(String dataId) {
        super.onSaveSuccess(dataId);
        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
    }

    @Override
    public void onFormDataLoaded(JSONObject json) {
        super.onFormDataLoaded(json);
        // Only a non-empty dataId in the response replaces the current one, so a response without
        // it keeps the value from the intent.
        if(!StringUtils.isEmpty(json.optString("dataId"))) {
            dataId = json.optString("dataId");
        }
    }

    @Override
    public void initFields() {
        updateTitle("新增开票信息");
        dataId = getIntent().getStringExtra("dataId");
        dataId = getIntent().getStringExtra("dataId");


        // A missing extra becomes an empty string, so the forms built from dataId carry text
        // rather than null.
        if (dataId == null) {
            dataId = "";
        }
        AppLogger.logInfo("----------"+businessId+"--------"+dataId);

    }
}
