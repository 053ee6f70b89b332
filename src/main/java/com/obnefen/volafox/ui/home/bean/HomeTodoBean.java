/*
 * Holds one home-screen to-do entry as plain fields with getters and setters. The only extra
 * accessor, getHintContent, exposes the same number field that getNumber returns.
 */
package com.obnefen.volafox.ui.home.bean;

public class HomeTodoBean {
	private String businessDataId;
	private int businessId;
	private int businessType;
	private String content;
	private int dataId;
	private String dealUserId;
	/**
	 * Read by both getNumber and getHintContent, so setNumber changes what both of them return.
	 */
	private String number;
	private int optType;
	/**
	 * overDay stays a String; no day count is computed or parsed here.
	 */
	private String overDay;

	public String getBusinessDataId() {
		return businessDataId;
	}

	public int getBusinessId() {
		return businessId;
	}

	public int getBusinessType() {
		return businessType;
	}

	public String getContent() {
		return content;
	}

	public int getDataId() {
		return dataId;
	}

	public String getDealUserId() {
		return dealUserId;
	}

	/**
	 * Returns number unchanged, because there is no separate hint field; for example, after
	 * setNumber("3") this returns "3".
	 */
	public String getHintContent() {
		return number;
	}

	public String getNumber() {
		return number;
	}

	public int getOptType() {
		return optType;
	}

	public String getOverDay() {
		return overDay;
	}

	public void setBusinessDataId(String businessDataId) {
		this.businessDataId = businessDataId;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public void setDealUserId(String dealUserId) {
		this.dealUserId = dealUserId;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setOptType(int optType) {
		this.optType = optType;
	}

	public void setOverDay(String overDay) {
		this.overDay = overDay;
	}

}
