/*
 * Lists a customer's plans flattened from day groups. setPlans turns each day's dataList into one
 * row per entry and tags each row with that day's date string. It then refills the shared plans
 * list and notifies the adapter. The adapter shows the date only on the first row of each run of
 * equal dates. onPlanClick opens either the visit-plan or the home-plan detail screen. onRefresh
 * skips the notify while adapter is null, so rows set before initViews appear once initViews
 * builds the adapter over the same list.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.CustomerDetailBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.crm.base.CustomerDetailPlanBean;
import com.obnefen.volafox.ui.home.plan.HomePlanDetailActivity;
import com.obnefen.volafox.ui.visit.plan.VisitPlanDetailActivity;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户详情的“计划”页：详情接口带回的按日期分组的计划，展开成一行一条（同一天只在第一条显示日期），点击打开计划详情。
 */
public class CustomerPlanListFragment extends JYFragment {

    /**
     * The backing list shared by the adapter and onPlanClick. It is cleared and refilled in place,
     * so the adapter keeps holding the same reference.
     */
    private final ArrayList<CustomerDetailPlanBean> plans = new ArrayList<>();
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_plan_list;
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        recyclerView = findView(root, R.id.recycler_view);
        CommonLoadingDataPage emptyView = findView(root, R.id.no_data_llayout);
        emptyView.setNoDataReason("暂无计划");
        CommonAdapter<CustomerDetailPlanBean> planAdapter = new CommonAdapter<CustomerDetailPlanBean>(getActivity(), R.layout.item_customer_plan, plans) {
            @Override
            protected void convert(ViewHolder holder, CustomerDetailPlanBean plan, int position) {
                // Example: rows dated A, A, B show the date on rows 0 and 2 only. This works
                // because setPlans adds each day's entries next to each other.
                holder.setVisible(R.id.tv_date, position == 0 || !plan.getTimeKey().equals(plans.get(position - 1).getTimeKey()));
                holder.setText(R.id.tv_date, plan.getTimeKey());
                holder.setText(R.id.tv_time, plan.getHourMinute());
                holder.setText(R.id.tv_content, plan.getContent());
            }
        };
        adapter = new LRecyclerViewAdapter(planAdapter);
        adapter.setOnItemClickListener(CustomerPlanItemClickListener.create(this));
        // Pull-to-refresh and load-more are off because rows arrive only through setPlans.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The empty view is shown while plans has no rows.
        recyclerView.setEmptyView(emptyView);
        ((JYActivity) getActivity()).helper.register("ACTION_REFRESH_SUBMODULE", CustomerPlanCallback.create(this));
    }

    public void setPlans(List<CustomerDetailBean.PlanBean> days) {
        plans.clear();
        for (CustomerDetailBean.PlanBean day : days) {
            // A day without a data list is skipped, so it adds no rows and no date header.
            if (day.getDataList() == null) {
                continue;
            }
            for (CustomerDetailBean.PlanBean.DataListBean data : day.getDataList()) {
                CustomerDetailPlanBean plan = new CustomerDetailPlanBean();
                plan.setTimeKey(day.getDateStr());
                plan.setContent(data.getContent());
                plan.setHourMinute(data.getHourMinute());
                plan.setCurrDate(data.getCurrDate());
                plan.setCurrPlanTime(data.getCurrPlanTime());
                plan.setPushTime(data.getPushTime());
                plan.setDataId(data.getDataId());
                plan.setPlanDataId(data.getPlanDataId());
                plan.setPlanType(data.getPlanType());
                plans.add(plan);
            }
        }
        // Redraws at once when the adapter exists; otherwise the rows wait in plans until
        // initViews creates the adapter.
        onRefresh(null);
    }

    /**
     * 详情刷新后重画列表
     */
    void onRefresh(Object event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 1 为拜访计划，其它为工作计划
     */
    void onPlanClick(View view, int position) {
        CustomerDetailPlanBean plan = plans.get(position);
        Intent intent;
        // planType 1 opens the visit-plan detail by planDataId, sent as a string, with the current
        // plan time and the visit-plan business id. Any other type opens the home-plan detail by
        // dataId and currDate.
        if (plan.getPlanType() == 1) {
            intent = new Intent(getActivity(), VisitPlanDetailActivity.class);
            intent.putExtra("dataId", String.valueOf(plan.getPlanDataId()));
            intent.putExtra("currentDate", plan.getCurrPlanTime());
            intent.putExtra("BUSINESS_ID", BusinessRegistry.getBusinessIdByType(JYBusinessType.VISIT_PLAN));
        } else {
            intent = new Intent(getActivity(), HomePlanDetailActivity.class);
            intent.putExtra("dataId", plan.getDataId());
            intent.putExtra("currDate", plan.getCurrDate());
        }
        startActivity(intent);
    }
}
