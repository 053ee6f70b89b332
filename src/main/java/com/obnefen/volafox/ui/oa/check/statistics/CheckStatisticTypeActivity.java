/*
 * Shows a paged list of per-user attendance statistics for one department, filtered by values read
 * from the Intent and posted to the attendance-statistics-detail service. onCreate copies those
 * filters into fields, then builds the refresh manager with a listener. In that listener, loadData
 * builds the request from the fields, convert draws each row through bindItem, and onItemClick
 * opens one user's statistics through openUserStatistics. The filter fields are shared by loadData
 * and openUserStatistics, so they must be set before initRefreshManager runs. Each response is
 * parsed into dataList, which is emptied and refilled per response before being handed to the
 * manager with the server's total.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckStatisticTypeActivity extends JYActivity{
    @BindView(R.id.recycler_view)
    LRecyclerView recycle;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage noDataLlayout;
    /** 部门id */
    private String deptId;

    /** 1.查询当天 否则查询当月*/
    private String statType;

    /** 日期：年、月、日**/
    private int curYear;
    private int curMonth;
    private int curDay;
    /**
     * Read with default 0; the value -2 also makes onCreate read approveType and loadData send it.
     */
    private int status;

    /** 仅在 status 为 -2 时传入**/
    private String approveType;

    /**
     * Reused for every response and cleared first, so it holds only the rows of the latest
     * response.
     */
    private ArrayList<JSONObject> dataList = new ArrayList<>();
    JYListRefreshManager<JSONObject> refreshManager;

    private void initRefreshManager() {
        // Passes recycle and noDataLlayout, so both must already be bound when this runs.
        refreshManager = new JYListRefreshManager<>(self(), recycle, createListListener());
        refreshManager.setNoDataLayout(noDataLlayout, "无数据");
        // Called from onCreate only after every filter field is set, because the listener's
        // loadData reads them.
        refreshManager.loadFirstPageData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_statisic_type);
        setupToolbarTitle(getIntent().getStringExtra("TITLE"));

        deptId = getIntent().getStringExtra("deptId");
        statType = getIntent().getStringExtra("statType");
        curYear = getIntent().getIntExtra("curYear",0);
        curMonth = getIntent().getIntExtra("curMonth",0);
        curDay = getIntent().getIntExtra("curDay",0);
        status = getIntent().getIntExtra("status",0);
        // For any other status approveType stays null and is never put in the request.
        if (status == -2){
            approveType = getIntent().getStringExtra("approveType");
        }

        initRefreshManager();
    }

    private JYListRefreshManager.IJYListRefreshManager<JSONObject> createListListener() {
        return new JYListRefreshManager.IJYListRefreshManager<JSONObject>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_check_sts_type;
            }

            @Override
            public void convert(ViewHolder holder, JSONObject listBean, int position) {
                bindItem(holder, listBean, position);
            }

            @Override
            public void onItemClick(View view, int position, JSONObject listBean) {
                openUserStatistics(view, position, listBean);
            }

            @Override
            public void loadData(int pageNum, int pageSize) {
                HashMap<String, String> map = new HashMap<>();
                map.put("deptId",deptId);
                // Day and month are not zero-padded: month 5 and day 7 give a string ending
                // "-5-7", or "-5" for a monthly query.
                if (statType.equals("1")){
                    map.put("attenceMonth", curYear + "-" + curMonth + "-" + curDay);
                }else{
                    map.put("attenceMonth", curYear + "-" + curMonth);
                }
                map.put("statType",statType);
                map.put("status",String.valueOf(status));
                // Same -2 rule as in onCreate, so approveType is sent only when it was read.
                if (status == -2){
                    map.put("approveType",approveType);
                }

                // Paging values come from the manager and are sent as decimal strings.
                map.put("pageNum", "" + pageNum);
                map.put("pageSize", "" + pageSize);
                RequestLauncher.postConvert(ServiceFactory.getAuthService().getAttenceStatisticsDetail(map),
                        new ApiCallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (result != null) {
                                    AppLogger.logMessage("考勤部门详情页面：" + result.toString());
                                    try {
                                        JSONObject object = new JSONObject(result);
                                        JSONArray array = object.optJSONArray("dataList");

                                        // Emptying first means the list handed to the manager
                                        // holds only this response's rows.
                                        if (dataList.size() > 0){
                                            dataList.clear();
                                        }
                                        // A response without a "dataList" array counts as a
                                        // successful, empty load with total 0.
                                        if (array == null) {
                                            refreshManager.loadDataSucess(0, dataList);
                                            return;
                                        }
                                        for (int i = 0; i < array.length(); ++i) {
                                            dataList.add(array.optJSONObject(i));
                                        }
                                        // optInt gives 0 when "total" is absent.
                                        int total = object.optInt("total");
                                        refreshManager.loadDataSucess(total, dataList);
                                    } catch (JSONException e) {
                                        refreshManager.loadDataFailure();
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Network or service errors also end in loadDataFailure, after the
                                // base callback's own handling.
                                refreshManager.loadDataFailure();
                            }
                        });
            }
        };
    }

    public void openUserStatistics(View view, int position, JSONObject jsonObject) {
        Intent intent = new Intent(self(),CheckStatisticsActivity.class);
        // Opens the per-user view in non-admin mode with only the user id and date parts;
        // statType, deptId and status are not passed on.
        intent.putExtra("admin",false);
        intent.putExtra("userId", jsonObject.optString("userId"));
        intent.putExtra("curYear", curYear);
        intent.putExtra("curMonth", curMonth);
        intent.putExtra("curDay", curDay);
        startActivity(intent);
    }

    public void bindItem(final ViewHolder viewHolder, JSONObject listBean, int position) {
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_header);
        TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);

        TextView tvCheckDays = (TextView) viewHolder.getView(R.id.tv_check_days);
        TextView tvWorkTime = (TextView) viewHolder.getView(R.id.tv_work_time);

        TextView tvTitleTop = (TextView) viewHolder.getView(R.id.tv_title_top);
        TextView tvTitleBottom = (TextView) viewHolder.getView(R.id.tv_title_bottom);

        String userName = listBean.optString("userName");
        tvName.setText(userName);


        String name1 = listBean.optString("name1");
        String value1 = listBean.optString("value1");

        String name2 = listBean.optString("name2");
        String value2 = listBean.optString("value2");

        // A pair is hidden only when both its label and value are empty; INVISIBLE keeps the row's
        // layout height unchanged.
        if (TextUtils.isEmpty(name1) && TextUtils.isEmpty(value1)) {
            tvTitleTop.setVisibility(View.INVISIBLE);
            tvCheckDays.setVisibility(View.INVISIBLE);
        } else {
            tvTitleTop.setVisibility(View.VISIBLE);
            tvCheckDays.setVisibility(View.VISIBLE);
            tvTitleTop.setText(name1);
            tvCheckDays.setText(value1);
        }

        // Same rule for the second label and value pair.
        if (TextUtils.isEmpty(name2) && TextUtils.isEmpty(value2)) {
            tvTitleBottom.setVisibility(View.INVISIBLE);
            tvWorkTime.setVisibility(View.INVISIBLE);
        } else {
            tvTitleBottom.setVisibility(View.VISIBLE);
            tvWorkTime.setVisibility(View.VISIBLE);
            tvTitleBottom.setText(name2);
            tvWorkTime.setText(value2);
        }

        // Loads the avatar from headImageUrl and also passes the user name to the loader.
        ImageLoader.loadAvatar(self(), imageView, listBean.optString("headImageUrl"), userName,0);
    }
}
