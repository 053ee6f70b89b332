/*
 * Edits one customer invoice record: start packs the customer id and the record into the intent,
 * and onCreate reads them back, builds a type radio plus seven text fields into the container and
 * fills or hides them by the record's type. The billType field is the shared state: onCreate seeds
 * it from the record, showFieldsForType rewrites it when the radio changes, and onClick uses it to
 * choose which fields to validate and submit. Keyboard changes reported through
 * VoiceInputController hide the confirm button while typing. A successful modifyCustomerInvoice
 * post shows a toast, posts ACTION_REFRESH_BILL_LIST_INFO through helper and closes the screen.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.definition.RadioField;
import com.obnefen.volafox.ui.field.definition.TextField;
import com.obnefen.volafox.ui.field.view.HintTextFieldView;
import com.obnefen.volafox.ui.field.view.OptionSelectField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditBillInfoActivity extends JYActivity {
    /**
     * The record travels as a Serializable extra under "bean" and is read back with
     * getSerializableExtra, and onCreate reads its fields with no null check, so callers must pass
     * a non-null billInfo.
     */
    public static void start(Activity activity, String customerId, BillInfoBean billInfo) {
        Intent intent = new Intent(activity, EditBillInfoActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("bean", billInfo);
        activity.startActivity(intent);
    }

    /**
     * Overwritten in onCreate from the "customerId" extra and sent unchanged as a request
     * parameter in onClick.
     */
    private String customerId = "";

    private BillInfoBean billInfo;
    private OptionSelectField typeField;
    private HintTextFieldView personalInvoiceTitleField;
    private HintTextFieldView companyInvoiceTitleField;
    private HintTextFieldView taxNumberField;
    private HintTextFieldView accountNumberField;
    private HintTextFieldView bankNameField;
    private HintTextFieldView phoneField;
    private HintTextFieldView addressField;
    private VoiceInputController popupHelper;

    /**
     * 1 means company invoice and 2 personal, matching the FlowOptionBean ids built in onCreate;
     * onCreate copies it from the record, showFieldsForType changes it and onClick branches on it.
     */
    private int billType = 1;

    protected LinearLayout container;
    protected Button sureButton;

    /**
     * 软键盘状态监听
     */
    protected void onKeyboardStateChanged(boolean state) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the views around
        // it do not shift as the keyboard opens and closes.
        if (state) {
            sureButton.setVisibility(View.INVISIBLE);
        } else {
            sureButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook called by EditBillKeyboardStateListener; it only delegates to onKeyboardStateChanged.
     */
    void updateSureButton(boolean state) {
        onKeyboardStateChanged(state);
    }

    // "1" shows the company invoice fields, anything else the personal one
    void showFieldsForType(String id) {
        // A null id would throw NullPointerException here. Hidden fields are not cleared, so text
        // typed into them is still there if the user switches back.
        if (id.equals("1")) {
            billType = 1;
            personalInvoiceTitleField.setItemVisibility(View.GONE);
            companyInvoiceTitleField.setItemVisibility(View.VISIBLE);
            taxNumberField.setItemVisibility(View.VISIBLE);
            accountNumberField.setItemVisibility(View.VISIBLE);
            companyInvoiceTitleField.setItemVisibility(View.VISIBLE);
            bankNameField.setItemVisibility(View.VISIBLE);
            phoneField.setItemVisibility(View.VISIBLE);
            addressField.setItemVisibility(View.VISIBLE);
        } else {
            personalInvoiceTitleField.setItemVisibility(View.VISIBLE);
            billType = 2;
            companyInvoiceTitleField.setItemVisibility(View.GONE);
            taxNumberField.setItemVisibility(View.GONE);
            accountNumberField.setItemVisibility(View.GONE);
            companyInvoiceTitleField.setItemVisibility(View.GONE);
            bankNameField.setItemVisibility(View.GONE);
            phoneField.setItemVisibility(View.GONE);
            addressField.setItemVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bill_info);
        setupToolbarTitle("编辑开票信息");

        container = (LinearLayout) findTypedView(R.id.lin_container);
        sureButton = (Button) findTypedView(R.id.btn_sure);


        // If the extra is absent, billType stays 1 and the company branch below calls getters on a
        // null billInfo, which throws NullPointerException.
        billInfo = (BillInfoBean) getIntent().getSerializableExtra("bean");
        if (billInfo != null) {
            billType = billInfo.getType();
        }

        // The last argument marks an option as selected, so exactly one starts checked when
        // billType is 1 or 2; a record with any other type starts with neither checked and is laid
        // out as personal.
        ArrayList<FlowOptionBean> typeOptions = new ArrayList<>();
        typeOptions.add(new FlowOptionBean(1, "企业发票", "#81d4fa", billType == 1));
        typeOptions.add(new FlowOptionBean(2, "个人发票", "#81d4fa", billType == 2));
        typeField = (OptionSelectField) new RadioField().createView("类型", "type", true, typeOptions);

        // The personal and company titles share the key invoiceTitle but are separate views,
        // differing only in the last createView argument (20 against 100); onClick fills the map
        // from just one of them, so the key is written once.
        personalInvoiceTitleField = (HintTextFieldView) new TextField().createView("发票抬头", "invoiceTitle", true, 20);
        companyInvoiceTitleField = (HintTextFieldView) new TextField().createView("发票抬头", "invoiceTitle", true, 100);
        taxNumberField = (HintTextFieldView) new TextField().createView("税号", "taxNumber", true, 20);
        accountNumberField = (HintTextFieldView) new TextField().createView("银行账号", "accountNumber", false, 20);
        bankNameField = (HintTextFieldView) new TextField().createView("开户银行", "bankName", false, 20);
        phoneField = (HintTextFieldView) new TextField().createView("公司电话", "phone", false, 20);
        addressField = (HintTextFieldView) new TextField().createView("公司地址", "address", false, 20);

        typeField.render(container, self());
        personalInvoiceTitleField.render(container, self());
        companyInvoiceTitleField.render(container, self());
        taxNumberField.render(container, self());
        accountNumberField.render(container, self());
        bankNameField.render(container, self());
        phoneField.render(container, self());
        addressField.render(container, self());

        // For a company record all six company fields are loaded from the record and the personal
        // title is hidden; otherwise only the personal title is filled and the company fields are
        // hidden.
        if (billType == 1) {
            personalInvoiceTitleField.setItemVisibility(View.GONE);
            companyInvoiceTitleField.setText(billInfo.getInvoiceTitle());
            taxNumberField.setText(billInfo.getTaxNumber());
            accountNumberField.setText(billInfo.getAccountNumber());
            bankNameField.setText(billInfo.getBankName());
            phoneField.setText(billInfo.getPhone());
            addressField.setText(billInfo.getAddress());
        } else {
            personalInvoiceTitleField.setText(billInfo.getInvoiceTitle());
            companyInvoiceTitleField.setItemVisibility(View.GONE);
            taxNumberField.setItemVisibility(View.GONE);
            accountNumberField.setItemVisibility(View.GONE);
            companyInvoiceTitleField.setItemVisibility(View.GONE);
            bankNameField.setItemVisibility(View.GONE);
            phoneField.setItemVisibility(View.GONE);
            addressField.setItemVisibility(View.GONE);
        }


        // Later radio changes go through EditBillTypeChangeListener to showFieldsForType, which
        // re-shows or hides fields and updates billType.
        typeField.setOnOptionSelectListener(EditBillTypeChangeListener.create(this));


        customerId = getIntent().getStringExtra("customerId");

        popupHelper = new VoiceInputController(null, self());
        // The keyboard state changes it reports reach onKeyboardStateChanged via
        // EditBillKeyboardStateListener and updateSureButton.
        popupHelper.attachToActivity(EditBillKeyboardStateListener.create(this));


    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        Map<String, String> fields = new HashMap<>();
        fields.put("customerId", customerId);
        // Appending "" turns each value into its string form, so for example billType 2 is sent as
        // "2".
        fields.put("id", billInfo.getId() + "");
        fields.put("type", billType + "");
        // The record keeps its default mark.
        fields.put("isDefault", billInfo.getIsDefault() + "");

        // && short-circuits, so filling stops at the first fillParams that returns false and no
        // request is sent; a failing tax number, for instance, leaves account, bank, address and
        // phone unread.
        boolean isOk = true;
        if (billType == 1) {
            isOk = isOk && companyInvoiceTitleField.fillParams(fields) &&
                    taxNumberField.fillParams(fields) &&
                    accountNumberField.fillParams(fields) &&
                    bankNameField.fillParams(fields) &&
                    addressField.fillParams(fields) &&
                    phoneField.fillParams(fields);
        } else {
            isOk = isOk && personalInvoiceTitleField.fillParams(fields);
        }

        if (isOk) {
            // Only onSuccess is overridden, so a failed request does nothing in this class.
            RequestLauncher.postConvert(ServiceFactory.getAuthService().modifyCustomerInvoice(fields), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    ToastUtils.showToastMessage(self(), "修改成功");
                    // Posts ACTION_REFRESH_BILL_LIST_INFO through helper before finish closes this
                    // screen.
                    helper.post("ACTION_REFRESH_BILL_LIST_INFO", "");
                    finish();
                }
            });
        }
    }
}
