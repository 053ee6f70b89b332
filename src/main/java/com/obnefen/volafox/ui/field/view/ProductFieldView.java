/*
 * Shows the products chosen for a form in a RecyclerView. inflate builds the view and parses the
 * saved JSON array into ProductBeans. It also wires the header to open the product picker for a
 * result and sets up the adapter. addProducts appends picked products and takes the customer from
 * the first one. Both delete controls on a row go through a confirm dialog to removeProduct. The
 * divider is shown while the list is empty, and fillParams serializes the list to JSON under
 * productOption.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.ui.crm.product.ProductRelationListActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.view.SwipeMenuView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductFieldView extends BaseFieldView {

    private RecyclerView productRecycler;
    private CommonAdapter<ProductBean> productAdapter;

    /**
     * Null until inflate or addProducts creates it; inflate always starts a fresh list.
     */
    private ArrayList<ProductBean> products = null;

    private TextView nameText;

    /**
     * customerId starts as "" and customerName as null. Both are copied into the beans parsed by
     * inflate, and addProducts overwrites both from its first bean.
     */
    private String customerId = "";

    private String customerName;

    private View divider;
    /**
     * Reassigned on every row bind, so it refers to the menu of the most recently bound row.
     */
    SwipeMenuView swipeMenuView;

    private void removeProduct(int position, final DialogInterface dialog, final int which) {
        products.remove(position);

        // Rows after the removed one rebind with their new positions, which matters because each
        // row's delete listeners hold the position from bind time. With three products, deleting
        // position 0 moves the others to 0 and 1; without the range update the last row would
        // still delete position 2, past the end.
        productAdapter.notifyItemRemoved(position);
        productAdapter.notifyItemRangeChanged(position, productAdapter
                .getItemCount());

        // Once the list is empty the divider shows again, and PRODUCT_CUSTOMER_CHANGE is posted
        // with an empty string through the host's helper, so context must be a JYActivity.
        if (products.size() == 0) {
            divider.setVisibility(View.VISIBLE);

            JYActivity activity = (JYActivity) context;
            activity.helper.post("PRODUCT_CUSTOMER_CHANGE", "");
        }
    }

    final void onProductItemClick(final View view, final RecyclerView.ViewHolder holder, final ProductBean productBean, final int position) {
        // A tap on a row only goes as far as closing an open swipe menu.
        if (closeSwipeMenu())
            return;
    }

    final void openProductSelect(final View view) {
        if (isClickable()) {
            Intent intent = new Intent(context, ProductRelationListActivity.class);
            // The ArrayList goes in as a Serializable extra, so every ProductBean in it must be
            // serializable. The picked products return to the host Activity's onActivityResult
            // under request code 3, so context must be an Activity.
            intent.putExtra("selectProducts", products);
            ((Activity) context).startActivityForResult(intent, 3);
        }
    }

    private void setupRecycler() {
        // Nested scrolling is off so the list does not scroll on its own inside the enclosing
        // form.
        productRecycler.setNestedScrollingEnabled(false);
        productAdapter = new CommonAdapter(context,
                R.layout.item_sel_product_layout, products) {

            @Override
            protected void convert(final ViewHolder viewHolder,
                                   Object item, final int position) {
                bindProduct(viewHolder, (ProductBean) item, position);
            }

            protected void bindProduct(ViewHolder viewHolder,
                                       final ProductBean productBean, final int position) {
                swipeMenuView = (SwipeMenuView) viewHolder
                        .getView(R.id.swipe_menu_view);
                Button btnDelete = (Button) viewHolder
                        .getView(R.id.btn_delete);
                TextView tvProductName = (TextView) viewHolder
                        .getView(R.id.tv_data_name);

                ImageButton ibDel = (ImageButton) viewHolder
                        .getView(R.id.ib_del);
                TextView tvDataTop = (TextView) viewHolder
                        .getView(R.id.tv_text_top);
                TextView tvDataBottom = (TextView) viewHolder
                        .getView(R.id.tv_text_bottom);

                TextView tvDeliveryNum = (TextView) viewHolder
                        .getView(R.id.tv_delivery_num);
                swipeMenuView.setSwipeEnable(true);

                tvProductName.setText(productBean.getProductName());
                // Label and value are joined with no separator: module "No." and number "12" show
                // as "No.12".
                tvDataTop.setText(productBean.getProductModule() + productBean.getProductNum());
                tvDataBottom.setText(productBean.getOrderModule() + productBean.getOrderName());

                // The delivery line is shown only when a delivery number exists and is set to GONE
                // otherwise, so a recycled row does not keep an old value.
                if (!TextUtils.isEmpty(productBean.getDeliveryNum())) {
                    tvDeliveryNum.setVisibility(View.VISIBLE);
                    tvDeliveryNum.setText(productBean.getDeliveryNumModule() + productBean.getDeliveryNum());
                } else {
                    tvDeliveryNum.setVisibility(View.GONE);
                }

                // The delete button and the swipe menu's delete both go through confirmDelete,
                // using the position captured at this bind.
                ibDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDeleteClick(position, v);
                    }
                });

                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSwipeDelete(position, v);
                    }
                });
            }

            final void onDeleteClick(int position, View v) {
                confirmDelete(position);
            }

            final void onSwipeDelete(int holder, View v) {
                confirmDelete(holder);
            }
        };
        productAdapter
                .setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                            Object item, int position) {
                        onProductItemClick(view, holder, (ProductBean) item, position);
                    }
                });
        productRecycler.setLayoutManager(new LinearLayoutManager(context));
        productRecycler.setAdapter(productAdapter);
    }

    /**
     * 关闭侧滑菜单
     */
    private boolean closeSwipeMenu() {
        // With no products the swipe menus are not touched and false is returned; otherwise the
        // result of SwipeMenuView.closeAll is passed on.
        if (products != null && products.size() > 0) {
            return SwipeMenuView.closeAll(productRecycler);
        } else {
            return false;
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void inflate(LinearLayout parent, Context context, int localInsertIndex) {
        // context is set first because the inflation here and every listener below use it.
        this.context = context;
        itemView = View.inflate(context, R.layout.item_product_list_data, null);
        productRecycler = (RecyclerView) itemView.findViewById(R.id.recycle_view);
        LinearLayout llProduct = (LinearLayout) itemView.findViewById(R.id.ll_sel_product);

        divider = itemView.findViewById(R.id.line);

        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        nameText.setText(field.getDisplayName());

        products = new ArrayList<ProductBean>();


        // The saved value is a JSON array of products. Malformed JSON makes the JSONArray
        // constructor throw, so the list stays empty and only a stack trace is printed.
        String itemsValues = field.getFieldValue();
        if (!StringUtils.isEmpty(itemsValues)) {
            try {
                JSONArray productArray = new JSONArray(itemsValues);
                if (productArray != null && productArray.length() > 0) {
                    // The divider is hidden only when the array has at least one element;
                    // otherwise it keeps its layout visibility.
                    divider.setVisibility(View.GONE);

                    for (int i = 0; i < productArray.length(); i++) {
                        JSONObject jsonObj = productArray.optJSONObject(i);

                        ProductBean productBean = new ProductBean();
                        // Customer id and name are read as they are at inflate time, so later
                        // setter calls do not reach these beans.
                        productBean.setCustomerId(customerId);
                        productBean.setCustomerName(customerName);

                        productBean.setProductNum(jsonObj.optString("productNum"));
                        productBean.setOrderName(jsonObj.optString("orderName"));
                        // A missing orderBusinessId becomes -1, a missing deliveryBusinessId
                        // becomes 0, and each missing string becomes "".
                        productBean.setOrderBusinessId(jsonObj.optInt("orderBusinessId", -1));
                        productBean.setProductName(jsonObj.optString("productName"));

                        productBean.setOrderId(jsonObj.optString("orderId"));
                        productBean.setProductId(jsonObj.optString("productId"));
                        productBean.setProductModule(jsonObj.optString("productModule"));
                        productBean.setOrderModule(jsonObj.optString("orderModule"));
                        productBean.setAddTime(jsonObj.optString("addTime"));
                        productBean.setDeliveryNumModule(jsonObj.optString("deliveryNumModule"));
                        productBean.setDeliveryNum(jsonObj.optString("deliveryNum"));
                        productBean.setDeliveryTime(jsonObj.optString("deliveryTime"));
                        productBean.setDeliveryBusinessId(jsonObj.optInt("deliveryBusinessId"));
                        productBean.setDeliveryId(jsonObj.optString("deliveryId"));
                        productBean.setAddTimeModule(jsonObj.optString("addTimeModule"));
                        productBean.setDeliveryTimeModule(jsonObj.optString("deliveryTimeModule"));

                        products.add(productBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        llProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductSelect(v);
            }
        });
        setupRecycler();

        // A negative index appends the field to parent; any other value inserts it at that
        // position.
        if (localInsertIndex < 0) {
            parent.addView(itemView);
        } else {
            parent.addView(itemView, localInsertIndex);
        }
    }


    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Needs inflate to have run, because divider and productAdapter are used here. An empty list
     * changes nothing. Otherwise the first bean's customer id and name replace the current ones,
     * and all beans are appended without checking for ones already present.
     */
    public void addProducts(ArrayList<ProductBean> productBeanList) {
        if (products == null) {
            products = new ArrayList<ProductBean>();
        }
        if (productBeanList.size() > 0) {

            customerId = productBeanList.get(0).getCustomerId();
            customerName = productBeanList.get(0).getCustomerName();


            divider.setVisibility(View.GONE);
            products.addAll(productBeanList);
            productAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        boolean isOk = false;
        // hasSelectedProducts shows a toast and returns false when nothing is picked, so
        // fillParams fails for an empty list.
        if (hasSelectedProducts()) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray();
                for (int index = 0; index < products.size(); index++) {

                    ProductBean productBean = products.get(index);
                    JSONObject jsonItem = new JSONObject();
                    // Module labels and customer fields are not written. orderBusinessId goes out
                    // as a string, for example "-1", while deliveryBusinessId stays a number.
                    jsonItem.put("productId", productBean.getProductId());
                    jsonItem.put("productName", productBean.getProductName());
                    jsonItem.put("productNum", productBean.getProductNum());
                    jsonItem.put("orderId", productBean.getOrderId());
                    jsonItem.put("orderName", productBean.getOrderName());
                    jsonItem.put("orderBusinessId", "" + productBean.getOrderBusinessId());
                    jsonItem.put("addTime", productBean.getAddTime());
                    jsonItem.put("deliveryId", productBean.getDeliveryId());
                    jsonItem.put("deliveryNum", productBean.getDeliveryNum());
                    jsonItem.put("deliveryTime", productBean.getDeliveryTime());
                    jsonItem.put("deliveryBusinessId", productBean.getDeliveryBusinessId());

                    jsonArray.put(jsonItem);
                }

                // The whole array goes under the fixed key productOption, so two products give
                // "[{...},{...}]". If a put throws, this key is skipped, but isOk still becomes
                // true.
                params.put("productOption", jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            isOk = true;
        }
        return isOk;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public boolean hasSelectedProducts() {
        if (products != null && products.size() > 0) {
            return true;
        } else {
            ToastUtils.showToastMessage(context, "您还没有选择商品");
            return false;
        }
    }

    /**
     * Returns the id from setCustomerId or from the first bean of the latest non-empty addProducts
     * call, whichever came last.
     */
    public String getCustomerId2() {
        return customerId;
    }

    public String getCustomerName2() {
        return customerName;
    }

    public ArrayList<ProductBean> getProducts() {
        return products;
    }

    private void confirmDelete(final int position) {
        // The product is removed only after the user confirms, at the position its row had when it
        // was bound.
        DialogUtils.showConfirmDialog(context, "提示", "确定删除当前商品？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                removeProduct(position, dialog, which);
            }
        });
    }

}
