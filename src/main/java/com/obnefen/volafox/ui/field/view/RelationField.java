/*
 * A form field that links a record to related business data, such as a customer, order or
 * contract, and keeps the chosen id next to the displayed name. resetInput loads any saved JSON
 * value and subscribes to load events through an EventHelper. onItemClick either opens a picker or
 * warns that a customer must be chosen first. setOwnerId and setBusinessId clear the display when
 * their upstream value changes, and fillParams submits both the id and the name.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Intent;
import android.text.TextUtils;

import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联数据Field
 */
public class RelationField extends SelectFieldView{

    private String selectedId = "";//选中数据的id
    /**
     * The id of the customer this field depends on. For a customer-type field it becomes the
     * selected id itself.
     */
    private String businessId;
    private String ownerId = "";
    /**
     * -1 until setFunBusinessId is called; it is passed unchanged to the picker screens.
     */
    private int funBusinessId = -1;
    private EventHelper relationHelper;
    private String relationName = "";

    /**
     * Adds two entries when the field validates and has text. For fieldName "customer" that gives
     * "customer" with the id and "customerName" with the visible name.
     */
    @Override
    public boolean fillParams(Map<String, String> params) {
        boolean match = validate();
        if (match) {
            String value = valueView.getText().toString();
            if (!StringUtils.isEmpty(value)) {
                params.put(field.getFieldName(), selectedId);
                params.put(field.getFieldName() + "Name", valueView.getText().toString());
            }
        }
        return match;
    }

    /**
     * The stored value is expected to be a JSON object with "name" and "id". If parsing fails, the
     * exception is printed and the display stays unchanged, but the event subscription below is
     * still registered.
     */
    @Override
    public void resetInput() {
        final BusinessCustomerField item = (BusinessCustomerField) field;
        String fieldValue = field.getFieldValue();
        businessId = item.getCustomerId();
        if (!StringUtils.isEmpty(fieldValue)) {
            try {
                JSONObject content = new JSONObject(fieldValue);
                String name = content.optString("name");
                setText(name);
                selectedId = content.optString("id");

                if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == item.getBusinessType()){
                    businessId = selectedId;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The subscription tag includes the field's business id, so only events posted for this
        // field's business reach onRelationLoaded. clear() depends on this helper, so resetInput
        // must run before clear.
        relationHelper = new EventHelper();
        relationHelper.register("RELATION_NAME_TAG" + item.getBusinessId(), RelationLoadCallback.create(this, item));
    }

    /**
     * The result must be a JSONObject. An order field posts both the contract/order info request
     * and the order-select request, a contract field posts only the first, and other types post
     * nothing. Each payload is the business id followed by the new selected id.
     */
    void onRelationLoaded(BusinessCustomerField item, Object result) {
        JSONObject data = (JSONObject) result;
        selectedId = data.optString("id");
        AppLogger.logInfo("------------开始"+System.currentTimeMillis());
        if (item.getBusinessType() == JYBusinessType.CRM_ORDER.getBusinessType() ||
                item.getBusinessType() == JYBusinessType.CRM_CONTRACT.getBusinessType()) {
            relationHelper.post("ACTION_GET_INFO_AFTER_ORDER_CONTRACT", new String[]{"" + item.getBusinessId(), selectedId});
        }
        if (item.getBusinessType() == JYBusinessType.CRM_ORDER.getBusinessType()) {
            relationHelper.post("ACTION_GET_INFO_SELECT_ORDER", new String[]{"" + item.getBusinessId(), selectedId});
        }
        setText(data.optString("name"));
    }

    public void setRelationName(String name){
        relationName = name;
    }

    public void setOwnerId(String ownerId){
        // The selection is cleared only when an owner was already set, the new owner differs, and
        // the field is still editable. The first assignment never clears.
        if (!StringUtils.isEmpty(this.ownerId) && !this.ownerId.equals(ownerId) && clickable){
            setText("");
            selectedId = "";
        }
        this.ownerId = ownerId;
    }

    /**
     * 设置已选中的关联数据，有id时不可再编辑
     */
    public void setRelation(String id, String name) {
        if (!StringUtils.isEmpty(id)) {
            setClickable(false);
        }
        this.selectedId = id;
        setText(name);
    }

    @Override
    public void clear() {
        super.clear();
        relationHelper.unsubscribeAll();
    }

    public void setBusinessId(String businessId) {
        BusinessCustomerField item = (BusinessCustomerField) field;
        // Only the visible text is cleared, not selectedId, and only for non-customer fields that
        // depend on a customer (customerFlag 1) whose previous customer id was non-empty and
        // differs.
        if (!StringUtils.isEmpty(this.businessId) && !businessId.equals(this.businessId) && item.getBusinessType() != JYBusinessType.CRM_CUSTOMER.getBusinessType() &&
                item.getCustomerFlag() ==1){
            setText("");
        }
        this.businessId = businessId;
    }

    public void setFunBusinessId(int funBusinessId) {
        this.funBusinessId = funBusinessId;
    }

    @Override
    public void onItemClick() {
        // Fields locked by setRelation with a non-empty id ignore clicks.
        if (!clickable){
            return;
        }
        BusinessCustomerField item = (BusinessCustomerField) field;
        // A customer field opens the customer picker with request code 1, and the result returns
        // through the activity's onActivityResult.
        if (item.getBusinessType() == JYBusinessType.CRM_CUSTOMER.getBusinessType()){ // 当前是客户选项
            Intent intent = new Intent(context, CustomerRelationListActivity.class);
            intent.putExtra("BUSINESS_ID", item.getBusinessId());
            intent.putExtra("FUN_BUSINESS_ID", funBusinessId);
            intent.putExtra("RELATION_NAME", "客户");
            intent.putExtra("OWNER_ID", ownerId);
            ((JYActivity)context).startActivityForResult(intent, 1);
        }else if (TextUtils.isEmpty(businessId) && item.getCustomerFlag() == 1){
            StringBuilder str = new StringBuilder("请先选择关联");
            if (StringUtils.isEmpty(relationName)){
                str.append("客户");
            }else {
                str.append(relationName);
            }
            ToastUtils.showToastMessage(context, str.toString());
        } else { // 其他
            String associateId;  // 目标列表的关联Id
            // Only customer-dependent fields (customerFlag 1) filter the target list by the chosen
            // customer; the others pass an empty id.
            associateId = item.getCustomerFlag() == 1 ? businessId : "";
            BusinessNavigator.startRelationListActivity(context, item.getBusinessType(),
                    item.getBusinessId(), associateId, funBusinessId, item.getCustomerFlag(),
                    item.getDisplayName());
        }
    }

    public String getSelectedId(){
        return selectedId;
    }
}
