/*
 * Carries the summary of one listed product, with its name, image URL, id, number and sell price,
 * as String fields with plain getters and setters and no checks.
 */
package com.obnefen.volafox.bean;

public class ProductListBean {
	private String dataName;
	private String imageUrl;
	private String productId;
	private String productNum;
	/**
	 * The price is kept as text, so it keeps whatever formatting it arrives with, and no
	 * arithmetic is done on it here.
	 */
	private String sellPrice;

	public String getDataName() {
		return dataName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductNum() {
		return productNum;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setDataName(String dataName) {
		this.dataName = dataName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

}
