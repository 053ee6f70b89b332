/*
 * Carries one quotation row as ten String fields with getters and setters and no logic. Most
 * fields come in pairs of a base field and one with a Value suffix: add time, data name, quotation
 * money and quotation status. customerNameValue has no base partner. Each field in a pair is
 * stored on its own, so nothing keeps the two halves in step.
 */
package com.obnefen.volafox.bean;

public class QuotationListBean {
	private String addTime;
	private String addTimeValue;
	private String customerNameValue;
	private String dataName;
	private String dataNameValue;
	private String id;
	/**
	 * The money is held as text, so no rounding or parsing happens in this bean.
	 */
	private String quotationMoney;
	private String quotationMoneyValue;
	private String quotationStatus;
	private String quotationStatusValue;

	public String getAddTime() {
		return addTime;
	}

	public String getAddTimeValue() {
		return addTimeValue;
	}

	public String getCustomerNameValue() {
		return customerNameValue;
	}

	public String getDataName() {
		return dataName;
	}

	public String getDataNameValue() {
		return dataNameValue;
	}

	public String getId() {
		return id;
	}

	public String getQuotationMoney() {
		return quotationMoney;
	}

	public String getQuotationMoneyValue() {
		return quotationMoneyValue;
	}

	public String getQuotationStatus() {
		return quotationStatus;
	}

	public String getQuotationStatusValue() {
		return quotationStatusValue;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAddTimeValue(String addTimeValue) {
		this.addTimeValue = addTimeValue;
	}

	public void setCustomerNameValue(String customerNameValue) {
		this.customerNameValue = customerNameValue;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public void setDataNameValue(String dataNameValue) {
		this.dataNameValue = dataNameValue;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setQuotationMoney(String quotationMoney) {
		this.quotationMoney = quotationMoney;
	}

	public void setQuotationMoneyValue(String quotationMoneyValue) {
		this.quotationMoneyValue = quotationMoneyValue;
	}

	public void setQuotationStatus(String quotationStatus) {
		this.quotationStatus = quotationStatus;
	}

	public void setQuotationStatusValue(String quotationStatusValue) {
		this.quotationStatusValue = quotationStatusValue;
	}

}
