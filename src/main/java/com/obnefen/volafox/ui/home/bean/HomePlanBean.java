/*
 * Holds one home-screen plan entry as plain fields with getters and setters; times and dates stay
 * as Strings, so this class does no date parsing or validation.
 */
package com.obnefen.volafox.ui.home.bean;

public class HomePlanBean {
	private String content;
	private String currDate;
	private String currPlanTime;
	/**
	 * dataId is an int while planDataId is a String; they are separate fields, and setting one
	 * does not fill the other.
	 */
	private int dataId;
	private String hourMinute;
	/**
	 * Stays 0 until set, so an unset id cannot be told apart from an explicit 0.
	 */
	private int paymentBusinessId;
	private String planDataId;
	private String planType;
	private String timeKey;

	public String getContent() {
		return content;
	}

	public String getCurrDate() {
		return currDate;
	}

	public String getCurrPlanTime() {
		return currPlanTime;
	}

	public int getDataId() {
		return dataId;
	}

	public String getHourMinute() {
		return hourMinute;
	}

	public int getPaymentBusinessId() {
		return paymentBusinessId;
	}

	public String getPlanDataId() {
		return planDataId;
	}

	public String getPlanType() {
		return planType;
	}

	public String getTimeKey() {
		return timeKey;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCurrDate(String currDate) {
		this.currDate = currDate;
	}

	public void setCurrPlanTime(String currPlanTime) {
		this.currPlanTime = currPlanTime;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public void setHourMinute(String hourMinute) {
		this.hourMinute = hourMinute;
	}

	public void setPaymentBusinessId(int paymentBusinessId) {
		this.paymentBusinessId = paymentBusinessId;
	}

	public void setPlanDataId(String planDataId) {
		this.planDataId = planDataId;
	}

	public void setPlanType(String planType) {
		this.planType = planType;
	}

	public void setTimeKey(String timeKey) {
		this.timeKey = timeKey;
	}
}
