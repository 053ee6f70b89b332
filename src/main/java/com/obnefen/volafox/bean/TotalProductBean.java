/*
 * Serializable holder pairing a list of ProductListsResult.ProductBean items with a discounted
 * total and a discount percentage.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TotalProductBean implements Serializable {
    /**
     * The total and the percent are strings set independently of datas; nothing here computes them
     * from the list.
     */
    private String disTotalPrice;
    private String disPercent;
    private ArrayList<ProductListsResult.ProductBean> datas;

    public ArrayList<ProductListsResult.ProductBean> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<ProductListsResult.ProductBean> datas) {
        this.datas = datas;
    }

    public String getDisPercent() {
        return disPercent;
    }

    public void setDisPercent(String disPercent) {
        this.disPercent = disPercent;
    }

    public String getDisTotalPrice() {
        return disTotalPrice;
    }

    public void setDisTotalPrice(String disTotalPrice) {
        this.disTotalPrice = disTotalPrice;
    }
}
