/*
 * Carries one product line of a delivery: name, number, quantities, prices, discount and memo,
 * plus nested ProductFieldBean data. An instance is either built empty and filled through the
 * setters, or built in one step from a JSONObject, where each key is copied through its matching
 * setter. Nested values are read from the JSON as text and handed to GsonUtils to become objects.
 * The class is Serializable, so a whole instance can go through Java serialization.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.utils.number.GsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class DeliveryProductBean implements Serializable{
    private String productName;
    private String productNum;
    private String subtotal; //小计数量
    private int count; //数量
    private int sendCount; //待发货数量
    private int sentCount; //已发货数量
    private String memo;
    private String sellPrice;
    private String disCount;
    private String productId;
    /**
     * Starts at -1, and the JSON constructor never reads it, so it keeps -1 until setExpend is
     * called.
     */
    private int expend = -1;
    private List<ProductFieldBean> fieldList;

    private ProductFieldBean co_unt;
    private ProductFieldBean sub_total;

    public DeliveryProductBean() {

    }

    /**
     * Missing keys do not throw: optString gives an empty string and optInt gives 0. For example,
     * JSON with no count key yields count 0.
     */
    public DeliveryProductBean(JSONObject object) {
        setProductName(object.optString("productName"));
        setProductNum(object.optString("productNum"));
        setSubtotal(object.optString("subtotal"));
        setCount(object.optInt("count"));
        setSendCount(object.optInt("sendCount"));
        setSentCount(object.optInt("sentCount"));
        setMemo(object.optString("memo"));
        setSellPrice(object.optString("sellPrice"));
        setDisCount(object.optString("disCount"));
        setProductId(object.optString("productId"));
        // For a nested array or object, optString returns its JSON text, which GsonUtils then
        // parses into ProductFieldBean items. An absent key passes an empty string, and what comes
        // back then depends on GsonUtils.
        setFieldList(GsonUtils.fromJsonList(object.optString("fieldList"), ProductFieldBean.class));
        // co_unt and sub_total are read the same way as fieldList, as text passed to GsonUtils,
        // but each becomes a single ProductFieldBean rather than a list.
        setCo_unt((ProductFieldBean) GsonUtils.fromJson2(ProductFieldBean.class, object.optString("co_unt")));
        setSub_total((ProductFieldBean) GsonUtils.fromJson2(ProductFieldBean.class, object.optString("sub_total")));
    }

    public ProductFieldBean getCo_unt() {
        return co_unt;
    }

    public int getCount() {
        return count;
    }

    public String getDisCount() {
        return disCount;
    }

    public int getExpend() {
        return expend;
    }

    public List<ProductFieldBean> getFieldList() {
        return fieldList;
    }

    public String getMemo() {
        return memo;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getSentCount() {
        return sentCount;
    }

    public ProductFieldBean getSub_total() {
        return sub_total;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setCo_unt(ProductFieldBean co_unt) {
        this.co_unt = co_unt;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public void setExpend(int expend) {
        this.expend = expend;
    }

    public void setFieldList(List<ProductFieldBean> fieldList) {
        this.fieldList = fieldList;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    public void setSub_total(ProductFieldBean sub_total) {
        this.sub_total = sub_total;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }
}
