/*
 * Serializable holder for one product line: prices and item sums as strings, a quantity, a
 * discount percent, a state code and descriptive fields. Two values are derived. getDiscountPrice
 * scales sellPrice by the discount through DecimalUtils, and getItemSumFigure strips comma
 * separators from itemSum. Everything else is plain getters and setters, and count, discount and
 * costPrice start at nonzero or non-null defaults.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.io.Serializable;

public class ShowProductBean implements Serializable {
    private String sellPrice;
    private String imageUrl;
    private String dataName;
    private String itemSum;
    private String productNum;

    /**
     * Quantity starts at 1, so a product that is never given a count counts as one item.
     */
    private int count = 1;
    private String memo;

    /**
     * Discount is a percent, where 100 means full price; getDiscountPrice divides it by 100 to get
     * the rate.
     */
    private float discount = 100;
    private int state;

    /**
     * Cost price defaults to the string "0" rather than null.
     */
    private String costPrice = "0";
    private String productId;

    /**
     * Prints only a subset of the fields, under the label ProductBean, so count, discount and the
     * sums do not appear.
     */
    @Override
    public String toString() {
        return "ProductBean{" +
                "sellPrice=" + sellPrice +
                ", imageUrl='" + imageUrl + '\'' +
                ", dataName='" + dataName + '\'' +
                ", productId='" + productId + '\'' +
                ", state=" + state +
                '}';
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getDiscount() {
        return discount;
    }

    /**
     * Divides the percent by 100, turns the rate into a string, multiplies it by sellPrice with
     * DecimalUtils.multiply2 and formats the product with formatBigDecimal. For example, discount
     * 85 and sellPrice 200 give rate 0.85 and a product of 170 before formatting. The default
     * discount of 100 gives the rate 1.0.
     */
    public String getDiscountPrice() {
        String discountRate = String.valueOf(discount / 100f);
        return DecimalUtils.formatBigDecimal(DecimalUtils.multiply2(discountRate, sellPrice));
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDataName() {
        return dataName;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    /**
     * Reads and writes the same discount field as getDiscount and setDiscount, so either pair can
     * be used.
     */
    public float getDiscout() {
        return discount;
    }

    public void setDiscout(float discout) {
        this.discount = discout;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * Stored separately from imageUrl; setting one does not change the other.
     */
    private String im_age;

    public String getIm_age() {
        return im_age;
    }

    public void setIm_age(String im_age) {
        this.im_age = im_age;
    }

    /**
     * Returns itemSum without comma separators, so 1,234.50 becomes 1234.50. Any value that
     * StringUtils.isEmpty reports as empty gives an empty string.
     */
    public String getItemSumFigure() {
        if (StringUtils.isEmpty(itemSum)) {
            return "";
        } else {
            return itemSum.replace(",", "");
        }
    }

    public String getItemSum() {
        return itemSum;
    }

    public void setItemSum(String itemSum) {
        this.itemSum = itemSum;
    }
}
