/*
 * Creates a sign-in visit record ("addType" 1) using the base add screen's field list. initFields
 * reads the customer, name and plan ids from the intent. Without a customer name, it listens for a
 * location event and pushes the coordinates into each relation-type field. With a name, those
 * fields are filled and locked as they are added. On submit each field adds its values to a fresh
 * map; on save the screen either offers to open an unfinished record or posts refresh events and
 * closes.
 */
package com.obnefen.volafox.ui.visit.record;

import android.content.DialogInterface;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.NearCustomerField;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * 类的作用: 新增签到页面
 */
public class AddSignInActivity extends JYAddCrmBaseActivity {
    /**
     * Filled in initFields from intent extras; a non-null customerName makes onFieldAdded lock the
     * relation field.
     */
    private String customerId;
    private String customerName;
    private String planId;

    /** 收到经纬度后, 更新关联客户字段 */
    private void onLatLngReceived(Object data) {
        // The event payload is cast to a double array read as latitude at index 0 and longitude at
        // index 1; any other payload type throws ClassCastException here.
        double[] latLng = (double[]) data;
        for (int i = 0; i < fields.size(); i++) {
            // Every field of the "fieldRelationNew" type is cast to NearCustomerField, so each
            // location event updates all of them with the same customer id and name.
            if (FieldTypeMatcher.isFieldType(fields.get(i), "fieldRelationNew")) {
                ((NearCustomerField) fields.get(i)).setNearCustomer(customerId, customerName, latLng[0], latLng[1]);
            }
        }
    }

    /** 已指定客户时, 关联客户字段不可更改 */
    @Override
    public void onFieldAdded(FieldRenderer field) {
        // Only a null name skips the lock; coordinates are passed as 0, 0 because the customer is
        // already fixed.
        if (customerName != null && FieldTypeMatcher.isFieldType(field, "fieldRelationNew")) {
            ((NearCustomerField) field).setNearCustomer(customerId, customerName, 0, 0);
            ((BaseFieldView) field).setClickable(false);
        }
    }

    @Override
    public void onSaveSuccess(String data) {
        try {
            JSONObject result = new JSONObject(data);
            // isFail 1 means an earlier visit has not been signed out; returning here skips the
            // toast, refresh events and finish, so the screen stays open behind the dialog.
            if (result.optInt("isFail") == 1) { // 有未签退的拜访记录
                String dataId = result.optString("dataId");
                DialogUtils
                        .showConfirmDialog(self(), "提示", "您还有未完成的拜访记录,现在是否去签退？", (dialog, which) -> confirmSignOut(dataId, dialog, which));
                return;
            }
        } catch (JSONException e) {
            // A response that is not a JSON object falls through and is treated as a plain
            // success.
            e.printStackTrace();
        }

        ToastUtils.showToastMessage(self(), "保存成功");
        // Both the plan list and the visit record list are told to reload so the new sign-in shows
        // up there.
        helper.post("ACTION_REFRESH_LIST_PLAN", "");
        helper.post("ACTION_REFRESH_VISIT_RECORD_LIST", "");
        finish();

    }

    /**
     * Opens the unfinished record named by dataId under this business id, then closes this screen.
     */
    private void confirmSignOut(String dataId, DialogInterface dialog, int which) {
        // 打开未签退的拜访记录
        BusinessNavigator.startBusinessWithName(self(), JYBusinessType.VISIT_RECORD, businessId, dataId);
        finish();
    }

    @Override
    public void initFields() {
        customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
        customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
        planId = getIntent().getStringExtra("PLAN_ID");
        // The location listener is registered only when no customer was passed in, so the relation
        // field is filled from the current position instead.
        if (StringUtils.isEmpty(customerName)) { // 签到页面的定位
            helper.register("ACTION_LAT_LNG_NEAR_CUSTOMER", this::onLatLngReceived);
        }
    }

    @Override
    public Observable<String> createLoadRequest() {
        HashMap<String, String> map = new HashMap<>();
        map.put("businessId", String.valueOf(businessId));
        // addType "1" marks sign-in; the sign-out screen sends "2" to the same endpoints.
        map.put("addType", "1");

        return ServiceFactory.getAuthService().addVisitRecordPage(map);
    }


    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        // Clearing drops anything the caller put in the map, so only the keys below and the field
        // values are sent.
        params.clear();
        params.put("addType", "1");
        if (!StringUtils.isEmpty(planId)) {
            params.put("planId", planId);
        }
        // The plan sign time is read from the intent at submit time, not stored in a field, and is
        // sent only when non-empty.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("PLAN_SIGN_TIME"))) {
            params.put("planVisitTime", getIntent().getStringExtra("PLAN_SIGN_TIME"));
        }
        params.put("businessId", String.valueOf(businessId));

        if (!StringUtils.isEmpty(customerId)) {
            params.put("customerId", customerId);
        }

        // The first field whose fillParams returns false aborts the submit with null, before
        // logging or sending.
        for (int i = 0; i < fields.size(); i++) {
            if (!fields.get(i).fillParams(params)) {
                return null;
            }
        }
        AppLogger.logObject(params);
        return ServiceFactory.getAuthService().addVisitRecord(params);
    }


}
