/*
 * A serializable value object that holds one scanned business card's contact fields as plain
 * strings. The scanner activity fills it from recognition JSON and passes it between screens as
 * the "businessCard" intent extra. Every field starts as null and stays null when the card did not
 * yield that item.
 */
package com.obnefen.volafox.ui.crm.scanner;

import java.io.Serializable;

/**
 * Serializable so the whole object can travel through Intent.putExtra and come back out of an
 * activity result.
 */
public class BusinessCard implements Serializable {

	private String companyName;
	private String address;
	private String website;
	/**
	 * Filled from the recognition result's "im" array, using its first entry.
	 */
	private String qq;
	private String weChat;
	private String name;
	private String phone;
	/**
	 * Holds the card's title or titles; several titles arrive joined with commas, for example
	 * "CEO,CTO".
	 */
	private String vacancy;
	/**
	 * Holds only the first "tel" number, after its separators and a leading +86 have been removed.
	 */
	private String landline;
	private String fax;
	private String sex;
	private String email;
	
	
	
	public String getAddress() {
		return address;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getEmail() {
		return email;
	}
	public String getFax() {
		return fax;
	}
	public String getLandline() {
		return landline;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getQQ() {
		return qq;
	}
	public String getSex() {
		return sex;
	}
	public String getVacancy() {
		return vacancy;
	}
	public String getWeChat() {
		return weChat;
	}
	public String getWebsite() {
		return website;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setLandline(String landline) {
		this.landline = landline;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setQQ(String qQ) {
		qq = qQ;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setVacancy(String vacancy) {
		this.vacancy = vacancy;
	}
	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}
	public void setWebsite(String website) {
		this.website = website;
	}

	/**
	 * Used for logging after a successful parse; null fields print as 'null' inside the quotes.
	 */
	@Override
	public String toString(){
    	return "BusinessCard{" +
                "CompanyName=" + "'" + companyName + '\'' +
                ", Address='" + address + '\'' +
                ", Website='" + website + '\'' +
                ", Name='" + name + '\'' +
                ", Phone='" + phone + '\'' +
                ", Landline='" + landline + '\'' +
                ", Vacancy='" + vacancy + '\'' +
                ", Sex='" + sex + '\'' +
                ", Email='" + email + '\'' +
                ", QQ='" + qq + '\'' +
                ", WeChat='" + weChat + '\'' +
                ", Fax='" + fax + '\'' +
                '}';
    } 
}
