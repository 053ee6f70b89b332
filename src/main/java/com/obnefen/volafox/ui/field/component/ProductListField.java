/*
 * Shows a titled list of products. Each row has the name, a product line, an order line and up to
 * three optional rows for add time, delivery number and delivery time. The JSON array is kept from
 * construction and is only turned into ProductBean objects in render, which then calls
 * setupAdapter to build the RecyclerView adapter. setupAdapter relies on render having set
 * recyclerView, context and products first. Row taps are routed to onProductClick with the tapped
 * bean.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品列表展示
 */
public class ProductListField extends BaseFieldView {
    private RecyclerView recyclerView;
    private CommonAdapter<ProductBean> adapter;

    private JSONArray productArray;
    /**
     * Stays null until render finds a non-empty array, and is replaced by a new list on each such
     * render.
     */
    private ArrayList<ProductBean> products = null;
    private String title;

    /**
     * Builds the field from a title and a product array directly, without the JSON constructor of
     * the base class.
     */
    public ProductListField(String title, JSONArray productArray) {
        this.productArray = productArray;
        this.title = title;
    }

    /**
     * The product array is read from fieldValue and the title from displayName.
     */
    public ProductListField(JSONObject jsonObject) {
        super(jsonObject);
        this.productArray = jsonObject.optJSONArray("fieldValue");
        this.title = jsonObject.optString("displayName");
    }

    private void setupAdapter() {
        // Nested scrolling is turned off for this list.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new CommonAdapter(context, R.layout.item_product_data_layout, products) {
            protected void bindItem(ViewHolder holder, ProductBean product, int position) {
                TextView nameTextView = (TextView) holder.getView(R.id.tv_data_name);
                TextView textTop = (TextView) holder.getView(R.id.tv_text_top);
                TextView textBottom = (TextView) holder.getView(R.id.tv_text_bottom);
                TextView orderTime = (TextView) holder.getView(R.id.tv_order_time);
                TextView deliveryNum = (TextView) holder.getView(R.id.tv_delivery_num);
                TextView deliveryTime = (TextView) holder.getView(R.id.tv_delivery_time);

                nameTextView.setText(product.getProductName());
                // Each line joins a label string from the bean with its value, so a productModule
                // of "No.: " and a productNum of "A12" give "No.: A12"; these two lines are always
                // shown, even when empty.
                textTop.setText(product.getProductModule() + product.getProductNum());
                textBottom.setText(product.getOrderModule() + product.getOrderName());

                // TextUtils.isEmpty is true for null and for "", so a missing time hides its row.
                // The else branches matter because RecyclerView reuses rows, which must not keep
                // an earlier item's visibility.
                if (!TextUtils.isEmpty(product.getAddTime())) {
                    orderTime.setVisibility(View.VISIBLE);
                    orderTime.setText(product.getAddTimeModule() + product.getAddTime());
                } else {
                    orderTime.setVisibility(View.GONE);
                }

                // The delivery number follows the same rule: it is shown with its label when
                // present and hidden otherwise.
                if (!TextUtils.isEmpty(product.getDeliveryNum())) {
                    deliveryNum.setVisibility(View.VISIBLE);
                    deliveryNum.setText(product.getDeliveryNumModule() + product.getDeliveryNum());
                } else {
                    deliveryNum.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(product.getDeliveryTime())) {
                    deliveryTime.setVisibility(View.VISIBLE);
                    deliveryTime.setText(product.getDeliveryTimeModule() + product.getDeliveryTime());
                } else {
                    deliveryTime.setVisibility(View.GONE);
                }
            }

            @Override
            protected void convert(ViewHolder holder, Object o, int position) {
                bindItem(holder, (ProductBean) o, position);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                onProductClick(view, holder, (ProductBean) o, position);
            }
        });
        // A vertical LinearLayoutManager is set before the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    static void onProductClick(View view, RecyclerView.ViewHolder holder, ProductBean contactBean, int position) {

    }

    @Override
    public void render(LinearLayout viewGroup, Context context, int index) {
        this.context = context;
        rootView = View.inflate(context, R.layout.item_show_product_list_data, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle_view);
        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_select);
        tvTitle.setText(title);

        // With a missing or empty array, products is never filled and stays null when handed to
        // the adapter.
        if (productArray != null && productArray.length() > 0) {
            // 设置数据
            products = new ArrayList<>();
            for (int i = 0; i < productArray.length(); i++) {
                JSONObject productObject = productArray.optJSONObject(i);
                ProductBean bean = new ProductBean();
                bean.setProductId(productObject.optString("productId"));
                bean.setProductName(productObject.optString("productName"));
                bean.setProductNum(productObject.optString("productNum"));
                bean.setOrderName(productObject.optString("orderName"));
                bean.setOrderId(productObject.optString("orderId"));
                bean.setProductModule(productObject.optString("productModule"));
                bean.setOrderModule(productObject.optString("orderModule"));
                bean.setAddTime(productObject.optString("addTime"));
                bean.setDeliveryNumModule(productObject.optString("deliveryNumModule"));
                bean.setDeliveryNum(productObject.optString("deliveryNum"));
                bean.setDeliveryTime(productObject.optString("deliveryTime"));
                // optInt gives 0 when deliveryBusinessId is missing, while the string fields fall
                // back to empty strings through optString.
                bean.setDeliveryBusinessId(productObject.optInt("deliveryBusinessId"));
                bean.setDeliveryId(productObject.optString("deliveryId"));
                bean.setAddTimeModule(productObject.optString("addTimeModule"));
                bean.setDeliveryTimeModule(productObject.optString("deliveryTimeModule"));
                products.add(bean);
            }
        }

        // Must come after the parsing above, because the adapter is given the products list as it
        // is at this point.
        setupAdapter();

        // A negative index appends the row; any other index inserts it at that position.
        if (index < 0) {
            viewGroup.addView(rootView);
        } else {
            viewGroup.addView(rootView, index);
        }
    }
}
