/*
 * Lets the user search products by customer/order/delivery number text, by product text and by a
 * date range filtered on delivery or order time. It pages results from searchWorkOrderProduct into
 * a list and returns the products the user ticks. initData reads the caller's preselected
 * products, builds the search fields and the list manager. search checks the filters and asks for
 * the first page, whose request loadData builds from the current field values, the date strings
 * and dateType. selectProduct limits ticks to one customer; rows matching the caller's products
 * are disabled. Confirm returns the customer id and the ticked rows.
 */
package com.obnefen.volafox.ui.crm.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ProductBean;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.field.definition.TextField;
import com.obnefen.volafox.ui.field.view.HintTextFieldView;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.date.DateUtils2;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 相关商品
 */

public class ProductRelationListActivity extends JYActivity {
    /**
     * Products the caller passed in as already chosen; initData replaces this with the intent
     * extra, so it can be null. Rows matching one of these are shown disabled and ignore clicks.
     */
    private List<ProductBean> selectedProducts = new ArrayList<>();

    private boolean initiallySelected = true;
    /**
     * Customer every newly ticked product must belong to; empty or null means no customer is fixed
     * yet, and the first tick sets it.
     */
    private String selectedCustomerId;
    private String selectedCustomerName;
    private String orderInput;
    private String productInput;
    /**
     * Query dates as dash-separated strings written by setDateText; null until picked and after
     * reset. Only beginDateValue decides whether the date filter is sent.
     */
    private String beginDateValue;
    private String endDateValue;
    @BindView(R.id.tv_begin_date)
    TextView beginDate;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    private JYListRefreshManager<ProductBean> listRefreshManager;
    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.empty_error)
    CommonLoadingDataPage mEmptyView;
    protected int businessId;

    /**
     * Last search field that gained focus, used to hide the soft keyboard before the date picker
     * opens and before searching; losing focus does not clear it.
     */
    private EditText focusedEditText;
    @BindView(R.id.ll_container)
    LinearLayout container;

    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.view_trans)
    View view_trans;
    @BindView(R.id.toolbar_layout)
    View toolView;
    @BindView(R.id.search_product_layout)
    View search_product_layout;

    @BindView(R.id.ll_date_type)
    LinearLayout ll_date_type;
    @BindView(R.id.tv_delivery_time)
    TextView deliveryTime;
    @BindView(R.id.tv_order_time)
    TextView orderTime;
    /**
     * Sent to the server as timeType, but only when a begin date is set.
     */
    private int dateType = 1; // 0-下单时间筛选 1-发货时间筛选

    private HintTextFieldView orderSearchField;
    private HintTextFieldView productSearchField;

    /**
     * Only a gain of focus updates the field; a loss leaves the previous one in place.
     */
    void setFocusedEditText(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            focusedEditText = editText;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_relation_list);
        ButterKnife.bind(this);

        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_begin_date, R.id.tv_end_date,
            R.id.btn_search, R.id.btn_reset,
            R.id.btn_confirm, R.id.ll_search,
            R.id.view_trans, R.id.tv_delivery_time, R.id.tv_order_time
    }
    )
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_begin_date:
                // setDateText reads this flag to decide which value the picked date goes to, so it
                // must be set before the picker opens.
                isBeginDatePicking = true;
                showDatePicker(beginDate);
                break;
            case R.id.tv_end_date:
                isBeginDatePicking = false;
                showDatePicker(endDate);
                break;
            case R.id.btn_reset:  //重置 清空搜索条件
                reset();
                break;
            case R.id.btn_search: // 查询
                search();
                break;
            case R.id.btn_confirm: // 确定已选择的产品
                    // This local shadows the field: it holds only rows ticked in the currently
                    // loaded list, so the products the caller passed in are not part of the
                    // result.
                    ArrayList<ProductBean> selectedProducts = getSelectedProducts();
                    if (selectedProducts != null && selectedProducts.size() > 0) {
                        Intent intent = new Intent();
                        // The customer id is the one selectProduct fixed at the first tick, or the
                        // one initData took from the caller's products.
                        intent.putExtra("customerId", selectedCustomerId);
                        intent.putExtra("productList", selectedProducts);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        ToastUtils.showToastMessage(self(), "您还没有选择任何商品");
                    }
                break;
            case R.id.ll_search:  // 显示 搜索条件 布局
                showSearchLayout();
                break;
            case R.id.view_trans: // 透明view

                // Tapping the transparent cover closes the search panel only when some filter is
                // set and the last load returned rows; otherwise the panel stays open.
                if ((!TextUtils.isEmpty(orderSearchField.getValue()) ||
                        !TextUtils.isEmpty(productSearchField.getValue())
                        || !TextUtils.isEmpty(beginDateValue)
                        || !TextUtils.isEmpty(endDateValue))
                        && listRefreshManager.getDataList().size() != 0) {
                    hideSearchLayout();
                }
                break;
            case R.id.tv_delivery_time:
                // Only one of the two date type labels is selected at a time, matching dateType.
                deliveryTime.setSelected(true);
                orderTime.setSelected(false);
                dateType = 1;
                break;
            case R.id.tv_order_time:
                deliveryTime.setSelected(false);
                orderTime.setSelected(true);
                dateType = 0;
                break;
        }
    }

    private void initData() {
        // The cast expects an ArrayList; when the extra is missing the field becomes null, which
        // the null checks in isAlreadySelected and selectProduct allow for.
        selectedProducts = (ArrayList<ProductBean>) getIntent().getSerializableExtra("selectProducts");
        if (selectedProducts != null && selectedProducts.size() > 0) {
            // Preselected products fix the customer from their first element, so later ticks are
            // limited to that customer.
            selectedCustomerId = selectedProducts.get(0).getCustomerId();
            selectedCustomerName = selectedProducts.get(0).getCustomerName();
        }
        // -1 is kept when the caller sends no BUSINESS_ID.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        initiallySelected = getIntent().getBooleanExtra("isSelected", true);

        setupToolbarTitle("产品查询");

        orderSearchField = (HintTextFieldView) new TextField()
                .createView(
                        "客户/订单/发货单号",
                        "cusOrderTextField",
                        false,
                        50,
                        "请输入客户名称/订单编号/发货单号");
        productSearchField = (HintTextFieldView) new TextField()
                .createView(
                        "商品信息",
                        "productTextField",
                        false,
                        50,
                        "请输入商品编号/名称/规格型号/条形码");

        // Both fields go into the same container, the order field first, so they appear in that
        // order.
        orderSearchField.render(container, self());
        productSearchField.render(container, self());

        orderSearchField.setFocusCallback(ProductRelationFocusListener.create(this));
        productSearchField.setFocusCallback(ProductRelationFocusHandler.create(this));

        // Initial label state matches the default dateType of 1, delivery time.
        deliveryTime.setSelected(true);
        orderTime.setSelected(false);

        initListManager();

    }

    private void initListManager() {
        listRefreshManager = new JYListRefreshManager<>(self(), recycle, createListListener());
        // When a load returns no rows, the manager shows mEmptyView with the "no search data"
        // string.
        listRefreshManager.setNoDataLayout(mEmptyView,
                getResources().getString(R.string.work_order_load_search_data_nothing));
    }

    private JYListRefreshManager.IJYListRefreshManager<ProductBean> createListListener() {
        return new JYListRefreshManager.IJYListRefreshManager<ProductBean>() {

            @Override
            public void convert(ViewHolder holder, ProductBean o, int position) {
                bindItem(holder, o, position);

            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_product_list;
            }

            @Override
            public void loadData(int curPage, int pageSize) {
                // Parameters are rebuilt on every page request from the current field values, so
                // editing the fields between pages changes the later pages.
                Map params = new HashMap();

                orderInput = orderSearchField.getValue();
                productInput = productSearchField.getValue();

                if (!TextUtils.isEmpty(orderInput)) {
                    params.put("orderInput", orderInput);
                }

                if (!TextUtils.isEmpty(productInput)) {
                    params.put("productInput", productInput);
                }

                // The date filter is sent only when a begin date exists; search refuses to run
                // with just one of the two dates, so endDate is set too in that case.
                if (!TextUtils.isEmpty(beginDateValue)) {
                    params.put("timeType", dateType + "");
                    params.put("beginDate", beginDateValue);
                    params.put("endDate", endDateValue);
                }

                // Paging values are sent as strings, e.g. page 2 with size 20 gives "2" and "20".
                params.put("page", curPage + "");
                params.put("pageSize", pageSize + "");

                RequestLauncher.postConvert(ServiceFactory.getAuthService().searchWorkOrderProduct(params), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A null result calls neither loadDataSucess nor loadDataFailure.
                        if (result != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                JSONArray jsonArray = jsonObject.optJSONArray("list");
                                List<ProductBean> dataList = new ArrayList<>();

                                // A body without a list array counts as a successful load of zero
                                // rows with total 0.
                                if (jsonArray == null) {
                                    listRefreshManager.loadDataSucess(0, dataList);
                                } else {
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject object = jsonArray.optJSONObject(k);
                                        ProductBean product = new ProductBean();
                                        product.setCustomerId(object.optString("customerId"));
                                        product.setCustomerName(object.optString("customerName"));
                                        product.setProductNum(object.optString("productNum"));
                                        product.setOrderName(object.optString("orderName"));
                                        // optInt falls back to -1 here, but to 0 for
                                        // deliveryBusinessId below, when the key is missing.
                                        product.setOrderBusinessId(object.optInt("orderBusinessId", -1));
                                        product.setProductName(object.optString("productName"));
                                        product.setOrderId(object.optString("orderId"));
                                        product.setProductId(object.optString("productId"));
                                        product.setProductModule(object.optString("productModule"));
                                        product.setOrderModule(object.optString("orderModule"));
                                        product.setAddTime(object.optString("addTime"));
                                        product.setDeliveryNumModule(object.optString("deliveryNumModule"));
                                        product.setDeliveryNum(object.optString("deliveryNum"));
                                        product.setDeliveryTime(object.optString("deliveryTime"));
                                        product.setDeliveryBusinessId(object.optInt("deliveryBusinessId"));
                                        product.setDeliveryId(object.optString("deliveryId"));
                                        product.setAddTimeModule(object.optString("addTimeModule"));
                                        product.setDeliveryTimeModule(object.optString("deliveryTimeModule"));
                                        dataList.add(product);
                                    }
                                    // The confirm button appears once any page has rows; nothing
                                    // in this activity hides it again.
                                    if (dataList.size() > 0) {
                                        btnConfirm.setVisibility(View.VISIBLE);
                                    }
                                    // total defaults to 0 when absent and is handed to the manager
                                    // together with this page's rows.
                                    int total = jsonObject.optInt("total");
                                    listRefreshManager.loadDataSucess(total, dataList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listRefreshManager.loadDataFailure();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Network or server errors also end the load as a failure, after the base
                        // callback has run.
                        listRefreshManager.loadDataFailure();

                    }
                });

            }

            @Override
            public void onItemClick(View view, int position, ProductBean o) {
                onProductClick(view, position, o);

            }
        };
    }

    private void onProductClick(View view, int position, ProductBean bean) {
        // Rows matching the caller's products are locked, so clicks on them change nothing.
        if (!isAlreadySelected(bean)) {
            AppLogger.logMessage(" 选择 的商品 = " + bean.getProductName() + " customerId = " + bean.getCustomerId());
            boolean isSelected = bean.isSelect();
            // A click toggles the tick: a ticked row is unticked and an unticked row is ticked.
            selectProduct(!isSelected, bean, position);
        }

    }

    private boolean isAlreadySelected(ProductBean productBean) {
        if (selectedProducts != null && selectedProducts.size() > 0) {
            for (int i = 0; i < selectedProducts.size(); i++) {
                ProductBean bean = selectedProducts.get(i);
                // A product counts as already chosen only when its product id, customer id and
                // order id all match the same entry.
                if (productBean.getProductId().equals(bean.getProductId()) && productBean.getCustomerId().equals(bean.getCustomerId())
                        && productBean.getOrderId().equals(bean.getOrderId())) {
                    return true;
                }
            }

        }
        return false;
    }


    private void bindItem(ViewHolder holder, ProductBean bean, final int position) {
        holder.setText(R.id.tv_name, bean.getProductName());
        // Each line joins a label text from the bean with its value, e.g. the module text followed
        // by the product number.
        holder.setText(R.id.tv_product_spec, bean.getProductModule() + bean.getProductNum());
        holder.setText(R.id.tv_product_number, bean.getOrderModule() + bean.getOrderName());

        TextView tv_delivery_number = holder.getView(R.id.tv_delivery_num);
        // Rows without a delivery number hide that line instead of showing an empty value.
        if (!TextUtils.isEmpty(bean.getDeliveryNum())) {
            tv_delivery_number.setVisibility(View.VISIBLE);
            tv_delivery_number.setText(bean.getDeliveryNumModule() + bean.getDeliveryNum());
        } else {
            tv_delivery_number.setVisibility(View.GONE);
        }


        ImageView iv_icon = holder.getView(R.id.iv_icon);
        // The icon has three states: disabled for the caller's products, checked for ticked rows,
        // unchecked otherwise.
        if (isAlreadySelected(bean)) {
            iv_icon.setImageResource(R.drawable.icon_disable_check);
        } else {
            if (bean.isSelect()) {
                iv_icon.setImageResource(R.drawable.icon_check_dept);
            } else {
                iv_icon.setImageResource(R.drawable.icon_uncheck);
            }
        }
    }

    /**
     * Date parts for the picker; showDatePicker resets them to today and setDateText overwrites
     * them with the picked date.
     */
    private int year;
    private int month;
    private int day;

    boolean initialFlag = true;

    /**
     * Works like setFocusedEditText: the edit text is recorded only when the flag is true.
     */
    final void updateFocusedEditText(EditText editText, boolean isSearch) {
        if (isSearch) {
            focusedEditText = editText;
        }
    }

    /**
     * Clears both text fields, restores the date labels and values, and goes back to delivery time
     * filtering; the loaded list and its ticks stay as they are.
     */
    private void reset() {
        orderSearchField.resetInput();
        productSearchField.resetInput();
        beginDate.setText("开始时间");
        endDate.setText("结束时间");

        beginDateValue = null;
        endDateValue = null;

        // 清空 时间类型 根据发货时间筛选
        deliveryTime.setSelected(true);
        orderTime.setSelected(false);

        dateType = 1;
    }

    private ArrayList<ProductBean> getSelectedProducts() {

        // Always returns a new list, empty when nothing is loaded or ticked, never null.
        ArrayList<ProductBean> selectedData = new ArrayList<>();

        List<ProductBean> dataList = listRefreshManager.getDataList();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                ProductBean bean = dataList.get(i);
                if (bean.isSelect()) {
                    selectedData.add(bean);
                    AppLogger.logMessage("选中的商品：id = " + bean.getProductId() + " name = " + bean.getProductName());
                }
            }
        }

        return selectedData;
    }

    private boolean isBeginDatePicking = false;

    /**
     * The keyboard is hidden first so it does not cover the picker. The picker opens on today's
     * date, and its listener is given this activity and the target label.
     */
    private void showDatePicker(final TextView view) {
        if (focusedEditText != null) {
            KeyboardUtils.hideKeyboard(focusedEditText, self());
        }

        year = DateUtils2.getCurrentYear();
        month = DateUtils2.getCurrentMonth();
        day = DateUtils2.getCurrentDay();

        DialogUtils.showYearMonthDayPicker(self(), ProductRelationOptionsListener.create(this, view), year, month, day);
    }

    // converts the picker's values to calendar year, month and day
    void setDateText(TextView view, int year, int month, int dayOfMonth) {
        // For example, year 124, month 0 and dayOfMonth 4 become 2024, 1 and 5. The same parts are
        // formatted with a slash for the label and with a dash for the query value.
        this.year = year + 1900;
        this.month = month + 1;
        this.day = dayOfMonth + 1;
        view.setText(DateUtils2.formatDateWithSeparator(this.year, this.month, this.day, "/"));
        // isBeginDatePicking, set in onClick, decides which of the two query values is written.
        if (isBeginDatePicking) {
            beginDateValue = DateUtils2.formatDateWithSeparator(this.year, this.month, this.day, "-");
        } else {
            endDateValue = DateUtils2.formatDateWithSeparator(this.year, this.month, this.day, "-");
        }

    }

    /**
     * The checks run in order: at least one filter, then both dates or neither. The first failing
     * check shows a toast and stops; only after all pass does the panel close, the keyboard hide
     * and the first page get requested.
     */
    private void search() {
        // 搜索条件的判断
        if (TextUtils.isEmpty(orderSearchField.getValue()) && TextUtils.isEmpty(productSearchField.getValue())
                && TextUtils.isEmpty(beginDateValue) && TextUtils.isEmpty(endDateValue)) {
            ToastUtils.showToastMessage(self(), "请至少选择一个条件后再查询");
            return;
        }

        if (!TextUtils.isEmpty(beginDateValue) && TextUtils.isEmpty(endDateValue)) {
            ToastUtils.showToastMessage(self(), "请选择结束时间");
            return;
        }

        if (!TextUtils.isEmpty(endDateValue) && TextUtils.isEmpty(beginDateValue)) {
            ToastUtils.showToastMessage(self(), "请选择开始时间");
            return;
        }

        hideSearchLayout();

        if (focusedEditText != null) {
            KeyboardUtils.hideKeyboard(focusedEditText, self());
        }

        // The list manager fetches pages through the listener's loadData, which reads the filters
        // as they are at that moment.
        listRefreshManager.loadFirstPageData();

    }

    private void showSearchLayout() {
        // Animates only when the panel is not already visible, so repeated taps don't restart it;
        // the panel slides over 500 ms from one full height above its place down into place.
        if (search_product_layout.getVisibility() != View.VISIBLE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            translateAnimation.setDuration(500);
            search_product_layout.startAnimation(translateAnimation);
            search_product_layout.setVisibility(View.VISIBLE);
        }
    }

    private void hideSearchLayout() {
        // Reverse of showSearchLayout: the panel slides up by its own height over 500 ms, and its
        // visibility becomes GONE right after the animation starts.
        if (search_product_layout.getVisibility() != View.GONE) {
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.0f);

            translateAnimation.setDuration(500);
            search_product_layout.startAnimation(translateAnimation);
            search_product_layout.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.tv_end_date)
    TextView endDate;

    /**
     * isSelected is the new state. When a customer is fixed, ticking needs the product's customer
     * to equal it, otherwise a toast refuses the tick; with no customer fixed, the first tick
     * fixes it. Unticking always goes through.
     */
    private void selectProduct(boolean isSelected, ProductBean bean, int position) {
        if (isSelected) {
            if (!TextUtils.isEmpty(selectedCustomerId)) {
                if (bean.getCustomerId().equals(selectedCustomerId)) {
                    if (getSelectedProducts().size() == 0) {
                        selectedCustomerId = bean.getCustomerId();
                        selectedCustomerName = bean.getCustomerName();
                    }

                    bean.setSelect(isSelected);
                    // The refresh index is position + 1, e.g. data position 0 refreshes item 1.
                    listRefreshManager.notifyItemChanged(position + 1);
                } else {
                    ToastUtils.showToastMessage(self(), "只能选择同一个客户下的商品");
                }
            } else {

                if (getSelectedProducts().size() == 0) {
                    selectedCustomerId = bean.getCustomerId();
                    selectedCustomerName = bean.getCustomerName();

                }
                bean.setSelect(isSelected);
                listRefreshManager.notifyItemChanged(position + 1);
            }
        } else {
            bean.setSelect(isSelected);
            listRefreshManager.notifyItemChanged(position + 1);

            // 即没有选择原先的 也没有选择当前页面的全部置空 customerId 和 customerName ， 即没有选择任何 商品
            if ((selectedProducts == null || selectedProducts.size() == 0) && getSelectedProducts().size() == 0) {
                selectedCustomerId = "";
                selectedCustomerName = "";
            }
        }

    }

}
