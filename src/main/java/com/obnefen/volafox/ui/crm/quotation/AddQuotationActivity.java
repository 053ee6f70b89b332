/*
 * Builds the add-quotation form. The base activity loads field definitions, either blank or copied
 * from another quotation. This class hooks into field creation to keep the owner, customer
 * relation, gross-profit, expiry-date and delivery-days views. Owner defaults come from the
 * logged-in user or from intent extras in initFields, and they are applied when the owner field
 * appears; the owner and customer relation fields are linked whichever of them is added first.
 * Once a subtable field opens, event handlers keep the total price and gross profit in sync, and
 * submission checks the date and days fields before sending the total as quotationMoney.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.content.Context;
import android.content.Intent;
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
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.definition.MoneyField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.field.view.DigitsFieldView;
import com.obnefen.volafox.ui.field.view.NumberFieldView;
import com.obnefen.volafox.ui.field.view.PersonSelectFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;

import rx.Observable;

public class AddQuotationActivity extends JYAddCrmBaseActivity {

    @BindView(R.id.order_money_line)
    View line;

    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.lin_price)
    LinearLayout linPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_money_title)
    TextView tvMoneyTitle;

    /**
     * Kept so that the owner field, whichever is added later, can push its selected owner id into
     * the customer relation.
     */
    private RelationField relationField = null;
    private PersonSelectFieldView ownerField = null;

    /**
     * Owner defaults and the participant id list are computed in initFields and applied in
     * onFieldAdded when the owner field is created; participantIds also decides whether a save
     * posts a refresh event.
     */
    private String ownerUserId = "", participantIds = "";
    private String ownerName = "";
    private NumberFieldView grossProfitField;
    private DateTimeField expireDateField;
    private DigitsFieldView deliveryDaysField;
    /**
     * Total from the last price event, without the currency sign but possibly with thousands
     * separators; it stays "0" when no price event has arrived.
     */
    private String totalMoney = "0";

    /**
     * Opens the form for the given business id, passed as the BUSINESS_ID int extra.
     */
    public static void start(Context context, int businessId) {
        Intent intent = new Intent(context, AddQuotationActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        context.startActivity(intent);
    }

    /**
     * Handler for the PRICE_ACTION event; it expects a string whose first character is a currency
     * sign, so "￥1,250.00" stores "1,250.00" and shows "￥1,250.00".
     */
    void setTotalPrice(Object data) {
        String totalPrice = (String) data;
        // drop the leading currency sign
        totalMoney = totalPrice.substring(1);
        tvTotalPrice.setText("￥" + totalMoney);
    }

    /**
     * Handler for the MAO_LI_ACTION event; it expects a plain numeric string and writes it into
     * the gross-profit view, formatted by DecimalUtils to the digit count set on that field's
     * MoneyField model. It does nothing until the gross-profit field has been added.
     */
    void updateGrossProfit(Object data) {
        if (grossProfitField != null) {
            String money = (String) data;
            double dMoney = Double.parseDouble(money);
            String grossMoney = DecimalUtils.formatDecimal(dMoney, ((MoneyField) grossProfitField.getFieldModel()).getDigit());
            grossProfitField.setText(grossMoney);
        }
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        // Separators are stripped so the server receives a plain number, e.g. "1,250.00" becomes
        // "1250.00".
        params.put("quotationMoney", totalMoney.replace(",", ""));
        return ServiceFactory.getAuthService().addQuotation(params);
    }

    @Override
    public void onFieldAdded(FieldRenderer field) {
        // Only BaseFieldView instances carry a field model, so other renderers are ignored.
        if (!(field instanceof BaseFieldView)) {
            return;
        }
        BaseField fieldModel = ((BaseFieldView) field).getFieldModel();
        if (FieldTypeMatcher.isFieldType(field, "fieldRelation")) {
            BusinessCustomerField customerField = (BusinessCustomerField) fieldModel;
            // Only a relation pointing at a CRM customer is treated as the quotation's customer;
            // other relation fields are left alone.
            if (JYBusinessType.CRM_CUSTOMER.getBusinessType()
                    == customerField.getBusinessType()) {
                relationField = (RelationField) field;
                String customerId = getIntent().getStringExtra("KEY_ADD_CUSTOMER_ID");
                String customerName = getIntent().getStringExtra("KEY_ADD_CUSTOMER_NAME");
                // The owner field may have been added before this relation, so its first selected
                // contact is copied over now; the owner branch below covers the opposite order.
                if (ownerField != null && ownerField.getSelectedContacts().size() > 0) {
                    relationField.setOwnerId(ownerField.getSelectedContacts().get(0).getUserId());
                }
                // A customer id passed in the intent preselects the customer.
                if (!StringUtils.isEmpty(customerId)) {
                    relationField.setRelation(customerId, customerName);
                }
            }
        } else if (FieldTypeMatcher.isFieldType(field, "fieldOwnerPerson")) {
            // Later owner selections arrive through this per-field event and are forwarded to the
            // relation by addContactsToRelation.
            helper.register("ACTION_SELECT_PERSON_TO_FIELD_" + fieldModel.getFieldName(), this::addContactsToRelation);
            ownerField = (PersonSelectFieldView) field;
            // An owner value already present, such as one in copied data, is kept; only an empty
            // field gets the default owner from initFields.
            if (StringUtils.isEmpty((CharSequence) ownerField.getFieldModel().getFieldValue())) {
                ownerField.selectSingleContact(ownerUserId, ownerName);
            }
            if (!StringUtils.isEmpty(participantIds)) {
                ownerField.setInContact(participantIds);
            }
            if (relationField != null && ownerField.getSelectedContacts().size() > 0) {
                relationField.setOwnerId(ownerField.getSelectedContacts().get(0).getUserId());
            }
        } else if ("grossProfit".equals(fieldModel.getFieldName())) {
            // Made non-clickable because its value is filled by the MAO_LI_ACTION event, not typed
            // by the user.
            grossProfitField = (NumberFieldView) field;
            grossProfitField.setClickable(false);
        } else if ("expireDate".equals(fieldModel.getFieldName())) {
            expireDateField = (DateTimeField) field;
        } else if ("deliveryDays".equals(fieldModel.getFieldName())) {
            deliveryDaysField = (DigitsFieldView) field;
        }
    }

    @Override
    protected void openConsigneeSelector (FieldRenderer field) {
        super.openConsigneeSelector(field);
        // The price row and the two sync handlers are set up only for a subtable field, so
        // totalMoney stays "0" on forms without one.
        if (FieldTypeMatcher.isFieldType(field, "fieldSubtable")) {
            linPrice.setVisibility(View.VISIBLE);
            helper.register("PRICE_ACTION", this::setTotalPrice);
            helper.register("MAO_LI_ACTION", this::updateGrossProfit);
        }
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.activity_add_order);
    }

    @Override
    public void onSaveSuccess(String data) {
        super.onSaveSuccess(data);
        // The refresh event is posted only when initFields derived a non-empty participant id
        // list.
        if (!StringUtils.isEmpty(participantIds)) {
            helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        }
    }

    @Override
    public void initFields() {
        sureButton.setText("提交");
        tvMoneyTitle.setText("报价单金额:");
        // The owner defaults to the logged-in user.
        UserInfo userInfo = SettingsPrefs.getUserInfo();
        ownerUserId = userInfo.getUserId();
        ownerName = userInfo.getName();

        String userId = getIntent().getStringExtra("OWNER_USER_ID");
        String participants = getIntent().getStringExtra("participants");
        // The contact name is looked up in the local database only when an owner id was passed.
        String name = StringUtils.isEmpty(userId) ? "" : DBManager.queryContactBean(userId).getUserName();

        // The passed owner replaces the default only when both extras are present and neither
        // string contains the current user's id; both checks are substring matches on the raw
        // strings.
        if (userId != null && participants != null
                && !userId.contains(ownerUserId)
                && !participants.contains(ownerUserId)) {
            ownerUserId = userId;
            ownerName = name;
        }
        participantIds = JYContactUtil.getUserIds(userId, participants);
    }

    @Override
    public Observable<String> createLoadRequest() {
        // With a COPY_DATA_ID extra the fields come pre-filled from that quotation; otherwise a
        // blank field set for the business id is loaded.
        String dataId = getIntent().getStringExtra("COPY_DATA_ID");
        return StringUtils.isEmpty(dataId)
                ? ServiceFactory.getAuthService().addQuotationFields(String.valueOf(businessId))
                : ServiceFactory.getAuthService().copyQuotationFields(getIntent().getStringExtra("COPY_DATA_ID"), String.valueOf(businessId));
    }

    @Override
    public boolean canSubmit() {
        if (expireDateField != null) {
            AppLogger.logInfo(expireDateField.getValue() + "------" + DateUtils2.formatDate(new Date(), "yyyy-MM-dd"));
        }
        // Zero-padded yyyy-MM-dd strings have fixed width, so string order matches date order. An
        // empty expiry date or one before today is rejected, while today itself passes.
        if (expireDateField != null && (StringUtils.isEmpty(expireDateField.getValue()) || expireDateField.getValue().compareTo(DateUtils2.formatDate(new Date(), "yyyy-MM-dd")) < 0)) {
            ToastUtils.showToastText(self(), expireDateField.getFieldModel().getDisplayName() + "不能小于当前日期");
        } else if (deliveryDaysField != null && isNegativeInteger(deliveryDaysField.getValue())) {
            ToastUtils.showToastText(self(), deliveryDaysField.getFieldModel().getDisplayName() + "不能小于零");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Only a parseable negative integer counts. An empty or non-numeric value throws
     * NumberFormatException, which is caught and returns false, so it does not block submission;
     * e.g. "-2" gives true, while "3" and "" give false.
     */
    private static boolean isNegativeInteger(String value) {
        try {
            return Integer.parseInt(value) < 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Each contact's id is set as owner in turn, so with several contacts the last one iterated
     * wins, and HashSet iteration order is not defined.
     */
    void addContactsToRelation(Object data) {
        if (relationField == null) return;
        HashSet<JYContact> result = (HashSet<JYContact>) data;
        for (JYContact po : result) {
            relationField.setOwnerId(po.getUserId());
        }
    }
}
