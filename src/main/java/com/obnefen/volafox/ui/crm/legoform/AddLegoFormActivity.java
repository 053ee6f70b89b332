/*
 * Add screen for a configurable-form business. The base add activity gets its field list from
 * addDefinedFields with the inherited businessId, rowId and msgId, and submits through addDefined
 * with the business id added as bid. As each field is added, a relation field that points at the
 * customer business is prefilled with the customer id and name from the launching intent.
 */
package com.obnefen.volafox.ui.crm.legoform;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;

import java.util.Map;

import rx.Observable;

/**
 * 增加乐高表单
 */
public class AddLegoFormActivity extends JYAddCrmBaseActivity {

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> formData) {
        formData.put("bid", String.valueOf(businessId));
        return ServiceFactory.getAuthService().addDefined(formData);
    }

    @Override
    public void onFieldAdded(FieldRenderer renderer) {
        if (FieldTypeMatcher.isFieldType(renderer, "fieldRelation")) {
            BusinessCustomerField relationField = (BusinessCustomerField) ((BaseFieldView) renderer).getFieldModel();
            // Relation fields of other business types are left for the user to fill; if the intent
            // lacks the extras, setRelation gets nulls.
            if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == relationField.getBusinessType()) {

                String customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
                String customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
                ((RelationField) renderer).setRelation(customerId, customerName);

            }
        }
    }

    @Override
    public void initFields() {

    }

    @Override
    public Observable<String> createLoadRequest() {
        return ServiceFactory.getAuthService().addDefinedFields(businessId, rowId, msgId);
    }
}
