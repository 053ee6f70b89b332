/*
 * Builds the new-order form on top of JYAddCrmBaseActivity. It picks a default owner from the
 * logged-in user or from intent extras. It loads the field definitions as a blank form, a copy of
 * another order or a quotation conversion, and submits the filled values through addOrder. As
 * field views are added, onFieldAdded links the customer relation field and the owner person
 * field, so the customer field gets the selected owner's ID whichever of the two is added first. A
 * subtable field shows the price row and listens for PRICE_ACTION, and the amount it delivers is
 * sent as orderMoney on submit.
 */
package com.obnefen.volafox.ui.crm.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.PersonSelectFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashSet;
import java.util.Map;

import rx.Observable;

/**
 * 新增订单
 */
public class AddOrderActivity extends JYAddCrmBaseActivity {

    @BindView(R.id.lin_price) LinearLayout linPrice;
    @BindView(R.id.tv_total_price) TextView tvTotalPrice;
    @BindView(R.id.lin_bottom) LinearLayout lin_bottom;
    @BindView(R.id.order_money_line) View order_money_line;

    /**
     * Amount text with the first character of the incoming value removed, for example "1,200". It
     * stays "0" until a PRICE_ACTION value arrives.
     */
    private String totalPrice = "0";

    /**
     * 客户字段
     */
    private RelationField customerField = null;

    /**
     * 负责人字段
     */
    private PersonSelectFieldView ownerPersonField = null;

    /**
     * 负责人ID
     */
    private String ownerUserId = "";

    /**
     * 负责人及参与人ID
     */
    private String participantIds = "";

    /**
     * Display name that goes with ownerUserId. Both start as the logged-in user's values and are
     * replaced together in initFields.
     */
    private String ownerName = "";

    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_add_order);
    }

    @Override
    public void initFields() {
        UserInfo userInfo = SettingsPrefs.getUserInfo();
        ownerUserId = userInfo.getUserId();
        ownerName = userInfo.getName();

        // OWNER_USER_ID may carry a preset owner ID and participants may carry participant IDs.
        // Either extra can be absent, in which case it is null.
        String customerUserIds = getIntent().getStringExtra("OWNER_USER_ID");
        String participants = getIntent().getStringExtra("participants");

        String lastName = "";
        // The name lookup runs only for a non-empty ID; otherwise lastName stays as initialised.
        if (!StringUtils.isEmpty(customerUserIds)) {
            lastName = DBManager.queryContactBean(customerUserIds).getUserName();
        }
        // The preset owner replaces the logged-in user only when both extras are present and the
        // user's ID occurs in neither. The test is String.contains on the raw ID strings.
        if (customerUserIds != null
            && participants != null
            && !customerUserIds.contains(ownerUserId)
            && !participants.contains(ownerUserId)) {
            ownerUserId = customerUserIds;
            ownerName = lastName;
        }
        // participantIds is built from both extras whether or not the owner was replaced.
        // onFieldAdded later passes it to the owner field, and onSaveSuccess uses it to decide
        // whether to post a refresh.
        participantIds = JYContactUtil.getUserIds(
            customerUserIds,
            participants
        );
    }

    /**
     * Handles the owner-selection event by writing each selected contact's user ID onto the
     * customer field. With several contacts the last one iterated is kept, and HashSet iteration
     * order is not defined. The method does nothing until the customer field has been added.
     */
    void setCustomerIds(Object fieldValue) {
        if (customerField == null) return;
        HashSet<JYContact> contacts = (HashSet<JYContact>) fieldValue;
        for (JYContact contact : contacts) {
            customerField.setOwnerId(contact.getUserId());
        }
    }

    /**
     * Handles PRICE_ACTION. The first character of the incoming amount is dropped and the rest is
     * shown after the ￥ sign. For example, a currency sign followed by "1,200" is stored as
     * "1,200" and displayed as "￥1,200".
     */
    void setTotalPrice(Object fieldValue) {
        String price = (String) fieldValue;
        totalPrice = price.substring(1);
        tvTotalPrice.setText("￥" + totalPrice);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> fieldValues) {
        // orderMoney is sent only when a subtable field has made the price row visible. Commas are
        // removed, so "1,200.50" goes out as "1200.50".
        if (linPrice.getVisibility() == View.VISIBLE) {
            fieldValues.put("orderMoney", totalPrice.replace(",", ""));
        }
        // When the order is converted from a quotation, the quotation ID is sent along with the
        // submit.
        if (!StringUtils.isEmpty(getIntent().getStringExtra("QUOTATION_TO_ORDER_ID"))) {
            fieldValues.put("quotationId", getIntent().getStringExtra("QUOTATION_TO_ORDER_ID"));
        }

        AppLogger.logObject(fieldValues);
        return ServiceFactory.getAuthService().addOrder(fieldValues);
    }

    @Override
    public void onFieldAdded(FieldRenderer fieldRenderer) {
        if (fieldRenderer instanceof BaseFieldView) {
            BaseFieldView fieldView = (BaseFieldView) fieldRenderer;
            BaseField fieldModel = fieldView.getFieldModel();
            // The relation-type check is what makes the cast to BusinessCustomerField below hold.
            // Only relations of the customer business type are tracked.
            if (FieldTypeMatcher.isFieldType(fieldRenderer, "fieldRelation")) {
                BusinessCustomerField businessCustomerField = (BusinessCustomerField) fieldModel;
                if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == businessCustomerField
                    .getBusinessType()) {
                    customerField = (RelationField) fieldRenderer;
                    String customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
                    String customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
                    // If the owner field was added first, its first selected contact becomes the
                    // customer field's owner now. The owner branch further down handles the
                    // opposite order.
                    if (ownerPersonField != null && ownerPersonField.getSelectedContacts().size() > 0) {
                        customerField.setOwnerId(ownerPersonField.getSelectedContacts().get(0).getUserId());
                    }
                    if (!StringUtils.isEmpty(customerId)) {
                        customerField.setRelation(customerId,customerName);
                    }
                    // A customer that comes from a quotation is fixed, so the field is made
                    // unclickable.
                    if(!StringUtils.isEmpty(getIntent().getStringExtra("QUOTATION_TO_ORDER_ID"))) {
                        customerField.setClickable(false);
                    }
                }
            }


            if (FieldTypeMatcher.isFieldType(fieldRenderer, "fieldOwnerPerson")) {
                // The event key includes the field name, so only selections made for this owner
                // field reach setCustomerIds.
                helper.register("ACTION_SELECT_PERSON_TO_FIELD_" + fieldModel.getFieldName(), o -> setCustomerIds(o));

                ownerPersonField = (PersonSelectFieldView) fieldRenderer;
                // The logged-in or preset owner is filled in only when the loaded field has no
                // value, so copied or quotation data keeps its own owner.
                if (StringUtils.isEmpty(ownerPersonField.getFieldModel().getFieldValue())) {
                    ownerPersonField.selectSingleContact(ownerUserId, ownerName);
                }

                if (!StringUtils.isEmpty(participantIds)) {
                    ownerPersonField.setInContact(participantIds);
                }

                // Mirrors the customer branch above. When the customer field already exists, it
                // receives the first selected owner's ID.
                if (customerField != null && ownerPersonField.getSelectedContacts().size() > 0) {
                    customerField.setOwnerId(ownerPersonField.getSelectedContacts().get(0).getUserId());
                }
            }

        }
    }

    @Override
    protected void openConsigneeSelector(FieldRenderer fieldRenderer) {
        super.openConsigneeSelector(fieldRenderer);
        if (FieldTypeMatcher.isFieldType(fieldRenderer, "fieldSubtable")) {
            linPrice.setVisibility(View.VISIBLE);
            helper.register("PRICE_ACTION", o -> setTotalPrice(o));
        }
    }

    @Override
    protected void setSureButtonVisible(boolean isHidden) {
        if (isHidden) {
            lin_bottom.setVisibility(View.INVISIBLE);
            order_money_line.setVisibility(View.INVISIBLE);
        } else {
            lin_bottom.setVisibility(View.VISIBLE);
            order_money_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Observable<String> createLoadRequest() {
        if (!StringUtils.isEmpty(getIntent().getStringExtra("COPY_DATA_ID"))) {
            return ServiceFactory.getAuthService().copyOrderFields(getIntent().getStringExtra("COPY_DATA_ID"),
                String.valueOf(businessId));
        } else if (!StringUtils.isEmpty(getIntent().getStringExtra("QUOTATION_TO_ORDER_ID"))) {
            return ServiceFactory.getAuthService().addFieldsToOrder(getIntent().getStringExtra("QUOTATION_TO_ORDER_ID"),
                String.valueOf(businessId));
        } else {
            return ServiceFactory.getAuthService().addOrderFields(String.valueOf(businessId));
        }

    }

    @Override
    public void onSaveSuccess(String object) {
        super.onSaveSuccess(object);
        if (!StringUtils.isEmpty(participantIds)) {
            //如果有参与人的话，刷新详情
            helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        }
    }
}
