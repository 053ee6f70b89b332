/*
 * Builds the add-contract form, loading its fields either blank or copied from an existing
 * contract, and submits the filled form through the auth service. initFields picks the default
 * owner and related team from the current user and the intent extras. As each field is added,
 * onFieldAdded prefills the customer relation and owner fields from those values. The relation and
 * owner fields can arrive in either order, so whichever comes second copies the first selected
 * owner's user id into the relation field.
 */
package com.obnefen.volafox.ui.crm.contract;

import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.PersonSelectFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashSet;
import java.util.Map;

import rx.Observable;

public class AddContractActivity extends JYAddCrmBaseActivity {

    //关联客户
    private RelationField relationField = null;
    //所有人-单选
    private PersonSelectFieldView ownerField = null;
    //负责人id
    private String ownerUserId = "";
    //相关团队id
    private String participantIds = "";
    //负责人名字
    private String ownerName = "";

    /**
     * Handler for the person-selection action registered in onFieldAdded. Each selected contact in
     * turn sets the relation field's owner id, so only the last one iterated remains. It does
     * nothing until the customer relation field exists.
     */
    void addParticipants(Object data){
        if (relationField == null) return;
        for (final JYContact contact: (HashSet<JYContact>)data){
            relationField.setOwnerId(contact.getUserId());
        }
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> formData) {
        // Sends the collected form values as they are to the add-contract request.
        return ServiceFactory.getAuthService().addContract(formData);
    }


    @Override
    public void onFieldAdded(FieldRenderer fieldView) {
        /** 获得客户id，赋值给当前合同的客户*/
        if (FieldTypeMatcher.isFieldType(fieldView, "fieldRelation")){
            BusinessCustomerField customerField = (BusinessCustomerField) ((BaseFieldView) fieldView).getFieldModel();
            // Only relation fields that point at customers are kept; any other relation field is
            // ignored.
            if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == customerField.getBusinessType()){
                relationField = (RelationField) fieldView;
                String customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");/**获得客户id*/
                String customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");/**获得客户名字*/
                //是否上层有联系人需要赋值给所有者
                if(ownerField != null && ownerField.getSelectedContacts().size() > 0) {
                    relationField.setOwnerId(ownerField.getSelectedContacts().get(0).getUserId());
                }
                // The customer is prefilled only when the intent carried a non-empty customer id.
                if (!StringUtils.isEmpty(customerId)){
                    relationField.setRelation(customerId, customerName);
                }
            }
        }
        if (FieldTypeMatcher.isFieldType(fieldView, "fieldOwnerPerson")){
            BaseField fieldModel = ((BaseFieldView) fieldView).getFieldModel();
            // The action name includes the field name, so each owner field gets its own selection
            // channel.
            helper.register("ACTION_SELECT_PERSON_TO_FIELD_" + fieldModel.getFieldName(),
                    data -> addParticipants(data));
            ownerField = (PersonSelectFieldView)fieldView;
            // The default owner from initFields is applied only when the form did not already
            // supply a value.
            if (StringUtils.isEmpty(ownerField.getFieldModel().getFieldValue())){
                ownerField.selectSingleContact(ownerUserId, ownerName);
            }
            //相关团队
            if (!StringUtils.isEmpty(participantIds)){
                ownerField.setInContact(participantIds);
            }
            //是否上层有联系人需要赋值给所有者
            if(relationField != null && ownerField.getSelectedContacts().size() > 0) {
                relationField.setOwnerId(ownerField.getSelectedContacts().get(0).getUserId());
            }
        }
    }

    @Override
    public void initFields() {
        UserInfo userInfo = SettingsPrefs.getUserInfo();
        // The current user is the default owner unless the intent extras below name another one.
        ownerUserId = userInfo.getUserId();
        ownerName = userInfo.getName();
        String ownerId = getIntent().getStringExtra("OWNER_USER_ID");
        String participants = getIntent().getStringExtra("participants");
        String ownerNameStr = "" ;


        if (!StringUtils.isEmpty(ownerId)){
            // The name lookup runs whenever an owner id is given, even if that owner is not
            // adopted.
            JYContact jyContact = DBManager.queryContactBean(ownerId);
            ownerNameStr = jyContact.getUserName();

        }

        // Both extras must be non-null for the intent's owner to be used, and contains is a
        // substring test on the raw strings. If the current user's id appears anywhere in either
        // extra, the current user stays the owner.
        if(ownerId != null && participants != null && !ownerId.contains(ownerUserId) && !participants.contains(ownerUserId)){
            ownerUserId = ownerId;
            ownerName = ownerNameStr;
        }
        // Related team ids are built from the raw intent extras, whichever owner was chosen.
        participantIds = JYContactUtil.getUserIds(ownerId, participants);
    }

    @Override
    public Observable<String> createLoadRequest() {
        // A non-empty COPY_DATA_ID loads fields prefilled from that contract; otherwise a blank
        // form is loaded.
        if(StringUtils.isEmpty(getIntent().getStringExtra("COPY_DATA_ID"))) {
            return ServiceFactory.getAuthService().addContractFields(businessId, rowId, msgId);
        } else {
            return ServiceFactory.getAuthService().copyContractFields(getIntent().getStringExtra("COPY_DATA_ID"), businessId, rowId, msgId);
        }
    }
}
