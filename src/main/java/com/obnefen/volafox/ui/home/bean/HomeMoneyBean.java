/*
 * Holds one home-screen summary figure as plain fields with getters and setters, and does no
 * parsing, validation or formatting. Counts and names are kept as Strings exactly as assigned, so
 * callers that need numbers must convert them themselves. The int fields start at 0 and the
 * Strings at null until set.
 */
package com.obnefen.volafox.ui.home.bean;

/**
 * No equals or hashCode is defined, so two beans with the same values still compare unequal with
 * equals.
 */
public class HomeMoneyBean {

	private int businessId;
	private int businessType;
	/**
	 * Starts false explicitly, so a freshly built bean reports isShow() false until setShow(true)
	 * is called.
	 */
	private boolean show = false;
	private String staticCode;
	/**
	 * Kept as text, not a number; a value such as "12" must be parsed by whoever reads it.
	 */
	private String staticCount;
	private String staticDataType;
	/**
	 * The left and right count/name pairs are independent fields; setting one side leaves the
	 * other side null.
	 */
	private String staticLeftCount;
	private String staticLeftName;
	private String staticName;
	private String staticRightCount;
	private String staticRightName;
	private String staticTitle;
	private String staticType;

	public int getBusinessId() {
		return businessId;
	}

	public int getBusinessType() {
		return businessType;
	}

	public String getStaticCode() {
		return staticCode;
	}

	public String getStaticCount() {
		return staticCount;
	}

	public String getStaticDataType() {
		return staticDataType;
	}

	public String getStaticLeftCount() {
		return staticLeftCount;
	}

	public String getStaticLeftName() {
		return staticLeftName;
	}

	public String getStaticName() {
		return staticName;
	}

	public String getStaticRightCount() {
		return staticRightCount;
	}

	public String getStaticRightName() {
		return staticRightName;
	}

	public String getStaticTitle() {
		return staticTitle;
	}

	public String getStaticType() {
		return staticType;
	}

	public boolean isShow() {
		return show;
	}

	public void setBusinessId(int businessId) {
		this.businessId = businessId;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void setStaticCode(String staticCode) {
		this.staticCode = staticCode;
	}

	public void setStaticCount(String staticCount) {
		this.staticCount = staticCount;
	}

	public void setStaticDataType(String staticDataType) {
		this.staticDataType = staticDataType;
	}

	public void setStaticLeftCount(String staticLeftCount) {
		this.staticLeftCount = staticLeftCount;
	}

	public void setStaticLeftName(String staticLeftName) {
		this.staticLeftName = staticLeftName;
	}

	public void setStaticName(String staticName) {
		this.staticName = staticName;
	}

	public void setStaticRightCount(String staticRightCount) {
		this.staticRightCount = staticRightCount;
	}

	public void setStaticRightName(String staticRightName) {
		this.staticRightName = staticRightName;
	}

	public void setStaticTitle(String staticTitle) {
		this.staticTitle = staticTitle;
	}

	public void setStaticType(String staticType) {
		this.staticType = staticType;
	}
}
