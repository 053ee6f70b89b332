/*
 * Holds one product type as a title, its id and a parent id, with a no-argument constructor and a
 * full constructor. getPid and setPid read and write the pId field, and toString labels that field
 * pid.
 */
package com.obnefen.volafox.bean;

public class ProductTypeBean {
	private String title;
	private int id;
	private int pId;

	public ProductTypeBean() {
	}

	public ProductTypeBean(String title, int id, int pId) {
		this.title = title;
		this.id = id;
		this.pId = pId;
	}

	public int getId() {
		return id;
	}

	public int getPid() {
		return pId;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPid(int pId) {
		this.pId = pId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "ProductTypeBean{" + "title='" + title + '\'' + ", id=" + id + ", pid=" + pId + '}';
	}
}
