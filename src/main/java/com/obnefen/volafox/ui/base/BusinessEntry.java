/*
 * Holds one business module's id, type, display name, optional success URL and a status code; both
 * filled constructors set status to 111, while the no-argument one leaves every field at its
 * default (0 or null).
 */
package com.obnefen.volafox.ui.base;

public class BusinessEntry {

	int businessId;
	int businessType;
	int status;
	String businessName;
	String successUrl;

	public BusinessEntry() {
	}

	public BusinessEntry(int businessId, int businessType, String businessName) {
		this.businessId = businessId;
		this.businessType = businessType;
		this.businessName = businessName;
		// Status starts at 111 whenever id, type and name are given; setStatus can change it
		// afterwards.
		this.status = 111;
	}

	public BusinessEntry(int businessId, int businessType, String businessName, String successUrl) {
		this.businessId = businessId;
		this.businessType = businessType;
		this.businessName = businessName;
		this.successUrl = successUrl;
		this.status = 111;
	}

	public int getBusinessId() {
		return businessId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBusinessName() {
		return businessName;
	}

	public int getBusinessType() {
		return businessType;
	}

	public String getSuccessUrl() {
		return successUrl;
	}

	public int getStatus() {
		return status;
	}
}
