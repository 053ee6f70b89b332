/*
 * Lists quotations in the shared paged list screen. createListCallback supplies the row layout,
 * binds each QuotationListBean into it, and loads each page by posting the business id, data
 * range, page, page size and the filter's query id to the quotation list endpoint. Tapping a row
 * returns the pick to the caller in select mode, or opens the quotation's detail screen otherwise.
 * businessId, rangeId, selectMode, filterFragment and businessTypeName are inherited from
 * CommonListActivity.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.QuotationListBean;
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

public class QuotationListActivity extends CommonListActivity<QuotationListBean> {

    /**
     * Left empty because this screen adds no views of its own.
     */
    @Override
    public void initSubviews() {
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<QuotationListBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<QuotationListBean>() {
            @Override
            public int getItemLayoutId() {
                // Reuses the order row layout: the ids below carry order_ names but hold quotation
                // data.
                return R.layout.item_order_list;
            }

            @Override
            public void convert(ViewHolder holder, QuotationListBean quotation, int position) {
                // A null holder or bean leaves the row showing whatever the recycled view last
                // held.
                if (holder == null || quotation == null) {
                    return;
                }
                TextView customerName = (TextView) holder.getView(R.id.order_list_tv_name);
                TextView orderStatus = (TextView) holder.getView(R.id.order_list_tv_status);
                TextView orderName = (TextView) holder.getView(R.id.order_list_tv_number);
                TextView contractMoneyTitle = (TextView) holder.getView(R.id.order_list_tv_money_title);
                TextView contractMoney = (TextView) holder.getView(R.id.order_list_tv_money);
                TextView timeStart = (TextView) holder.getView(R.id.order_list_tv_time);
                customerName.setText(quotation.getCustomerNameValue());
                // Status codes are compared as strings. '3' shows a green 已完成 badge and '4' a gray
                // 已作废 badge, while any other value, null included, hides the badge.
                if ("3".equals(quotation.getQuotationStatusValue())) {
                    orderStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_green);
                    orderStatus.setText("已完成");
                    orderStatus.setVisibility(View.VISIBLE);
                } else if ("4".equals(quotation.getQuotationStatusValue())) {
                    orderStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_gray);
                    orderStatus.setText("已作废");
                    orderStatus.setVisibility(View.VISIBLE);
                } else {
                    orderStatus.setVisibility(View.GONE);
                }
                // getDataName is the label and getDataNameValue its value. For example, a label
                // 'No.' with an empty value shows 'No.:   '.
                if (TextUtils.isEmpty(quotation.getDataNameValue())) {
                    orderName.setText(quotation.getDataName() + ":   ");
                } else {
                    orderName.setText(quotation.getDataName() + ":   " + quotation.getDataNameValue());
                }
                // An empty money label blanks the title, but the formatted amount is still set.
                if (TextUtils.isEmpty(quotation.getQuotationMoney())) {
                    contractMoneyTitle.setText("");
                } else {
                    contractMoneyTitle.setText(quotation.getQuotationMoney() + ":   ");
                }
                contractMoney.setText(StringUtils.formatMoney(quotation.getQuotationMoneyValue()));
                // Falls back to getAddTime when the add-time value is empty.
                if (TextUtils.isEmpty(quotation.getAddTimeValue())) {
                    timeStart.setText(quotation.getAddTime());
                } else {
                    timeStart.setText(quotation.getAddTimeValue());
                }
            }

            @Override
            public void onItemClick(View view, int position, QuotationListBean quotation) {
                // In select mode the row's id and name go back through finishWithResult instead of
                // opening the detail screen.
                if (selectMode) {
                    finishWithResult(businessId, quotation.getId(), quotation.getDataNameValue());
                } else {
                    BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_QUOTATION, businessId, quotation.getId());
                }
            }

            @Override
            public void loadData(int page, final int pageSize) {
                Map<String, String> params = new HashMap<>();
                params.put("businessId", businessId + "");
                params.put("dataRange", rangeId + "");
                params.put("page", page + "");
                params.put("pageSize", pageSize + "");
                params.put("queryId", filterFragment.getQueryId());
                RequestLauncher.post(ServiceFactory.getService().listQuotations(params), new ApiCallBack<CommonListJsonBean<QuotationListBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<QuotationListBean> allCustomerListBean) {
                        // A null body is ignored without showing the failure state. Errors show
                        // that state before the base handling runs.
                        if (allCustomerListBean != null) {
                            bindListData(allCustomerListBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoadFailure();
                        super.onError(e);
                    }
                });
            }
        };
    }

    @Override
    public void onFabClick() {
        // Starts quotation creation for this screen's business id.
        AddQuotationActivity.start(this, businessId);
    }

    @Override
    public String getEmptyHint() {
        // Builds the hint by joining the two string resources around businessTypeName.
        return getString(R.string.crm_no) + businessTypeName +  getString(R.string.crm_data);
    }
}
