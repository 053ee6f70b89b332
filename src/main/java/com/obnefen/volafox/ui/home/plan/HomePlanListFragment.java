/*
 * Shows one week of plans as a page in a pager. It fetches the plans from the server for a start
 * date taken from the page's position, and opens a detail screen when an item is tapped.
 * setUserVisibleHint reads the page position from the arguments; initViews turns it into startDate
 * and the header text; loadPlans posts startDate and refills planList from the response. A request
 * is only started once onActivityCreated has set viewCreated and the page is visible to the user.
 * dataLoaded makes a page that loaded successfully skip later visibility changes unless a load is
 * forced.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.crm.payment.PaymentPlanDetailActivity;
import com.obnefen.volafox.ui.home.bean.HomePlanBean;
import com.obnefen.volafox.ui.visit.plan.VisitPlanDetailActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePlanListFragment extends JYFragment {

    /**
     * The same list object is handed to the adapter in initViews; onSuccess clears and refills it
     * in place and then calls notifyDataSetChanged instead of passing a new list.
     */
    private ArrayList<HomePlanBean> planList = new ArrayList<>();
    /**
     * Set only in onActivityCreated; until then loadIfReady refuses to load, because the bound
     * views and startDate may not exist yet.
     */
    protected boolean viewCreated;
    /**
     * True only after a response has been parsed; onError resets it to false, so a failed page is
     * fetched again the next time it becomes visible.
     */
    protected boolean dataLoaded;
    @BindView(R.id.recycle_plan)
    RecyclerView planRecycleView;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage noDataLayout;
    @BindView(R.id.tv_seven_day)
    TextView tv_seven_day;
    @BindView(R.id.layout_loading)
    View layout_loading;

    CommonAdapter<HomePlanBean> planAdapter;

    /**
     * First day of the shown week as yyyyMMdd, sent as the request parameter; it is set in
     * initViews, so loadPlans must not run before initViews.
     */
    private String startDate;
    /**
     * Pager page index, -1 until setUserVisibleHint reads it from the arguments; initViews relies
     * on it having been read, and the network callbacks print it in their debug logs.
     */
    int position = -1;
    /**
     * Kept so that a listener set before the view exists can still be attached to the arrows in
     * initViews.
     */
    private View.OnClickListener arrowClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.home_plan_list_fragment_layout;
    }

    /**
     * Attaches the arrows at once if the view exists, otherwise only stores the listener for
     * initViews; either order of calls ends with both arrows wired.
     */
    public void setArrowClickListener(View.OnClickListener arrowClickListener){
        this.arrowClickListener = arrowClickListener;
        if (null != getView()){
            findView(getView(), R.id.arrow_last).setOnClickListener(arrowClickListener);
            findView(getView(), R.id.arrow_next).setOnClickListener(arrowClickListener);
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // page 50000 is the current week; each page moves by seven days
        int passPosition = position - 50000;
        // The offset is passPosition * 7 days; for example position 50003 gives passPosition 3 and
        // 21 days, and 49999 gives -7 days.
        Date date = DateUtils2.addDays(new Date(),  passPosition * 7);
        startDate = DateUtils2.formatDate(date, "yyyyMMdd");
        String str = DateUtils2.formatDate(date, "yyyy年MM月dd日");
        // Adding 6 days rather than 7 makes the header span seven days counting both ends, such as
        // the 1st to the 7th.
        Date endDate = DateUtils2.addDays(date, 6);
        String strEnd = DateUtils2.formatDate(endDate, "yyyy年MM月dd日");

        tv_seven_day.setText(str + " - " + strEnd);

        // Rows are drawn by HomePlanItemBinder over planList; the inner position parameter shadows
        // the page's position field.
        planAdapter = new CommonAdapter<HomePlanBean>(getActivity(),HomePlanItemBinder.getLayoutRes(),planList) {
            @Override
            protected void convert(ViewHolder holder, HomePlanBean data, int position) {
                HomePlanItemBinder.bindPlan(holder, data, position);
            }
        };
        planAdapter.setOnItemClickListener(this::onPlanItemClick);
        planRecycleView.setAdapter(planAdapter);
        planRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Tapping the no-data or error page retries the request through loadPlans.
        noDataLayout.setLayoutClickLoadData(this::onReloadClick);
        // Covers the case where setArrowClickListener ran before this view was created.
        if (null != arrowClickListener){
            findView(rootView, R.id.arrow_last).setOnClickListener(arrowClickListener);
            findView(rootView, R.id.arrow_next).setOnClickListener(arrowClickListener);
        }
    }

    void onReloadClick(View v){
        loadPlans();
    }

    /**
     * Starts a request only when the page is visible, onActivityCreated has run, and the data is
     * either not loaded yet or force is true. It returns whether a request was started; for
     * example, visible, created and already loaded with force false returns false.
     */
    public boolean loadIfReady(boolean force){
        boolean currentFragment = getUserVisibleHint();
        if (currentFragment && viewCreated && (!dataLoaded || force)){
            loadPlans();
            return true;
        }
        return false;
    }

    /**
     * Called from both onActivityCreated and setUserVisibleHint, so whichever of the two comes
     * last triggers the first load.
     */
    public boolean ensureLoaded(){
        return loadIfReady(false);
    }

    public void loadPlans(){
        // Only the loading view is shown while the request is in flight; the callbacks below
        // decide which view replaces it.
        layout_loading.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        planRecycleView.setVisibility(View.GONE);
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().listPlans(startDate),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Late responses for a detached or no longer visible page are dropped
                        // without touching the views or dataLoaded.
                        if (isDetached()){
                            AppLogger.logDebug("onNetSuccess--条目 " + position + " :layout_loading--已经被回收");
                            return;
                        }
                        if (!getUserVisibleHint()){
                            AppLogger.logDebug("onNetSuccess--条目 " + position + " :layout_loading--已经不可见");
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            // optJSONArray returns null when list is missing or not an array;
                            // list.length() then throws and the catch below shows the error page.
                            JSONArray list = object.optJSONArray("list");
                            // Cleared before the loop, so a reload replaces the week's plans
                            // instead of appending to them.
                            planList.clear();
                            // Each element is one date group carrying dateStr and a dataList
                            // string, which is parsed as a JSON list of plans.
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject contObj= list.optJSONObject(i);
                                String dataList = contObj.optString("dataList");
                                ArrayList<HomePlanBean> tempJob = GsonUtils.fromJsonList(dataList, HomePlanBean.class);
                                String timeKey = contObj.optString("dateStr");
                                if (tempJob != null && tempJob.size() > 0){
                                    // Only the first plan of each group gets the group's dateStr;
                                    // for groups [A, B] and [C], only A and C receive a time key.
                                    tempJob.get(0).setTimeKey(timeKey);
                                }
                                if (tempJob != null) {
                                    planList.addAll(tempJob);
                                }
                            }
                            planAdapter.notifyDataSetChanged();
                            dataLoaded =true;
                            layout_loading.setVisibility(View.GONE);
                            // An empty week shows the no-data page with the no-plans message
                            // instead of an empty list.
                            if (planList.size() == 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                                noDataLayout.setNoDataReason("暂无计划");
                                planRecycleView.setVisibility(View.GONE);
                            }else {
                                planRecycleView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataLayout.showError();
                            layout_loading.setVisibility(View.GONE);
                            planRecycleView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Resetting dataLoaded lets the next ensureLoaded call on this visible
                        // page retry.
                        dataLoaded =false;
                        noDataLayout.setVisibility(View.VISIBLE);
                        noDataLayout.showError();
                        layout_loading.setVisibility(View.GONE);
                        planRecycleView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Picks the detail screen from the plan type string. Types 0, 2 and any unknown type open
     * HomePlanDetailActivity with dataId and currDate; type 1 opens the visit plan screen with a
     * plan data id, currentDate and the visit plan business id; type 3 opens the payment plan
     * screen. getPlanType must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    final void onPlanItemClick(View view, RecyclerView.ViewHolder hold, HomePlanBean data, int pos) {
        Intent intent = null;
        switch (data.getPlanType()) {
            case "0":
            case "2":
                intent = new Intent(getActivity(), HomePlanDetailActivity.class);
                intent.putExtra("dataId", data.getDataId());
                intent.putExtra("currDate", data.getCurrDate());
                break;
            case "1":
                intent = new Intent(getActivity(), VisitPlanDetailActivity.class);
                intent.putExtra("dataId", data.getPlanDataId());
                intent.putExtra("currentDate", data.getCurrPlanTime());
                int businessId = BusinessRegistry.getEntryByType(JYBusinessType.VISIT_PLAN).getBusinessId();
                intent.putExtra("BUSINESS_ID",businessId);//拜访计划业务id
                break;
            case "3":
                intent = new Intent(getActivity(), PaymentPlanDetailActivity.class);
                intent.putExtra("BUSINESS_ID", data.getPaymentBusinessId());
                intent.putExtra("dataId", data.getPlanDataId());
                break;
            default:
                intent = new Intent(getActivity(), HomePlanDetailActivity.class);
                intent.putExtra("dataId", data.getDataId());
                intent.putExtra("currDate", data.getCurrDate());
                break;
        }
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marks the view as ready before trying to load, so ensureLoaded can pass its viewCreated
        // check.
        viewCreated = true;
        ensureLoaded();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The position is read again on every visibility change, and the arguments must already be
        // set, as the adapter's getItem does.
        position = getArguments().getInt("position");
        ensureLoaded();
    }
}
