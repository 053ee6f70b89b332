/*
 * Holds the full detail of one plan as plain fields with getters and setters and no logic. Timing
 * is spread over several int fields (the ahead, day, month and repeat values) plus the weekDays
 * and remindTime Strings. This class does not combine, check or parse any of them, and applies no
 * rule linking them.
 */
package com.obnefen.volafox.ui.home.bean;

public class HomePlanDetailBean {

	private String addTime;

	/**
	 * aheadNum and aheadType form a pair stored separately; the setters accept any int, negatives
	 * included, with no cross-check between the two.
	 */
	private int aheadNum;

	private int aheadType;

	private String businessDataName;

	private int businessId;

	private String businessName;

	/**
	 * businessType is a String here, unlike the int businessType of the other home beans, so
	 * values must be converted when moving between them.
	 */
	private String businessType;

	private String content;

	/**
	 * dataId is a String here, whereas HomePlanBean stores its dataId as an int.
	 */
	private String dataId;

	private int dayNum;

	private String headUrl;

	private int monthNum;

	private int planType;

	private String remindTime;

	/**
	 * repeatNum and repeatType, like the other int fields, default to 0 until set, so an unset
	 * value reads the same as an explicit 0.
	 */
	private int repeatNum;

	private int repeatType;

	private String userName;

	/**
	 * Kept as one String; it is not split into individual days here.
	 */
	private String weekDays;

	public String getAddTime() {
		return addTime;
	}

	public int getAheadNum() {
		return aheadNum;
	}

	public int getAheadType() {
		return aheadType;
	}

	public String getBusinessDataName() {
		return businessDataName;
	}

	public int getBusinessId() {
		return businessId;
	}

	public String getBusinessName() {
		return businessName;
	}

	public String getBusinessType() {
		return businessType;
	}

	public String getContent() {
		return content;
	}

	public String getDataId() {
		return dataId;
	}

	public int getDayNum() {
		return dayNum;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public int getMonthNum() {
		return monthNum;
	}

	public int getPlanType() {
		return planType;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public int getRepeatNum() {
		return repeatNum;
	}

	public int getRepeatType() {
		return repeatType;
	}

	public String getUserName() {
		return userName;
	}

	public String getWeekDays() {
		return weekDays;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAheadNum(int aheadNum) {
		this.aheadNum = aheadNum;
	}

	public void setAheadType(int aheadType) {
		this.aheadType = aheadType;
	}

	public void setBusinessDataName(String businessDataName) {
		this.businessDataName = businessDataName;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setMonthNum(int monthNum) {
		this.monthNum = monthNum;
	}

	public void setPlanType(int planType) {
		this.planType = planType;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}

	public void setRepeatNum(int repeatNum) {
		this.repeatNum = repeatNum;
	}

	public void setRepeatType(int repeatType) {
		this.repeatType = repeatType;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWeekDays(String weekDays) {
		this.weekDays = weekDays;
	}

}
