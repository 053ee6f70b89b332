/*
 * Shows one row per achievement category for a date range, filtered either by one user or by
 * departments, and opens a detail screen when a row is tapped. onCreate reads the dates and filter
 * from the launching intent, builds the list, then posts a single request. The response refills
 * dataList, which the adapter shares, and the screen switches between the list and the no-data or
 * error page. The dates and filter are passed unchanged to the detail screen, so both screens
 * query with matching parameters.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.DateFilterBean;
import com.obnefen.volafox.bean.TrendStatisticsBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementStatisticsActivity extends JYActivity {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage noDataLlayout;

    /**
     * Copied from the launching intent in onCreate and never changed afterwards. loadStatistics
     * and openDetail read them again.
     */
    private String businessId;
    private String businessType;
    private String beginDate;
    private String endDate;
    private String deptId;
    private String deptIds;

    /**
     * Read only when filterType is 2 and null otherwise. The department fields are read only in
     * the other case.
     */
    private String userId;

    /**
     * Eight stroke colours chosen by row position modulo 8. For example, row 9 gets index 1, the
     * same colour as row 1.
     */
    private String[] colors = new String[]{"#EF9A9A", "#90CAF9", "#80DEEA", "#A5D6A7",
            "#E6EE9C", "#FFCC80", "#FF8A65", "#BCAAA4"};
    private CommonAdapter<TrendStatisticsBean> adapter;
    /**
     * The adapter shares this list. Refilling it and calling notifyDataSetChanged updates the rows
     * without building a new adapter.
     */
    private ArrayList<TrendStatisticsBean> dataList = new ArrayList<TrendStatisticsBean>();

    private ArrayList<DateFilterBean> dateFilters = new ArrayList<>();

    private int filterType = 1; //1为部门而筛选  2为人员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_achievement_sstatistics_layout);
        businessId = getIntent().getStringExtra("businessId");
        businessType = getIntent().getStringExtra("businessType");
        beginDate = getIntent().getStringExtra("beginDate");
        endDate = getIntent().getStringExtra("endDate");
        // Falls back to 1 when the extra is absent, which selects the department branch.
        filterType = getIntent().getIntExtra("filterType", 1);
        if (filterType == 2) {
            userId = getIntent().getStringExtra("userId");
        } else {
            deptId = getIntent().getStringExtra("deptId");
            deptIds = getIntent().getStringExtra("deptIds");
        }
        // The adapter must exist before loadStatistics runs, because the response callback calls
        // notifyDataSetChanged on it.
        setupList();
        loadStatistics();
    }

    private void setupList() {
        setupToolbarTitle(getIntent().getStringExtra("title"));
        adapter = new CommonAdapter<TrendStatisticsBean>(self(), R.layout.item_trend_statistics,
                dataList) {
            // Each row shows the category name with a round, outlined icon on its left and the
            // count as text.
            protected void bindItem(ViewHolder holder, final TrendStatisticsBean item,
                                    final int position) {
                TextView nameTv = (TextView) holder.getView(R.id.tv_name);
                nameTv.setText(item.getName());
                holder.setText(R.id.tv_count, String.valueOf(item.getCount()));
                // mutate gives this row its own drawable state, so the stroke colour set here does
                // not change the same drawable in other rows.
                GradientDrawable drawbleTop =
                        (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
                // The stroke is 1dp wide, converted to pixels for the current screen density.
                drawbleTop.setStroke(DisplayUtils.dp2px(self(), 1.0F), Color.parseColor(colors[position % 8]));
                drawbleTop.setColor(Color.parseColor("#ffffff"));
                nameTv.setCompoundDrawablesWithIntrinsicBounds(drawbleTop, null, null, null);
            }

            @Override
            protected void convert(ViewHolder holder, TrendStatisticsBean item, int position) {
                // convert is the adapter's binding hook and simply delegates to bindItem.
                bindItem(holder, item, position);
            }
        };

        recycle.setLayoutManager(new LinearLayoutManager(self()));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this::openDetail);
    }

    /**
     * Builds the detail intent from the tapped row's own values plus this screen's dates and
     * filter. The detail screen reads businessId, businessType and type with getIntExtra, so they
     * must stay int extras or it falls back to its defaults.
     */
    void openDetail(View view, RecyclerView.ViewHolder rHolder, final TrendStatisticsBean
            item, int position) {
        Intent intent = new Intent(self(), AchievementStatisticsDetailActivity.class);
        intent.putExtra("count", item.getCount());
        intent.putExtra("type", item.getType());
        intent.putExtra("businessId", item.getbusinessId());
        intent.putExtra("businessType", item.getBusinessType());
        intent.putExtra("beginDate", beginDate);
        intent.putExtra("endDate", endDate);
        intent.putExtra("filterType", filterType);
        // Same branch as in onCreate, so only the filter values that were actually read are passed
        // on.
        if (filterType == 2) {
            intent.putExtra("userId", userId);
        } else {
            intent.putExtra("deptId", deptId);
            intent.putExtra("deptIds", deptIds);
        }
        intent.putExtra("leftName", item.getLeftLable());
        intent.putExtra("leftValue", item.getLeftValue());
        intent.putExtra("rightName", item.getRightLable());
        intent.putExtra("rightValue", item.getRightValue());
        intent.putExtra("title", item.getTitle());
        intent.putExtra("dataType", item.getDataType());
        startActivity(intent);
    }

    private void loadStatistics() {
        HashMap<String, String> map = new HashMap<>();
        // achBusinessId comes from the registry entry for the achievement business type, not from
        // the intent.
        map.put("achBusinessId", BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_ACHIEVEMENT) + "");
        map.put("businessId", businessId);
        map.put("businessType", businessType);
        map.put("startTime", beginDate);
        map.put("endTime", endDate);
        // Only one filter set is sent: userId for filterType 2, otherwise departId and departIds.
        if (filterType == 2) {
            map.put("userId", userId);
        } else {
            map.put("departId", deptId);
            map.put("departIds", deptIds);
        }
        RequestLauncher.<String>postConvert(ServiceFactory.getAuthService()
                .getAchievementStatInfo(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String res) {
                try {
                    AppLogger.logMessage("业绩趋势统计：" + res);
                    // Cleared before parsing, so each response replaces the rows. Only the
                    // JSONObject constructor below can throw JSONException, so after malformed
                    // text the list is already empty when the catch shows the no-data page.
                    dataList.clear();
                    JSONObject result = new JSONObject(res);
                    // A missing or empty overview array leaves dataList empty, which selects the
                    // no-data branch below.
                    JSONArray jArray1 = result.optJSONArray("overview");
                    if (jArray1 != null && jArray1.length() > 0) {
                        for (int i = 0; i < jArray1.length(); ++i) {
                            TrendStatisticsBean dataBean = new TrendStatisticsBean();
                            JSONObject jsonObject = jArray1.optJSONObject(i);
                            // Every field is read with an opt method, so a missing key gives 0 or
                            // an empty string instead of throwing.
                            dataBean.setbusinessId(jsonObject.optInt("businessIds"));
                            dataBean.setBusinessType(jsonObject.optInt("businessType"));
                            dataBean.setName(jsonObject.optString("businessName"));
                            dataBean.setCount(jsonObject.optString("num"));
                            dataBean.setType(jsonObject.optInt("type"));
                            dataBean.setLeftLable(jsonObject.optString("leftLable"));
                            dataBean.setLeftValue(jsonObject.optString("leftMoney"));
                            dataBean.setRightLable(jsonObject.optString("rightLable"));
                            dataBean.setRightValue(jsonObject.optString("rightMoney"));
                            dataBean.setTitle(jsonObject.optString("title"));
                            dataBean.setDataType(jsonObject.optString("dataType"));
                            dataList.add(dataBean);
                        }
                    }

                    if (dataList.size() < 1) {
                        recycle.setVisibility(View.GONE);
                        noDataLlayout.setVisibility(View.VISIBLE);
                        noDataLlayout.showNoData();
                    } else {
                        recycle.setVisibility(View.VISIBLE);
                        noDataLlayout.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    noDataLlayout.setVisibility(View.VISIBLE);
                    recycle.setVisibility(View.GONE);
                    noDataLlayout.showNoData();
                }
                // Runs after both the success branch and the JSON-error branch, so the list always
                // reflects the cleared or refilled dataList.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Shows the shared page in its error state rather than its no-data state.
                super.onError(e);
                noDataLlayout.setVisibility(View.VISIBLE);
                noDataLlayout.showError();
            }
        });
    }


}
