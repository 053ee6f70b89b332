/*
 * Lists delivery orders page by page on top of CommonListActivity. createListCallback supplies the
 * row layout, a loader that posts the current business, range and filter query, a binder that
 * fills each row, and a click handler. Successful pages go to bindListData and failures to
 * showLoadFailure. A tapped row either returns its id and name to the caller in selection mode or
 * opens the delivery through BusinessNavigator. The floating button starts AddDeliveryActivity for
 * the same business id.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.DeliveryListBean;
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
 * 描述：发货单列表
 */
public class DeliveryListActivity extends CommonListActivity<DeliveryListBean> {

    @Override
    public JYListRefreshManager.IJYListRefreshManager<DeliveryListBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<DeliveryListBean>() {
            @Override
            public void convert(ViewHolder holder, DeliveryListBean item, int position) {
                bindItem(holder, item, position);
            }

            @Override
            public int getItemLayoutId() {
                // Rows reuse the order list layout, so the view ids below are the order_list ones.
                return R.layout.item_order_list;
            }

            @Override
            public void loadData(int skip, int pageSize) {
                // The skip argument is sent under the "page" key next to pageSize; queryId comes
                // from the filter fragment, so the active filter goes with every page request.
                Map<String, String> map = new HashMap<>();
                map.put("businessId", "" + businessId);
                map.put("dataRange", "" + rangeId);
                map.put("page", "" + skip);
                map.put("pageSize", "" + pageSize);
                map.put("queryId", filterFragment.getQueryId());
                RequestLauncher.postBackground(ServiceFactory.getService().listDeliveries(map), new ApiCallBack<CommonListJsonBean<DeliveryListBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<DeliveryListBean> bean) {
                        // A null bean is ignored and never reaches bindListData, leaving the list
                        // as it was.
                        if (bean != null) {
                            bindListData(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure state is shown in the list before the base callback's own
                        // error handling runs.
                        showLoadFailure();
                        super.onError(e);
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position, DeliveryListBean item) {
                handleItemClick(view, position, item);
            }

            private void handleItemClick(View view, int position, DeliveryListBean item) {
                // In selection mode the row's id and display value go back to the caller instead
                // of opening the detail screen.
                if (selectMode) {
                    finishWithResult(businessId, item.getId(), item.getDataNameValue());
                } else {
                    BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_DELIVERY, businessId, item.getId());
                }
            }

            private void bindItem(ViewHolder holder, DeliveryListBean item, int position) {
                // A null holder or item leaves the row untouched.
                if (holder == null || item == null)
                    return;

                ImageView ivTypeIcon = (ImageView) holder.getView(R.id.order_list_iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.order_list_tv_name);
                TextView tvStatus = (TextView) holder.getView(R.id.order_list_tv_status);
                TextView tvNumber = (TextView) holder.getView(R.id.order_list_tv_number);
                TextView tvMoney = (TextView) holder.getView(R.id.order_list_tv_money_title);
                TextView tvPrice = (TextView) holder.getView(R.id.order_list_tv_money);
                TextView tvTime = (TextView) holder.getView(R.id.order_list_tv_time);

                // The number view holds the customer name here and is removed from the layout when
                // that name is empty.
                if (!StringUtils.isEmpty(item.getCustomerNameValue())) {
                    tvNumber.setVisibility(View.VISIBLE);
                    tvNumber.setText(item.getCustomerNameValue());
                } else {
                    tvNumber.setVisibility(View.GONE);
                }

                // Only status 3 and 4 get a badge, green and grey with their labels; any other
                // value hides it, which also clears a badge left on a recycled row.
                if (item.getDeliveryStatus() == 3) {
                    tvStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_green);
                    tvStatus.setText("已完成");
                    tvStatus.setVisibility(View.VISIBLE);
                } else if (item.getDeliveryStatus() == 4) {
                    tvStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_gray);
                    tvStatus.setText("已作废");
                    tvStatus.setVisibility(View.VISIBLE);
                } else {
                    tvStatus.setVisibility(View.GONE);
                }

                // The label always comes first; with an empty value, a label "Name" gives "Name:
                // ".
                if (TextUtils.isEmpty(item.getDataNameValue())) {
                    tvName.setText(item.getDataName() + ":   ");
                } else {
                    tvName.setText(item.getDataName() + ":   " + item.getDataNameValue());
                }

                // The money title is cleared when it is empty, but the formatted amount is set
                // either way.
                if (TextUtils.isEmpty(item.getBackMoney())) {
                    tvMoney.setText("");
                } else {
                    tvMoney.setText(item.getBackMoney() + ":   ");
                }
                tvPrice.setText(StringUtils.formatMoney(item.getBackMoneyValue()));

                // Shows addTimeValue when present and falls back to addTime otherwise.
                if (TextUtils.isEmpty(item.getAddTimeValue())) {
                    tvTime.setText(item.getAddTime());
                } else {
                    tvTime.setText(item.getAddTimeValue());
                }
            }
        };
    }

    @Override
    public void initSubviews() {
        //do nothing.
    }

    @Override
    public void onFabClick() {
        AddDeliveryActivity.start(this, businessId);
    }

    @Override
    public String getEmptyHint() {
        // Builds the empty-list text by putting businessTypeName between the two string resources.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }
}
