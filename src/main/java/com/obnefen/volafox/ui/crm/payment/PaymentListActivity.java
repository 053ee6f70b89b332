/*
 * Lists customer payment records page by page, and either returns a chosen record to the caller or
 * opens its detail screen. The shared list base asks createListCallback for a callback. That
 * callback loads each page from the payments endpoint, binds the reply, and renders each row into
 * the order-list row layout through bindItemView. What a row click does depends on selectMode,
 * which comes from the base, as do businessId, rangeId, filterFragment and businessTypeName. The
 * floating button opens a type-selection screen whose labels come from the model types registered
 * for the current businessId.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.bean.PaymentListBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Desc：客户回款列表选择页面
 */
public class PaymentListActivity extends CommonListActivity<PaymentListBean> {

    @Override
    public void initSubviews() {

    }

    @Override
    public String getEmptyHint() {
        // Builds the empty-list text by placing the business type name between two string
        // resources.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }

    @Override
    public JYListRefreshManager.IJYListRefreshManager<PaymentListBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<PaymentListBean>() {
            @Override
            public void loadData(int curPage, int pageSize) {
                // Every value is sent as a string; the page number and size come from the list
                // manager, and queryId comes from the current filter selection.
                final Map<String, String> params = new HashMap<>();
                params.put("businessId", "" + businessId);
                params.put("dataRange", rangeId + "");
                params.put("page", curPage + "");
                params.put("pageSize", pageSize + "");
                params.put("queryId", filterFragment.getQueryId());

                RequestLauncher.post(ServiceFactory.getService().listPayments(params),
                        new ApiCallBack<CommonListJsonBean<PaymentListBean>>() {
                            @Override
                            public void onSuccess(CommonListJsonBean<PaymentListBean> data) {
                                // A null reply leaves the list as it was, without calling
                                // bindListData or showing the failure state.
                                if (data == null) return;
                                bindListData(data);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The failure view is shown first, and then the base callback
                                // handles the error.
                                showLoadFailure();
                                super.onError(e);
                            }
                        });
            }

            @Override
            public void onItemClick(View itemView, int position, PaymentListBean paymentListBean) {
                // In select mode, the record id and display value go back to the caller and the
                // screen finishes; otherwise, the payment detail screen for this business is
                // opened.
                if (selectMode) {
                    finishWithResult(businessId, paymentListBean.getId(), paymentListBean.getDataNameValue());
                } else {
                    BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_PAYMENT, businessId, paymentListBean.getId());
                }
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_order_list;
            }

            @Override
            public void convert(ViewHolder holder, final PaymentListBean item, int position) {
                bindItemView(holder, item, position);
            }
        };
    }

    @Override
    public void onFabClick() {
        Intent intent = new Intent(self(), OASelectTypeActivity.class);
        // The model types registered for businessId are a JSON string, which buildStatsHeader
        // turns into labels; the same business's type and id are passed along with them.
        ArrayList<LabelBean> statsHeadList = buildStatsHeader(BusinessRegistry.getModelTypes().get(businessId));
        intent.putExtra("labelList", statsHeadList);
        intent.putExtra("BUSINESS_TYPE", BusinessRegistry.getEntryById(businessId).getBusinessType());
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
    }

    /**
     * Turns a JSON array of objects into labels from each object's id and name; for example,
     * [{"id":3,"name":"A"}] gives one label with id 3 and name A. A missing id becomes 0 and a
     * missing name becomes an empty string. Text that is not a JSON array is logged, and an empty
     * list is returned.
     */
    private ArrayList<LabelBean> buildStatsHeader(String str) {
        ArrayList<LabelBean> labelList = new ArrayList<>();
        try {
            JSONArray jsonArr = new JSONArray(str);
            for (int i = 0; i < jsonArr.length(); i++) {
                labelList.add(new LabelBean(jsonArr.optJSONObject(i).optInt("id"),
                        jsonArr.optJSONObject(i).optString("name")));
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        return labelList;
    }

    private void bindItemView(ViewHolder holder, PaymentListBean item, int position) {

        // A row without a holder or an item is left unrendered.
        if (holder == null || item == null) return;

        ImageView ivIcon = (ImageView) holder.getView(R.id.order_list_iv_icon);
        TextView userName = (TextView) holder.getView(R.id.order_list_tv_name);
        TextView tvStatus = (TextView) holder.getView(R.id.order_list_tv_status);
        TextView number = (TextView) holder.getView(R.id.order_list_tv_number);
        TextView money = (TextView) holder.getView(R.id.order_list_tv_money_title);
        TextView moneyValue = (TextView) holder.getView(R.id.order_list_tv_money);
        TextView tvTime = (TextView) holder.getView(R.id.order_list_tv_time);

        // An empty customer name clears the text, so a reused row does not keep the previous
        // customer's name.
        if (TextUtils.isEmpty(item.getCustomerNameValue())) {
            userName.setText("");
        } else {
            userName.setText(item.getCustomerNameValue());
        }

        // Status "1" to "4" map to unpaid, partly paid, paid and terminated. Any other value hides
        // the badge. A null status value also hides the badge.
        if ("1".equals(item.getPaymentStatusValue())) {
            tvStatus.setText("未回款");
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.shape_round_blue_border);
            tvStatus.setTextColor(getResources().getColor(R.color.flow_default_bg));
        } else if ("2".equals(item.getPaymentStatusValue())) {
            tvStatus.setText("部分回款");
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_blue);
            tvStatus.setTextColor(getResources().getColor(R.color.white));
        } else if ("3".equals(item.getPaymentStatusValue())) {
            tvStatus.setText("已回款");
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_green);
            tvStatus.setTextColor(getResources().getColor(R.color.white));
        } else if ("4".equals(item.getPaymentStatusValue())) {
            tvStatus.setText("已终止");
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setBackgroundResource(R.drawable.customer_item_order_status_background_hint);
            tvStatus.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvStatus.setVisibility(View.GONE);
        }


        // The item carries both a label and a value, and the label is always shown. For example,
        // label No with value P01 reads "No:   P01", and with no value it reads "No:   ".
        if (TextUtils.isEmpty(item.getDataNameValue())) {
            number.setText(item.getDataName() + ":   ");
        } else {
            number.setText(item.getDataName() + ":   " + item.getDataNameValue());
        }

        // The amount title is blanked when its label is empty, instead of showing a bare colon.
        if (TextUtils.isEmpty(item.getBackMoney())) {
            money.setText("");
        } else {
            money.setText(item.getBackMoney() + ":   ");
        }

        // The amount itself is always set, formatted by StringUtils.formatMoney, whether or not
        // the title is shown.
        moneyValue.setText(StringUtils.formatMoney(item.getBackMoneyValue()));

        // The time value is preferred; when it is empty, the text from getAddTime is shown
        // instead.
        if (TextUtils.isEmpty(item.getAddTimeValue())) {
            tvTime.setText(item.getAddTime());
        } else {
            tvTime.setText(item.getAddTimeValue());
        }
    }
}
