/*
 * Builds the invoice application form and its payment-back panel. initFields inflates the panel
 * before any field exists, and as each field view arrives onFieldAdded keeps the invoice, amount,
 * payment-number, customer-relation and owner-person views, appending the panel at the
 * payment-number field. An order or contract relation item, or a bill-info JSON object, triggers
 * loadInvoiceBack, which fills the amount, payment number, owner id and the list of payment
 * entries; onBackClick and onSerialSelected let one entry be picked from a list dialog.
 * createSubmitRequest then adds the chosen serial, shown money, owner id and area key to the
 * submitted params.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.InvoiceBackBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.field.component.RelationFieldItem;
import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.BillInfoFieldView;
import com.obnefen.volafox.ui.field.view.HintTextFieldView;
import com.obnefen.volafox.ui.field.view.NumberFieldView;
import com.obnefen.volafox.ui.field.view.PersonSelectFieldView;
import com.obnefen.volafox.ui.field.view.RelationField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

public class AddInvoiceActivity extends JYAddCrmBaseActivity {
    private TextView selectNumView;
    private TextView numTextView;
    private TextView moneyTextView;
    /**
     * Inflated in loadFormData without a parent and added to container only when a paymentNum
     * field is created, so a form without that field never shows it.
     */
    private View invoiceBackView;
    /**
     * Both stay null when the form has no matching field, which is why loadInvoiceBack checks them
     * before writing.
     */
    private HintTextFieldView paymentNumField;
    private NumberFieldView amountField;
    private TextView moneyValueView;

    /**
     * Overwritten in initFields by getStringExtra, which returns null when the intent lacks the
     * extra.
     */
    private String relationDataId = "";
    /**
     * Entries from the latest successful load; onBackClick builds dialog labels in this order, so
     * dialog index i is entry i.
     */
    private ArrayList<InvoiceBackBean.ListBean> invoiceBeans = new ArrayList<>();
    /**
     * Snapshot of invoiceBeans taken when the dialog opens, compared again when an item is picked.
     */
    private ArrayList<InvoiceBackBean.ListBean> dialogBeans = new ArrayList<>();
    /**
     * Serial of the chosen entry: the first entry's number after a load, the picked one after the
     * dialog, 0 when the list is empty.
     */
    private int selectedNumber = 0;
    private String ownerUserId = "";
    /**
     * True while the matching label is in its raised, shrunk state, so each animation starts only
     * on a state change.
     */
    private boolean numHintShown = false;
    private boolean moneyHintShown = false;

    /**
     * Whichever of these two is created second copies the owner's first selected user id into the
     * relation field.
     */
    private RelationField customerRelationField = null;
    private PersonSelectFieldView ownerPersonField = null;

    /**
     * 初始化界面元素和数据
     */
    @Override
    public void initFields() {
        // areaKey and businessId are inherited; areaKey is later sent as relBusinessType on
        // submit.
        areaKey = getIntent().getStringExtra("BUSINESS_TYPE_ID");
        relationDataId = getIntent().getStringExtra("RELATION_DATA_ID");

        updateTitle("申请" + BusinessRegistry.getEntryById(businessId).getBusinessName());

        // Must run before fields are created, because onFieldAdded adds invoiceBackView to the
        // container when it meets the paymentNum field.
        loadFormData();

        helper.register("INVOICE_REQUEST_ACTION", AddInvoiceResultAction.create(this));
        helper.register("ACTION_SELECT_BILL_INFOS_CUSTOMER", AddInvoiceSuccessAction.create(this));
    }

    /**
     * 加载表单数据
     */
    @Override
    public Observable<String> createLoadRequest() {
        // Loads the field definitions using the inherited ids, the area key and the relation data
        // id read in initFields.
        return ServiceFactory.getAuthService().addInvoiceFields(businessId, rowId, msgId, areaKey, relationDataId);
    }

    /**
     * 字段添加后的处理
     *
     * @param fieldItem 字段项
     */
    @Override
    protected void onFieldAdded(com.obnefen.volafox.ui.field.component.BaseFieldView fieldItem) {
        // Only relation items can carry order or contract data, so every other field type ends
        // here.
        if (!"fieldRelation".equals(fieldItem.getFieldType())) {
            return;
        }

        // The cast assumes every item typed fieldRelation is a RelationFieldItem.
        RelationFieldItem relationField = (RelationFieldItem) fieldItem;
        // Only order and contract relations load payment-back data. A customer relation is handled
        // in onFieldAdded(FieldRenderer) instead.
        if (relationField.getBusinessType() == JYBusinessType.CRM_ORDER.getBusinessType() ||
                relationField.getBusinessType() == JYBusinessType.CRM_CONTRACT.getBusinessType()) {
            // The business id is turned into text by concatenation, the form loadInvoiceBack
            // takes.
            loadInvoiceBack(relationField.getBusinessId() + "", relationField.getDataId());
        }
    }

    /**
     * 字段创建事件
     *
     * @param fieldView 字段视图
     */
    @Override
    public void onFieldAdded(FieldRenderer fieldView) {
        // Renderers that are not BaseFieldView have no field model to inspect.
        if (!(fieldView instanceof BaseFieldView)) {
            return;
        }

        BaseField fieldInfo = ((BaseFieldView) fieldView).getFieldModel();
        // The branches are tried in order and the first match wins, so an invoice-typed field is
        // never treated as a money or relation field.
        if (FieldTypeMatcher.isFieldType(fieldView, "fieldInvoice")) {
            invoiceField = (BillInfoFieldView) fieldView;
        } else if ("orderMoney".equals(fieldInfo.getFieldName()) || "contractMoney".equals(fieldInfo.getFieldName())) {
            // A field named orderMoney or contractMoney becomes amountField; it is made
            // unclickable and its text is written by loadInvoiceBack.
            amountField = (NumberFieldView) fieldView;
            amountField.setClickable(false);
        } else if ("paymentNum".equals(fieldInfo.getFieldName())) {
            paymentNumField = (HintTextFieldView) fieldView;
            paymentNumField.setClickable(false);

            // Appends the panel at this point in container; a second paymentNum field would try to
            // add the same view again while it already has a parent, which Android rejects with an
            // exception.
            container.addView(invoiceBackView);
        } else if ("fieldRelation".equals(fieldInfo.getFieldType())) {
            // The cast assumes relation field models are BusinessCustomerField.
            BusinessCustomerField relationField = (BusinessCustomerField) fieldInfo;
            if (JYBusinessType.CRM_CUSTOMER.getBusinessType() == relationField.getBusinessType()) {
                customerRelationField = (RelationField) fieldView;
                // Covers the owner field having been created first: if it already holds a
                // selection, its first contact's user id goes to the new relation.
                if (this.ownerPersonField != null && this.ownerPersonField.getSelectedContacts().size() > 0) {
                    customerRelationField.setOwnerId(this.ownerPersonField.getSelectedContacts().get(0).getUserId());
                }
            }
        } else if ("fieldOwnerPerson".equals(fieldInfo.getFieldType())) {
            // The action key includes the field name, so each owner-person field gets its own key.
            helper.register("ACTION_SELECT_PERSON_TO_FIELD_" + fieldInfo.getFieldName(),
                    AddInvoiceLoadAction.create(this));

            ownerPersonField = (PersonSelectFieldView) fieldView;
            // Mirror of the check above for when the customer relation was created first.
            if (this.customerRelationField != null && this.ownerPersonField.getSelectedContacts().size() > 0) {
                this.customerRelationField.setOwnerId(this.ownerPersonField.getSelectedContacts().get(0).getUserId());
            }
        }
    }

    /**
     * 绑定默认项
     *
     * @param arrays 数据
     */
    private void bindDefaultItem(Object arrays) {
        // Without an invoice field there is nothing to fill.
        if (invoiceField == null) {
            return;
        }

        JSONArray itemArray = (JSONArray) arrays;
        // A null or empty array leaves the invoice field untouched.
        if (itemArray == null || itemArray.length() <= 0) {
            return;
        }

        // The first item with isDefault equal to 1 is loaded and the scan stops.
        for (int i = 0; i < itemArray.length(); i++) {
            if (itemArray.optJSONObject(i).optInt("isDefault") == 1) {
                invoiceField.loadBillInfo(itemArray.optJSONObject(i));
                break;
            }
        }

        // Fallback when no default was found or it left the value empty: for
        // [{isDefault:0},{isDefault:0}] nothing matches in the loop, so item 0 is loaded here.
        if (com.obnefen.volafox.utils.text.StringUtils.isEmpty((CharSequence) invoiceField.getValue())) {
            invoiceField.loadBillInfo(itemArray.optJSONObject(0));
        }
    }

    /**
     * 选择发票信息
     *
     * @param data 数据
     */
    private void onBillInfosSelected(Object data) {
        // optString gives an empty string for a missing businessId or id, and that empty value is
        // still sent.
        JSONObject jsonData = (JSONObject) data;
        loadInvoiceBack(jsonData.optString("businessId"), jsonData.optString("id"));
    }

    /**
     * 初始化回款信息视图
     */
    private void loadFormData() {
        invoiceBackView = LayoutInflater.from(this).inflate(R.layout.include_invoice_back_layout, null);
        moneyValueView = (TextView) invoiceBackView.findViewById(R.id.tv_money_value);
        selectNumView = (TextView) invoiceBackView.findViewById(R.id.tv_select_num);
        moneyTextView = (TextView) invoiceBackView.findViewById(R.id.tv_money_text);
        numTextView = (TextView) invoiceBackView.findViewById(R.id.tv_num_text);

        // A top-left pivot makes the 0.8 scale shrink the label toward its top-left corner while
        // it moves up, so it stays aligned with the value's left edge.
        ViewCompat.setPivotX(this.moneyTextView, 0.0F);
        ViewCompat.setPivotY(this.moneyTextView, 0.0F);
        ViewCompat.setPivotX(this.numTextView, 0.0F);
        ViewCompat.setPivotY(this.numTextView, 0.0F);

        moneyValueView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                super.onTextChanged(sequence, start, before, count);

                // count is the length of the inserted text, so a non-empty setText raises the
                // label and setText("") gives 0 and lowers it again; the flag stops repeated calls
                // from restarting an animation that is already in that state.
                if (count > 0 && !moneyHintShown) {
                    ViewCompat.animate(moneyTextView).alpha(1.0F).scaleX(0.8f).scaleY(0.8f).translationY(
                            -com.obnefen.volafox.utils.number.DisplayUtils.dp2px(AddInvoiceActivity.this, 22.0F)).translationX(0.0F).setDuration(100L);

                    moneyHintShown = true;
                } else if (count <= 0 && moneyHintShown) {
                    ViewCompat.animate(moneyTextView).alpha(1.0F).scaleX(1f).scaleY(1f).translationY(0.0F).setDuration(100L);

                    moneyHintShown = false;
                }
            }
        });

        // Same floating-label behaviour as above, for the serial text and its label.
        this.selectNumView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                super.onTextChanged(sequence, start, before, count);

                if (count > 0 && !numHintShown) {
                    ViewCompat.animate(numTextView).alpha(1.0F).scaleX(0.8f).scaleY(0.8f).translationY(
                            -com.obnefen.volafox.utils.number.DisplayUtils.dp2px(AddInvoiceActivity.this, 22.0F)).translationX(0.0F).setDuration(100L);

                    numHintShown = true;
                } else if (count <= 0 && numHintShown) {
                    ViewCompat.animate(numTextView).alpha(1.0F).scaleX(1f).scaleY(1f).translationY(0.0F).setDuration(100L);

                    numHintShown = false;
                }
            }
        });

        this.selectNumView.setOnClickListener(AddInvoiceClickListener.create(this));
    }

    /**
     * Both params are posted to the service on a background request; only onSuccess is overridden
     * here, so the form is changed only when a response arrives.
     */
    private void loadInvoiceBack(String businessId, String dataId) {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", businessId);
        params.put("dataId", dataId);

        RequestLauncher.postBackground(ServiceFactory.getService().getInvoiceMoneyAndPayment(params), new ApiCallBack<InvoiceBackBean>() {
            @Override
            public void onSuccess(InvoiceBackBean response) {
                // Replaced on every successful load, even when the entry list is empty.
                ownerUserId = response.getOwnerUserId();

                if (paymentNumField != null) {
                    paymentNumField.setText(response.getPaymentNum());
                }

                if (amountField != null) {
                    // The money value is shown in its formatted text form, which is also what
                    // amount-related text in this form holds.
                    amountField.setText(com.obnefen.volafox.utils.number.DecimalUtils.formatStringValue(response.getMoneyVal()));
                }

                // An empty list clears the earlier entries and shown texts. Otherwise the first
                // entry is displayed and selected.
                if (response.getList().size() > 0) {
                    invoiceBeans.clear();
                    invoiceBeans.addAll(response.getList());

                    // For a list [A with number 3, B with number 5], selectedNumber becomes 3 and
                    // the serial and money texts come from A.
                    selectedNumber = response.getList().get(0).getNumber();
                    selectNumView.setText(response.getList().get(0).getShowText());
                    moneyValueView.setText(
                            com.obnefen.volafox.utils.number.DecimalUtils.formatStringValue(
                                    response.getList().get(0).getBackMoneyValue()));
                } else {
                    // Clearing both texts also lowers their floating labels through the text
                    // watchers.
                    invoiceBeans.clear();
                    selectedNumber = 0;
                    selectNumView.setText("");
                    moneyValueView.setText("");
                }
            }
        });
    }

    /**
     * 提交申请
     *
     * @param params 参数
     */
    @Override
    public Observable<String> createSubmitRequest(Map<String, String> params) {
        // selectedNumber holds the first entry's serial after a load, or the one picked in the
        // dialog, and is 0 when there are no entries. The money is sent as the
        // displayed, formatted text.
        params.put("paymentSerial", selectedNumber + "");
        params.put("paymentBackMoney", moneyValueView.getText().toString());
        // Still an empty string if no payment-back load has succeeded.
        params.put("ownerUserId", ownerUserId);
        params.put("relBusinessType", areaKey);

        return ServiceFactory.getAuthService().addInvoice(params);
    }

    private void addContacts(Object arrays) {
        // Without a customer relation there is nothing to update.
        if (customerRelationField == null) return;
        // The argument must be a set of contacts; each pass overwrites the owner id, so the
        // relation keeps the id of the contact visited last in HashSet iteration order, and with a
        // single contact it keeps that contact's id.
        HashSet<JYContact> clickUserId = (HashSet<JYContact>) arrays;
        for (JYContact jyContact : clickUserId) {
            customerRelationField.setOwnerId(jyContact.getUserId());
        }
    }

    private void onBackClick(View view) {
        // With no entries the dialog is shown with an empty item array.
        String[] items = new String[invoiceBeans.size()];
        for (int i = 0; i < invoiceBeans.size(); i++) {
            items[i] = invoiceBeans.get(i).getShowText();
        }
        // A fresh copy, so later changes to invoiceBeans do not change this snapshot.
        dialogBeans = new ArrayList<>(invoiceBeans);

        // The same items array goes to the listener so the picked label can be shown without
        // rebuilding it.
        DialogUtils.showListDialog(this, "选择回款序号", items, AddInvoiceItemDialogListener.create(this, items));
    }

    private void onSerialSelected(String[] items, DialogInterface dialog, int index) {
        // index must be valid for both arrays, so a selection is ignored when invoiceBeans has
        // changed since the dialog opened.
        if (!dialogBeans.equals(invoiceBeans)) {
            return;
        }
        // For index 1 of [A, B], B's label, number and formatted money become the current
        // selection.
        selectNumView.setText(items[index]);
        selectedNumber = invoiceBeans.get(index).getNumber();
        moneyValueView.setText(com.obnefen.volafox.utils.number.DecimalUtils.formatStringValue(invoiceBeans.get(index).getBackMoneyValue()));
    }

    // 供同包监听器调用的私有方法入口
    static void handleBackClick(AddInvoiceActivity activity, View view) {
        activity.onBackClick(view);
    }

    static void handleBillInfosSelected(AddInvoiceActivity activity, Object data) {
        activity.onBillInfosSelected(data);
    }

    static void handleSerialSelected(AddInvoiceActivity activity, String[] items, DialogInterface dialog, int index) {
        activity.onSerialSelected(items, dialog, index);
    }

    /**
     * The argument must be a JSONArray or null, as bindDefaultItem casts it.
     */
    static void handleDefaultItem(AddInvoiceActivity activity, Object arrays) {
        activity.bindDefaultItem(arrays);
    }

    static void handleContacts(AddInvoiceActivity activity, Object arrays) {
        activity.addContacts(arrays);
    }
}
