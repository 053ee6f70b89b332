/*
 * Lists orders on top of CommonListActivity, which supplies businessId, rangeId, filterFragment,
 * selectMode and the list helpers. createListCallback returns one callback object that the refresh
 * manager uses to get the row layout, bind each row, load each page and handle taps. Taps either
 * return the chosen order to the caller when in select mode or open its detail screen; the
 * floating button opens the add-order screen for the same module.
 */
package com.obnefen.volafox.ui.crm.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.OrderListBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单
 */
public class OrderListActivity extends CommonListActivity<OrderListBean> {

    /**
     * Nothing extra to set up; the base class builds the list itself.
     */
    @Override
    public void initSubviews() {
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<OrderListBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<OrderListBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_order_list;
            }

            // A null holder or null data leaves the recycled row with its previous content.
            public void bindItemView(ViewHolder holder, OrderListBean data, int position) {
                if (holder == null || data == null)
                    return;
                ImageView ivOrderIcon = (ImageView) holder.getView(R.id.order_list_iv_icon);
                TextView tvOrderName = (TextView) holder.getView(R.id.order_list_tv_name);
                TextView tvOrderStatus = (TextView) holder.getView(R.id.order_list_tv_status);
                TextView tvOrderNumber = (TextView) holder.getView(R.id.order_list_tv_number);
                TextView tvMoneyTitle = (TextView) holder.getView(R.id.order_list_tv_money_title);
                TextView tvMoneyValue = (TextView) holder.getView(R.id.order_list_tv_money);
                TextView tvOrderTime = (TextView) holder.getView(R.id.order_list_tv_time);
                if (TextUtils.isEmpty(data.getCustomerNameValue())) {
                    tvOrderName.setText("");
                } else {
                    tvOrderName.setText(data.getCustomerNameValue());
                }
                // Status "3" gets the green "已完成" badge and "4" the gray "已作废" badge; every other
                // value hides the badge, so an old badge never shows on a reused row.
                if ("3".equals(data.getOrderStatusValue())) {
                    tvOrderStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_green);
                    tvOrderStatus.setText("已完成");
                    tvOrderStatus.setVisibility(View.VISIBLE);

                } else if ("4".equals(data.getOrderStatusValue())) {
                    tvOrderStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_gray);
                    tvOrderStatus.setText("已作废");
                    tvOrderStatus.setVisibility(View.VISIBLE);

                } else {
                    tvOrderStatus.setVisibility(View.GONE);
                }
                // The field label is always shown, followed by three spaces; the value is added
                // only when it is not empty.
                if (TextUtils.isEmpty(data.getDataNameValue())) {
                    tvOrderNumber.setText(data.getDataName() + ":   ");
                } else {
                    tvOrderNumber.setText(data.getDataName() + ":   " + data.getDataNameValue());
                }
                if (TextUtils.isEmpty(data.getOrderMoney())) {
                    tvMoneyTitle.setText("");
                } else {
                    tvMoneyTitle.setText(data.getOrderMoney() + ":   ");
                }
                tvMoneyValue.setText(StringUtils.formatMoney(data.getOrderMoneyValue()));
                // Shows the time value when there is one and otherwise falls back to getAddTime.
                if (TextUtils.isEmpty(data.getAddTimeValue())) {
                    tvOrderTime.setText(data.getAddTime());
                } else {
                    tvOrderTime.setText(data.getAddTimeValue());
                }
            }

            @Override
            public void convert(ViewHolder holder, OrderListBean data, int position) {
                bindItemView(holder, data, position);
            }

            @Override
            public void onItemClick(View view, int position, OrderListBean data) {
                handleItemClick(view, position, data);
            }

            @Override
            public void loadData(int startIndex, int pageSize) {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", businessId + "");
                map.put("dataRange", rangeId + "");
                // The page number is sent exactly as the refresh manager passes startIndex.
                map.put("page", startIndex + "");
                map.put("pageSize", "" + pageSize);
                // The filter fragment's query id limits the list to the chosen filter.
                map.put("queryId", filterFragment.getQueryId());

                RequestLauncher.postBackground(ServiceFactory.getService().listOrders(map), new ApiCallBack<CommonListJsonBean<OrderListBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<OrderListBean> data) {
                        // A null body leaves the current list as it is.
                        if (data != null) {
                            bindListData(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure state is shown before the base callback handles the error.
                        showLoadFailure();
                        super.onError(e);

                    }
                });
            }

            public void handleItemClick(View view, int position, OrderListBean data) {
                // In select mode the tapped order's id and name go back to the caller, and no
                // detail screen opens.
                if (selectMode) {
                    finishWithResult(businessId, data.getId(), data.getDataNameValue());
                } else {
                    BusinessNavigator.startBusinessWithName(self()
                            , JYBusinessType.CRM_ORDER
                            , businessId
                            , data.getId()
                    );
                }
            }
        };
    }

    @Override
    public void onFabClick() {
        Intent intent = new Intent(self(), AddOrderActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
    }

    @Override
    public String getEmptyHint() {
        // Built from two string resources around the module's display name.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }

}
