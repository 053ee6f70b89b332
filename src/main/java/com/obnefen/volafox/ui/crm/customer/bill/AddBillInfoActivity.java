/*
 * Builds an invoice-information form in code and submits it for one customer. onCreate renders a
 * type radio field and seven text fields into the container, hiding the personal title so the
 * company layout shows first. Choosing a type calls switchBillType, which sets billType and swaps
 * which fields are visible. Each focus listener hands the focused EditText to a
 * VoiceInputController, so voice results go to the last focused field. The sure button's onClick,
 * bound by the generated view binding, collects only the fields of the current type, posts the new
 * entry, and fires the refresh events the bill list listens for.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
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

public class AddBillInfoActivity extends JYActivity{


    protected LinearLayout container;
    protected Button sureButton;

    private OptionSelectField typeField;
    private HintTextFieldView personalTitleField;
    /**
     * Both title fields write under the same name, invoiceTitle. onClick reads only the one that
     * belongs to the current billType, so the two never both reach the request.
     */
    private HintTextFieldView companyTitleField;
    private HintTextFieldView taxNumberField;
    private HintTextFieldView accountNumberField;
    private HintTextFieldView bankNameField;
    private HintTextFieldView companyPhoneField;
    private HintTextFieldView companyAddressField;
    private VoiceInputController inputHelper;

    /**
     * Replaced in onCreate by the launch extra, which is null when the intent has none.
     */
    private String customerId = "";
    /**
     * Starts at 1, matching the option built with the true flag, and is changed only by
     * switchBillType.
     */
    private int billType = 1;


    /**
     * The customer id travels as the customerId extra that onCreate reads.
     */
    public static void start(Activity parent, String customerId) {
        Intent intent = new Intent(parent, AddBillInfoActivity.class);
        intent.putExtra("customerId", customerId);
        parent.startActivity(intent);
    }

    protected void setSureButtonVisible(boolean visible){
        if (visible){
            sureButton.setVisibility(View.INVISIBLE);
        }else{
            sureButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bill_info);
        setupToolbarTitle("新增开票信息");
        container =  (LinearLayout)this.findTypedView(R.id.lin_container);
        sureButton=(Button)this.findTypedView(R.id.btn_sure);
        ArrayList<FlowOptionBean> optionData = new ArrayList<>();
        // Option ids 1 and 2 are the type values that switchBillType compares and onClick sends.
        optionData.add(new FlowOptionBean(1, "企业发票", "#81d4fa",true));
        optionData.add(new FlowOptionBean(2, "个人发票", "#81d4fa",false));
        typeField = (OptionSelectField) new RadioField().createView("类型",
                "type", true, optionData);
        personalTitleField = (HintTextFieldView) new TextField()
                .createView("发票抬头", "invoiceTitle", true, 20);
        companyTitleField = (HintTextFieldView) new TextField()
                .createView("发票抬头", "invoiceTitle", true, 100);
        taxNumberField = (HintTextFieldView) new TextField()
                .createView("税号", "taxNumber", true, 20);
        accountNumberField = (HintTextFieldView) new TextField()
                .createView("银行账号", "accountNumber", false, 20);
        bankNameField = (HintTextFieldView) new TextField()
                .createView("开户银行", "bankName", false, 20);
        companyPhoneField = (HintTextFieldView) new TextField()
                .createView("公司电话", "phone", false, 20);
        companyAddressField = (HintTextFieldView) new TextField()
                .createView("公司地址", "address", false, 20);
        // Fields appear in the container in the order render is called.
        typeField.render(container, self());
        personalTitleField.render(container, self());
        companyTitleField.render(container, self());
        taxNumberField.render(container, self());
        accountNumberField.render(container, self());
        bankNameField.render(container, self());
        companyPhoneField.render(container, self());
        companyAddressField.render(container, self());
        // Hidden after render so the form opens in the company layout that billType 1 expects.
        personalTitleField.setItemVisibility(View.GONE);
        typeField.setOnOptionSelectListener(AddBillTypeChangeListener.create(this));
        customerId = getIntent().getStringExtra("customerId");
        // inputHelper must exist before the focus callbacks below are registered, because they
        // call inputHelper.setResultInput.
        inputHelper = new VoiceInputController(null, self());
        inputHelper.attachToActivity(AddBillKeyboardStateListener.create(this));
        personalTitleField.setFocusCallback(AddBillPersonalTitleFocusListener.create(this));
        companyTitleField.setFocusCallback(AddBillCompanyTitleFocusListener.create(this));
        taxNumberField.setFocusCallback(AddBillTaxNumberFocusListener.create(this));
        accountNumberField.setFocusCallback(AddBillAccountNumberFocusListener.create(this));
        bankNameField.setFocusCallback(AddBillBankNameFocusListener.create(this));
        companyAddressField.setFocusCallback(AddBillCompanyAddressFocusListener.create(this));
        companyPhoneField.setFocusCallback(AddBillRequiredFocusListener.create(this));

    }

    /**
     * Gaining focus makes this field the voice input target; losing focus changes nothing, so the
     * target stays the last field that gained focus. The focus methods below work the same way.
     */
    void focusIfRequired(EditText editText, boolean hasFocus) {
        if (hasFocus)
            this.inputHelper.setResultInput(editText);
    }

    final void focusCompanyTitle(EditText editText, boolean hasFocus) {
        if (hasFocus)
            this.inputHelper.setResultInput(editText);
    }

    final void focusPersonalTitle(EditText editText, boolean hasFocus) {
        if (hasFocus)
            this.inputHelper.setResultInput(editText);
    }

    /**
     * Passes the flag straight to setSureButtonVisible.
     */
    void toggleSureButton(boolean visible) {
        setSureButtonVisible(visible);
    }

    final void focusTaxNumber(EditText editText, boolean hasFocus) {
        if (hasFocus)
            this.inputHelper.setResultInput(editText);
    }

    // "1" is the company invoice, anything else the personal one
    void switchBillType(String type) {
        if (type.equals("1")) {
            this.billType = 1;
            // The company branch shows all six company fields and hides the personal title, and
            // the other branch does the reverse, so exactly one title field is visible at a time.
            personalTitleField.setItemVisibility(View.GONE);
            companyTitleField.setItemVisibility(View.VISIBLE);
            taxNumberField.setItemVisibility(View.VISIBLE);
            accountNumberField.setItemVisibility(View.VISIBLE);
            companyTitleField.setItemVisibility(View.VISIBLE);
            bankNameField.setItemVisibility(View.VISIBLE);
            companyPhoneField.setItemVisibility(View.VISIBLE);
            companyAddressField.setItemVisibility(View.VISIBLE);
        }
        else{
            personalTitleField.setItemVisibility(View.VISIBLE);
            this.billType = 2;
            companyTitleField.setItemVisibility(View.GONE);
            taxNumberField.setItemVisibility(View.GONE);
            accountNumberField.setItemVisibility(View.GONE);
            companyTitleField.setItemVisibility(View.GONE);
            bankNameField.setItemVisibility(View.GONE);
            companyPhoneField.setItemVisibility(View.GONE);
            companyAddressField.setItemVisibility(View.GONE);
        }
    }

    final void focusAccountNumber(EditText editText, boolean hasFocus) {
        if (hasFocus)
            this.inputHelper.setResultInput(editText);
    }

    final void focusBankName(EditText editText, boolean hasFocus) {
        if (hasFocus)
            this.inputHelper.setResultInput(editText);
    }

    final void focusCompanyAddress(EditText editText, boolean hasFocus) {
        if (hasFocus)
            this.inputHelper.setResultInput(editText);
    }

    @OnClick(R.id.btn_sure)
    public void onClick(){
        // isDefault is always sent as "0" here; the list screen has its own set-default request.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("type", billType+"");
        params.put("isDefault", "0");
        // && stops at the first fillParams that returns false. For a company bill the checks run
        // title, tax number, account, bank, address, phone in that order. If any check fails, no
        // request is sent; for example, if taxNumberField returns false, the last four fields are
        // never read.
        if((billType == 1 && companyTitleField.fillParams(params) && taxNumberField.fillParams(params)&&
                accountNumberField.fillParams(params) && bankNameField.fillParams(params) &&
                companyAddressField.fillParams(params) && companyPhoneField.fillParams(params))
                || (billType == 2 && personalTitleField.fillParams(params))){
            RequestLauncher.postConvert(ServiceFactory.getAuthService().addCustomerInvoice(params), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    ToastUtils.showToastMessage(self(), "新增成功");
                    // BillListOptionActivity reloads its list when it receives
                    // ACTION_REFRESH_BILL_LIST_INFO.
                    helper.post("ACTION_REFRESH_BILL_LIST_INFO", "");
                    helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                    finish();
                }
            });
        }
    }

}
