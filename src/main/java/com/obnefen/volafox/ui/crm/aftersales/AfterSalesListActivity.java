/*
 * Shows a paged list of after-sales work orders and lets the user open one or add a new one. The
 * callback built in createListCallback supplies the row layout, binds each AfterSalesBean, loads
 * pages and opens details on tap. loadData turns the inherited businessId and rangeId, plus the
 * filter fragment's current choices, into a string map and posts it through listWorkOrders. A
 * non-null result goes to bindListData, and an error shows the load-failure view. Row binding uses
 * setStageView for the stage label and colour and setStatusIcon for the status badge, then hides
 * the stage text and divider for status 3.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.AfterSalesBean;
import com.obnefen.volafox.bean.CommonListJsonBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonListActivity;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 售后服务列表
 */
public class AfterSalesListActivity extends CommonListActivity<AfterSalesBean> {


    /**
     * Left empty because every row view is bound inside the list callback rather than here.
     */
    @Override
    public void initSubviews() {

    }

    /**
     * Returns an anonymous callback that the list manager drives; its helpers read the outer
     * activity's fields each time they run, so businessId, rangeId and filterFragment are used
     * with their current values, not copies taken when the callback was built.
     */
    @Override
    public JYListRefreshManager.IJYListRefreshManager<AfterSalesBean> createListCallback() {
        return new JYListRefreshManager.IJYListRefreshManager<AfterSalesBean>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_aftersales_layout;
            }

            @Override
            public void convert(ViewHolder holder, AfterSalesBean o, int position) {
                bindItem(holder, o, position);
            }

            @Override
            public void loadData(int start, int limit) {
                // Every value is sent as a string, so numbers are concatenated onto an empty
                // string; start and limit go through unchanged as page and pageSize, in whatever
                // unit the list manager passes.
                Map<String, String> hash = new HashMap<>();
                hash.put("businessId", "" + businessId);
                hash.put("dataRange", "" + rangeId);
                hash.put("page", "" + start);
                hash.put("pageSize", "" + limit);
                hash.put("queryId", filterFragment.getQueryId());
                hash.put("serviceType", filterFragment.getServiceType());
                hash.put("workorderStage", filterFragment.getWorkOrderStage());

                // Only a non-null result reaches bindListData, so a null body leaves the list as
                // it was, with no failure view shown.
                RequestLauncher.postBackground(ServiceFactory.getService().listWorkOrders(hash), new ApiCallBack<CommonListJsonBean<AfterSalesBean>>() {
                    @Override
                    public void onSuccess(CommonListJsonBean<AfterSalesBean> result) {
                        if (result != null)
                            bindListData(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // The failure view is shown before the base callback handles the error.
                        showLoadFailure();
                        super.onError(error);
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position, AfterSalesBean bean) {
                openDetail(view, position, bean);
            }

            private void bindItem(ViewHolder holder, AfterSalesBean bean, int pos) {
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                TextView tvName = holder.getView(R.id.tv_name);
                View line = holder.getView(R.id.line);
                TextView tvWorkNum = holder.getView(R.id.tv_work_num);
                TextView tvCenterName = holder.getView(R.id.tv_center_name);
                TextView tvWorkDate = holder.getView(R.id.tv_work_date);
                TextView tvWorkStatus = holder.getView(R.id.tv_work_status);
                ImageView ivStatus = holder.getView(R.id.iv_status);

                tvName.setText(bean.getProductOptionValue());// 产品名称
                // The label and the number both come from the bean, e.g. label "No" and value
                // "A001" show as "No: A001".
                tvWorkNum.setText(bean.getDataName() + ": " + bean.getDataNameValue()); // 编号

                String addTimeValue = bean.getAddTimeValue(); // 登记时间
                // Every hyphen becomes a slash, so text in the form yyyy-MM-dd shows as
                // yyyy/MM/dd, with any time part unchanged.
                tvWorkDate.setText(addTimeValue.replace("-", "/"));

                int workOrderStageId = bean.getWorkOrderStageValue();
                String stageName = bean.getWorkOrderStageName();
                // The numeric stage id picks the icon and colour, while the displayed text is the
                // stage name from the bean.
                setStageView(workOrderStageId, tvWorkStatus, stageName);

                int showStatus = bean.getShowStatus();

                setStatusIcon(showStatus, ivStatus);


                // 状态为 “已作废”，隐藏阶段信息
                if (showStatus == 3) {
                    tvWorkStatus.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    tvWorkStatus.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }

            }

            private void openDetail(View view, int pos, AfterSalesBean bean) {
                // Passes the after-sales business type, this list's businessId, the row's id and
                // its showStatus; the view and position arguments are not used.
                BusinessNavigator.startDetailsActivity(self(), JYBusinessType.CRM_AFTER_SALES.getBusinessType(), businessId, bean.getId(), bean.getShowStatus());
            }
        };
    }

    /**
     * Maps showStatus 1 to 4 to a badge drawable; any other value leaves ivResId at 0, which hides
     * the badge, so a recycled row never keeps a stale icon.
     */
    private void setStatusIcon(int showStatus, ImageView ivStatus) {
        int ivResId = 0;

        switch (showStatus) {
            case 1:
                ivResId = R.drawable.icon_work_success;
                break;
            case 2:
                // 有效
                ivResId = R.drawable.icon_work_ok;
                break;
            case 3:
                // 已作废
                ivResId = R.drawable.icon_work_void;
                break;
            case 4:
                // 被退回
                ivResId = R.drawable.icon_work_return;
                break;
            default:
                break;
        }
        if (ivResId != 0) {
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setImageResource(ivResId);

        } else {
            ivStatus.setVisibility(View.GONE);
        }

    }

    /**
     * Stage 10001 gets the start icon and 10005 the close icon in green; every other id, unknown
     * ones included, is shown as in progress, in the same blue as 10001.
     */
    private void setStageView(int stageId, TextView tvWorkStatus, String stageName) {
        int iconId = 0, color = 0;
        if (stageId == 10001) {
            // 登记
            iconId = R.drawable.icon_stage_begin;
            color = ContextCompat.getColor(self(), R.color.color_work_stage_blue);
        } else if (stageId == 10005) {
            // 关闭
            iconId = R.drawable.icon_stage_close;
            color = ContextCompat.getColor(self(), R.color.color_work_stage_green);
        } else {
            // 处理中
            iconId = R.drawable.icon_stage_in;
            color = ContextCompat.getColor(self(), R.color.color_work_stage_blue);
        }

        Drawable drawable = ContextCompat.getDrawable(self(), iconId);

        tvWorkStatus.setTextColor(color);
        // setCompoundDrawables draws the drawable at its current bounds, so they are set to its
        // minimum size first, or the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvWorkStatus.setCompoundDrawables(drawable, null, null, null);
        tvWorkStatus.setText(stageName);

    }

    @Override
    public void onFabClick() {
        // Passes businessId under the BUSINESS_ID key, the same key DealAfterSalesActivity reads
        // for its business id.
        Intent intent = new Intent(self(), AddAfterSalesActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        startActivity(intent);
    }

    @Override
    public String getEmptyHint() {
        // The empty-state text is businessTypeName placed between the two string resources.
        return getString(R.string.crm_no) + businessTypeName + getString(R.string.crm_data);
    }
}
