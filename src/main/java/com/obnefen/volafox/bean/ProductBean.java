/*
 * Holds one product row tied to a customer, an order and a delivery, as plain fields with a getter
 * and setter for each and no logic or validation. Every value except the two business ids and the
 * selection flag is a String, so times and quantities are stored exactly as given and never parsed
 * or checked here. The class is Serializable, so instances can be written with Java serialization.
 * The selection flag is the only field with a default set by the bean itself.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring a serialVersionUID, so the runtime computes one from
 * the class shape, and adding or removing a field changes it.
 */
public class ProductBean implements Serializable {
	private String addTime;
	/**
	 * Each field with a Module suffix is a separate String beside its base field, and nothing here
	 * keeps the two in step.
	 */
	private String addTimeModule;
	private String customerId;
	private String customerName;
	/**
	 * Business ids are primitive ints, so an unset id reads as 0 rather than null.
	 */
	private int deliveryBusinessId;
	private String deliveryId;
	private String deliveryNum;
	private String deliveryNumModule;
	private String deliveryTime;
	private String deliveryTimeModule;
	private int orderBusinessId;
	private String orderId;
	private String orderModule;
	private String orderName;
	private String productId;
	private String productModule;
	private String productName;
	private String productNum;
	/**
	 * Starts false on every new instance, and only setSelect changes it.
	 */
	private boolean isSelect=false;

	public String getAddTime() {
		return addTime;
	}

	public String getAddTimeModule() {
		return addTimeModule;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public int getDeliveryBusinessId() {
		return deliveryBusinessId;
	}

	public String getDeliveryId() {
		return deliveryId;
	}

	public String getDeliveryNum() {
		return deliveryNum;
	}

	public String getDeliveryNumModule() {
		return deliveryNumModule;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public String getDeliveryTimeModule() {
		return deliveryTimeModule;
	}

	public int getOrderBusinessId() {
		return orderBusinessId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderModule() {
		return orderModule;
	}

	public String getOrderName() {
		return orderName;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductModule() {
		return productModule;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductNum() {
		return productNum;
	}

	/**
	 * This getter uses the is prefix on a field already named isSelect, so bean tools see the
	 * property as select.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setAddTimeModule(String addTimeModule) {
		this.addTimeModule = addTimeModule;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setDeliveryBusinessId(int deliveryBusinessId) {
		this.deliveryBusinessId = deliveryBusinessId;
	}

	public void setDeliveryId(String deliveryId) {
		this.deliveryId = deliveryId;
	}

	public void setDeliveryNum(String deliveryNum) {
		this.deliveryNum = deliveryNum;
	}

	public void setDeliveryNumModule(String deliveryNumModule) {
		this.deliveryNumModule = deliveryNumModule;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public void setDeliveryTimeModule(String deliveryTimeModule) {
		this.deliveryTimeModule = deliveryTimeModule;
	}

	public void setOrderBusinessId(int orderBusinessId) {
		this.orderBusinessId = orderBusinessId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderModule(String orderModule) {
		this.orderModule = orderModule;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductModule(String productModule) {
		this.productModule = productModule;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}
}
