/*
 * Signs out of a visit record ("addType" 2) with the same base add screen as sign-in. initFields
 * copies customer, plan, record id, sign time and plan date extras into fields and sets the title.
 * The relation field is locked when a customer name is present. Submit sends each of those values
 * only when non-empty, plus the field values. Saving posts refresh and close events, then
 * finishes.
 */
package com.obnefen.volafox.ui.visit.record;

import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.NearCustomerField;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 类的作用: 新增签退页面
 */
public class AddSignOutActivity extends JYAddCrmBaseActivity {
    private String customerId;
    private String customerName;
    /**
     * All four come from intent extras in initFields; each is added to the submit map only when
     * non-empty.
     */
    private String planId, dataId, signTime, currPlanDate;

    /** 已指定客户时, 关联客户字段不可更改 */
    @Override
    public void onFieldAdded(FieldRenderer field) {
        if (customerName != null && FieldTypeMatcher.isFieldType(field, "fieldRelationNew")) {
            ((NearCustomerField) field).setNearCustomer(customerId, customerName, 0, 0);
            ((BaseFieldView) field).setClickable(false);
        }
    }

    @Override
    public void onSaveSuccess(String data) {
        ToastUtils.showToastMessage(self(), "保存成功");
        helper.post("ACTION_REFRESH_LIST_PLAN", "");
        // Closes the detail screen of the record being signed out, so the user returns to the
        // refreshed list.
        helper.post("ACTION_CLOSE_VISIT_RECORD_DETAIL", "");
        helper.post("ACTION_REFRESH_VISIT_RECORD_LIST", "");
        finish();
    }

    @Override
    public void initFields() {
        customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
        customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");

        planId = getIntent().getStringExtra("PLAN_ID");
        dataId = getIntent().getStringExtra("DATA_ID");
        signTime = getIntent().getStringExtra("SIGN_TIME");
        currPlanDate = getIntent().getStringExtra("CURRENT_DATE");
        updateTitle("新增签退");

    }

    @Override
    public Observable<String> createLoadRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("businessId", String.valueOf(businessId));
        // addType "2" asks the server for the sign-out form layout.
        map.put("addType", "2");

        return ServiceFactory.getAuthService().addVisitRecordPage(map);
    }


    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        // The caller's map is emptied first, so only the keys set here and by the fields are sent.
        params.clear();
        params.put("addType", "2");
        if (!StringUtils.isEmpty(planId)) {
            params.put("planId", planId);
        }
        params.put("businessId", String.valueOf(businessId));

        if (!StringUtils.isEmpty(customerId)) {
            params.put("customerId", customerId);
        }

        if (!StringUtils.isEmpty(currPlanDate)) {
            params.put("currPlanDate", currPlanDate);
        }
        if (!StringUtils.isEmpty(signTime)) {
            params.put("signTime", signTime);
        }

        // dataId ties this sign-out to an existing record; without it the request carries no
        // record id.
        if (!StringUtils.isEmpty(dataId)) {
            params.put("dataId", dataId);
        }

        // Stops at the first field that fails to fill and returns null, so no request is made.
        for (int i = 0; i < fields.size(); i++) {
            if (!fields.get(i).fillParams(params)) {
                return null;
            }
        }
        AppLogger.logObject(params);
        return ServiceFactory.getAuthService().addVisitRecord(params);
    }
}
