/*
 * Turns a JSON product field into a clickable row that shows how many products and units it holds.
 * Tapping the row opens a product detail list along with money settings read from the same JSON.
 * The constructor only reads raw values. onViewAttached parses the product array into beans and
 * writes the summary, and onItemClicked passes that parsed list on.
 */
package com.obnefen.volafox.ui.field.component;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ShowProductBean;
import com.obnefen.volafox.ui.crm.product.ProductDetailListActivity;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductFieldItem extends ClickableField {
    private ArrayList<ShowProductBean> products = null;
    private JSONArray fieldValues;
    private String displayName;
    private String receiveMoney;
    private String discount;
    private String totalMoney;
    /**
     * These flags only record whether "total_money" and "special_money" are non-empty; their
     * values are not kept.
     */
    private boolean hasTotalMoney;
    private boolean hasSpecialMoney;
    /**
     * Falls back to 1 when "isShowMoney" is absent or not a number.
     */
    private int showMoney;

    public ProductFieldItem(JSONObject field) {
        super(field);

        fieldValues = field.optJSONArray("fieldValue");
        displayName = field.optString("displayName");
        receiveMoney = field.optString("receiveMoney");
        discount = field.optString("disCount");
        totalMoney = field.optString("totalMoney");
        hasTotalMoney = !StringUtils.isEmpty(field.optString("total_money"));
        hasSpecialMoney = !StringUtils.isEmpty(field.optString("special_money"));
        showMoney = field.optInt("isShowMoney", 1);
    }


    @Override
    protected void onViewAttached() {
        // Rebuilt on every attach, so an earlier attach's products are replaced rather than
        // duplicated. With a null or empty array the list stays empty and the content text is left
        // untouched.
        products = new ArrayList<>();
        nameView.setText(displayName);

        if (null != fieldValues && fieldValues.length() > 0) {
            for (int i = 0; i < fieldValues.length(); i++) {
                JSONObject obj = fieldValues.optJSONObject(i);
                ShowProductBean product = new ShowProductBean();

                product.setDataName(obj.optString("productName"));
                product.setProductNum(obj.optString("productNum"));
                product.setProductId(obj.optString("productId"));
                product.setDiscout(obj.optLong("discount"));
                product.setCount(obj.optInt("count"));
                product.setSellPrice(obj.optString("sellPrice"));
                product.setItemSum(obj.optString("subtotal"));
                product.setImageUrl(obj.optString("imageUrl"));
                product.setMemo(obj.optString("memo"));
                // A missing cost price becomes "0", while the other string fields fall back to
                // optString's empty string.
                product.setCostPrice(obj.optString("costPrice","0"));
                products.add(product);
            }

            // Example: two products with counts 3 and 5 pass "2" and "8" to the product_sum_type
            // string.
            int totalCount = 0;
            for (int i = 0; i < products.size(); i++) {
                totalCount += products.get(i).getCount();
            }

            String textContent = context.getResources().getString(R.string.product_sum_type,
                    products.size() + "", totalCount + "");

            contentView.setText(textContent);
        }
    }

    @Override
    protected void onItemClicked() {
        ProductDetailListActivity.start(context, products, receiveMoney, discount, totalMoney, hasTotalMoney, hasSpecialMoney, showMoney);
    }
}
