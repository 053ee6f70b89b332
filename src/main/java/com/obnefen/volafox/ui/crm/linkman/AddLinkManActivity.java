/*
 * Creates a contact under a customer whose id and name arrive as intent extras. initFields reads
 * them, the field list comes from createLoadRequest, onFieldAdded presets them on the customer
 * relation field, and createSubmitRequest adds them to the submitted parameters. After a save it
 * asks for list and detail refreshes through helper events and closes.
 */
package com.obnefen.volafox.ui.crm.linkman;

import android.text.TextUtils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.Map;

import rx.Observable;

/**
 * 新增联系人
 */
public class AddLinkManActivity extends JYAddCrmBaseActivity {

    private String customerName, customerId;

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        params.put("customerId", customerId);
        params.put("customerName", customerName);
        return ServiceFactory.getAuthService().addLinkman(params);
    }

    @Override
    public void onSaveSuccess(String result) {
        // Only a non-zero rowId marks the H5 pages for refresh; the two event posts below happen
        // on every save.
        if (rowId != 0) WorkH5Urls.markRefreshPending();
        helper.post("ACTION_REFRESH_LINKMAN_LIST", "");
        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        ToastUtils.showToastMessage(self(), "保存成功");
        finish();
    }

    @Override
    public Observable<String> createLoadRequest() {
        return ServiceFactory.getAuthService().addLinkmanFields(String.valueOf(businessId));
    }

    @Override
    public void onFieldAdded(FieldRenderer renderer) {
        // Preset the customer on the relation field that points to a customer
        if (FieldTypeMatcher.isFieldType(renderer, "fieldRelation")) {
            // Assumes every "fieldRelation" renderer is a RelationField holding a
            // BusinessCustomerField.
            BusinessCustomerField fieldModel = (BusinessCustomerField) ((RelationField) renderer).getFieldModel();
            // Relation fields pointing to other business types keep their own value.
            if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == fieldModel.getBusinessType()) {
                ((RelationField) renderer).setRelation(customerId, customerName);
            }
        }
    }

    @Override
    public void initFields() {
        setupToolbarTitleRes(R.string.crm_add_link_man_title);
        customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
        customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
        // TextUtils.isEmpty covers both null and empty, so either one shows a toast and finishes
        // the screen.
        if (TextUtils.isEmpty(customerId)) {
            ToastUtils.showToastMessage(self(), "新增联系人必须传入客户Id");
            finish();
        }
    }
}
