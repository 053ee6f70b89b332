/*
 * Carries one home-screen message as plain fields with getters and setters and no logic of its
 * own. The two READ_STATUS constants give names to the values 1 and 2 for readStatus, but the
 * setter accepts any int without checking it.
 */
package com.obnefen.volafox.ui.home.bean;

public class HomeMsgBean {
	/**
	 * By these names, 2 marks a message as read and 1 as unread; a bean whose readStatus was never
	 * set holds 0, which matches neither constant.
	 */
	public static final int READ_STATUS_READED = 2;
	public static final int READ_STATUS_UNREADED = 1;
	/**
	 * businessDataId is a String while businessId is an int, so the two identifiers are separate
	 * values and not interchangeable.
	 */
	private String businessDataId;
	private int businessId;
	private int businessType;
	private String content;
	private String headUrl;
	private int msgId;
	private int optType;
	private int readStatus;
	private String remark;
	/**
	 * The time is stored as already formatted text; no date parsing happens in this class.
	 */
	private String timeStr;
	private String userName;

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

	public String getHeadUrl() {
		return headUrl;
	}

	public int getMsgId() {
		return msgId;
	}

	public int getOptType() {
		return optType;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public String getRemark() {
		return remark;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public String getUserName() {
		return userName;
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

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public void setOptType(int optType) {
		this.optType = optType;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
