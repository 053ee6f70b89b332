/*
 * Adds a CRM customer through the shared add form of its base class, optionally pre-filled from a
 * scanned business card. initFields reads the customer type and any card passed in the launch
 * intent, then sets the title. createLoadRequest fetches the field layout, onFieldAdded keeps the
 * four views a card can fill, and onPlanDataLoaded copies the card's non-empty values into them.
 * Tapping the scanner header starts CardScannerActivity with request code 99, and onActivityResult
 * stores the returned card and runs the fill again.
 */
package com.obnefen.volafox.ui.crm.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity;
import com.obnefen.volafox.ui.crm.scanner.BusinessCard;
import com.obnefen.volafox.ui.crm.scanner.CardScannerActivity;
import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.AddressFieldView2;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.HintTextFieldView;
import com.obnefen.volafox.ui.field.view.PhoneInputField;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class AddCustomerActivity extends JYAddCrmBaseActivity{

    /**
     * Card whose values pre-fill the form; null when no card came with the intent or back from the
     * scanner.
     */
    private BusinessCard businessCard;

    /**
     * Field views cached by onFieldAdded; each stays null if the loaded layout has no field of
     * that name, and the null checks in onPlanDataLoaded then skip it.
     */
    private HintTextFieldView dataNameField;
    private AddressFieldView2 addressField;
    private HintTextFieldView linkmanNameField;
    private PhoneInputField linkmanPhoneField;

    /**
     * Opens the scanner with FLAG 1; request code 99 is the value onActivityResult checks.
     */
    void onBackClick(View view) {
        Intent intent = new Intent(self(), CardScannerActivity.class);
        intent.putExtra("FLAG", 1);
        startActivityForResult(intent, 99);
    }

    @Override
    public Observable<String> createSubmitRequest(Map<String, String> paramsMap) {
        // customerType carries the same areaKey used to load the fields, so the submit matches the
        // form that was shown.
        paramsMap.put("customerType", areaKey);
        return ServiceFactory.getAuthService().addCustomer(paramsMap);
    }

    @Override
    public void onFieldAdded(FieldRenderer field) {
        // The casts assume each named field is rendered by that view class; another view class
        // under the same name would throw ClassCastException.
        if(field instanceof BaseFieldView) {
            BaseField fieldModel = ((BaseFieldView) field).getFieldModel();
            if(fieldModel.getFieldName().equals("dataName")) {
                dataNameField = (HintTextFieldView)field;
            } else if(fieldModel.getFieldName().equals("address")) {
                addressField = (AddressFieldView2)field;
            } else if(fieldModel.getFieldName().equals("linkmanName")) {
                linkmanNameField = (HintTextFieldView)field;
            } else if(fieldModel.getFieldName().equals("linkmanPhone")) {
                linkmanPhoneField = (PhoneInputField)field;
            }
        }
    }

    @Override
    public void onPlanDataLoaded(String data) {
        super.onPlanDataLoaded(data);
        // Only non-empty card values overwrite a field, so a card without a phone leaves the phone
        // field as it was. The address goes through searchAddressText rather than setText.
        if(businessCard != null) {
            if(dataNameField != null && !StringUtils.isEmpty(businessCard.getCompanyName())) {
                dataNameField.setText(businessCard.getCompanyName());
            }
            if(addressField != null && !StringUtils.isEmpty(businessCard.getAddress())) {
                addressField.searchAddressText(businessCard.getAddress());
            }
            if(linkmanNameField != null && !StringUtils.isEmpty(businessCard.getName())) {
                linkmanNameField.setText(businessCard.getName());
            }
            if(linkmanPhoneField != null && !StringUtils.isEmpty(businessCard.getPhone())) {
                linkmanPhoneField.setText(businessCard.getPhone());
            }
        }
    }

    @Override
    public void initFields() {
        // The intent must carry BUSINESS_TYPE_ID, because areaKey.equals is called on it below.
        areaKey = getIntent().getStringExtra("BUSINESS_TYPE_ID");
        String entryName = BusinessRegistry.getEntryById(businessId).getBusinessName();
        businessCard = (BusinessCard)getIntent().getSerializableExtra("businessCard");

        // The scanner header is added only for type "1", and only when no card came with the
        // intent.
        if(areaKey.equals("1")) {
            updateTitle("新增企业"+ entryName);
            if(businessCard == null) {
                LinearLayout headerView = (LinearLayout) LayoutInflater.from(self())
                        .inflate(R.layout.header_add_customer_scanner_layout, null);
                container.addView(headerView);
                headerView.setOnClickListener(CardScanClickListener.create(this));
            }
        } else {
            updateTitle("新增个人"+ entryName);
        }
    }

    @Override
    public Observable<String> createLoadRequest() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("businessId", String.valueOf(businessId));
        paramsMap.put("customerType", areaKey);
        return ServiceFactory.getAuthService().addCustomerFields(paramsMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK from the scanner is expected to carry
        // an intent. Passing an empty string runs the card fill again on fields that are already
        // rendered.
        if(requestCode == 99 && resultCode == Activity.RESULT_OK) {
            businessCard = (BusinessCard) data.getSerializableExtra("businessCard");
            onPlanDataLoaded("");
        }
    }
}
