/*
 * Carries the detail of a single product, including brand, unit, type, parent and image key, as
 * private fields with matching getters and setters and no logic. Unlike ProductBean and
 * ProductFieldBean, it does not implement Serializable, so Java serialization of an instance
 * throws NotSerializableException.
 */
package com.obnefen.volafox.bean;

public class ProductDetailBean {

	  private String brandId;
	  private String brandName;
	  private String businessName;
	  private String id;
	  /**
	   * Kept as an int, so an unset value reads as 0; the code gives no meaning to any particular
	   * value.
	   */
	  private int isShelves;
	  private String parentId;
	  private String productImageKey;
	  private String productName;
	  private String productNum;
	  private String productType;
	  /**
	   * The price is a float here, while the list beans keep sell prices as Strings, so code
	   * moving a price between them must format or parse it.
	   */
	  private float sellPrice;
	  private String typeId;
	  private String unitId;
	  private String unitName;
	public String getBrandId() {
		return brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getBusinessName() {
		return businessName;
	}
	public String getId() {
		return id;
	}
	public int getIsShelves() {
		return isShelves;
	}
	public String getParentId() {
		return parentId;
	}
	public String getProductImageKey() {
		return productImageKey;
	}
	public String getProductName() {
		return productName;
	}
	public String getProductNum() {
		return productNum;
	}
	public String getProductType() {
		return productType;
	}
	public float getSellPrice() {
		return sellPrice;
	}
	public String getTypeId() {
		return typeId;
	}
	public String getUnitId() {
		return unitId;
	}
	public String getUnitName() {
		return unitName;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsShelves(int isShelves) {
		this.isShelves = isShelves;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setProductImageKey(String productImageKey) {
		this.productImageKey = productImageKey;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}
	public void setProductType(String productType) {
		this.productType = productType;
	}
	public void setSellPrice(float sellPrice) {
		this.sellPrice = sellPrice;
	}
	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}
}
