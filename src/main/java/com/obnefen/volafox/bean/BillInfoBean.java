/*
 * Holds one invoice-billing record: the title, tax number, bank, account, address and phone, plus
 * an id, a default flag and a title type. The JSON constructor fills every field except customerId
 * from a JSONObject, and the setters let the same fields be changed afterwards. Because it
 * implements Serializable, a whole instance can be passed as one value.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class BillInfoBean implements Serializable {

    private String address;
    private String accountNumber;
    private String bankName;
    private int id;
    private String invoiceTitle;
    private String taxNumber;
    private String phone;
    private int isDefault;
    /**
     * Meant to hold COMPANY_TYPE (1) or OWNER_TYPE (2), but nothing in this class checks the
     * value. A JSON record without "type" leaves it at 0, which is neither.
     */
    private int type;// COMPANY_TYPE / OWNER_TYPE

    public BillInfoBean() {
    }

    /**
     * Reads each key with optString or optInt, so a missing key becomes "" for text and 0 for
     * numbers instead of throwing. For example, {"id":7} yields id 7 with every string set to "".
     */
    public BillInfoBean(JSONObject object) {
        address = object.optString("address");
        accountNumber = object.optString("accountNumber");
        bankName = object.optString("bankName");
        id = object.optInt("id");
        invoiceTitle = object.optString("invoiceTitle");
        taxNumber = object.optString("taxNumber");
        type = object.optInt("type");
        phone = object.optString("phone");
        isDefault = object.optInt("isDefault");
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getId() {
        return id;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getPhone() {
        return phone;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public int getType() {
        return type;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The JSON constructor never reads this field, so it stays null until setCustomerId is called.
     */
    private String customerId;

    public static final int COMPANY_TYPE = 1;//公司抬头
    public static final int OWNER_TYPE = 2;//个人抬头

}
