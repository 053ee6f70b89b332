/*
 * Screen for starting a new approval, built on the shared CRM add-form base. It loads the form
 * fields for the approval type, pre-fills a customer relation when one was passed in, and submits
 * the form to fetch the next approvers. After a successful save it opens ApproveNextStepActivity
 * with those users, the approveTypeSelect value and every submitted parameter, and it closes
 * itself when helper delivers ACTION_ADD_APPROVE_SUCCESS.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.content.Intent;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.number.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;

/**
 * 新增审批
 */
public class AddApproveActivity extends JYAddCrmBaseActivity {
    /**
     * Collects every submitted parameter so onSaveSuccess can pass the whole set to the next-step
     * screen.
     */
    private HashMap<String, String> approveParams = new HashMap<>();

    /**
     * Static bridge to the private onApproveAdded, callable from other classes in this package.
     */
    static void onApproveAdded(AddApproveActivity activity, Object ob) {
        activity.onApproveAdded(ob);
    }

    @Override
    public void initFields() {
        setupToolbarTitle("新增审批");
        sureButton.setText("下一步");
        // areaKey is the approval type id; it selects which fields load and is sent again as
        // approveType on submit.
        areaKey = getIntent().getStringExtra("BUSINESS_TYPE_ID");
        helper.register("ACTION_ADD_APPROVE_SUCCESS", AddApproveCallback.create(this));
    }

    @Override
    public Observable<String> createLoadRequest() {
        return ServiceFactory.getAuthService().addApproveFields(businessId, areaKey);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        // approveType is added to the caller's map before copying, so approveParams holds it too.
        params.put("approveType", areaKey);
        approveParams.putAll(params);
        return ServiceFactory.getAuthService().getNextApprove(params);
    }

    @Override
    public void onFieldAdded(FieldRenderer field) {
        //判断是否是客户
        if (FieldTypeMatcher.isFieldType(field, "fieldRelation")) {
            // For a fieldRelation field, these casts require a BaseFieldView whose model is a
            // BusinessCustomerField.
            BusinessCustomerField relationField = (BusinessCustomerField) ((BaseFieldView) field).getFieldModel();
            if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == relationField.getBusinessType()) {
                // If either extra is absent, null is passed to setRelation in its place.
                String customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
                String customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
                ((RelationField) field).setRelation(customerId, customerName);
            }
        }
    }

    @Override
    public void onSaveSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing approveTypeSelect becomes 0, and a missing userInfos is read as an empty
            // string before list parsing.
            int approveTypeSelect = jsonObject.optInt("approveTypeSelect", 0);
            String nextStepUsers = jsonObject.optString("userInfos");
            ArrayList<JYContact> users = GsonUtils.fromJsonList(nextStepUsers, JYContact.class);

            Intent intent = new Intent(self(), ApproveNextStepActivity.class);
            intent.putExtra("nextStepUsers", users);
            intent.putExtra("approveTypeSelect", approveTypeSelect);
            intent.putExtra("approveParams", approveParams);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增审批成功
     */
    private void onApproveAdded(Object ob) {
        finish();
    }
}
