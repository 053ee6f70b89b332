/*
 * Shows a performance screen with two tabs: an overview list of per-business counts with
 * period-over-period ratios, and a list of line-chart trends. The department filter opens a
 * chooser for department or person filtering, and the date filter opens a date picker. Their
 * results come back through the helper callbacks registered in onCreate, which update the filter
 * fields and call loadAchievementData. That method posts the filters and then rewrites the filter
 * state, the date label and both backing lists from the JSON reply. The trend adapter reads the
 * chart colors, the filter fields and the chart setup methods from this activity, so those members
 * are package-visible and shared.
 */
package com.obnefen.volafox.ui.crm.achievement;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.DateFilterBean;
import com.obnefen.volafox.bean.OverViewBean;
import com.obnefen.volafox.bean.TrendBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.field.activity.SelectDateActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.definition.OptionItem;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.trend.MyMarkerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the current filter state (filterType, userId or deptId, timeType and the dates), which
 * both the request builder and the trend adapter read.
 */
public class AchievementActivity extends JYActivity {
    @BindView(R.id.tv_dept_filter)
    TextView tvDeptFilter;
    @BindView(R.id.tv_date_filter)
    TextView tvDateFilter;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * 1 means department filtering and 2 means person filtering; it is set when a choice is made
     * in the filter dialog and checked by the selection callbacks and the request builder.
     */
    int filterType = 1;
    /**
     * 1 while the overview tab is shown and 2 for the trend tab; a finished load only swaps in the
     * trend adapter when this is 2.
     */
    private int viewType = 1;
    private CommonAdapter<OverViewBean> overviewAdapter;
    private CommonAdapter<TrendBean> trendAdapter;
    private ArrayList<OverViewBean> overviewList = new ArrayList<>();
    private ArrayList<TrendBean> trendList = new ArrayList<>();
    private ArrayList<DateFilterBean> dateFilterList = new ArrayList<>();
    /**
     * Time range code sent as timeType; it starts at 3 and becomes -1 for a custom range, in which
     * case beginDate and endDate are sent too.
     */
    private int timeType = 3;
    /**
     * Also overwritten after every load with the first and last entries of the reply's times
     * array.
     */
    String beginDate, endDate;
    /**
     * deptId is replaced after each load with the reply's departId, or 0 when that is absent; all
     * three are forwarded to the statistics screen by the trend adapter.
     */
    String userId, deptId, deptIds;
    /**
     * Department id from the last reply, or -1 before any reply or when the reply lacks it; while
     * it is -1, onFilterChoice falls back to the user's own department.
     */
    private int departId = -1;
    /**
     * One color per chart line, indexed by line index 0 to 3, shared by the legends and
     * toggleLineVisibility.
     */
    String[] chartColors = new String[]{
            "#fa7979",
            "#fdb523",
            "#7ed81b",
            "#359ce9"
    };
    /**
     * Row label colors, picked for each trend row by its position modulo 3.
     */
    String[] labelColors = new String[]{
            "#ffb74d",
            "#59c7f8",
            "#ff685d"
    };
    /**
     * Level from the reply: 1 hides the department/person filter, and 3 makes the pickers open
     * with an empty department.
     */
    private int dataLevel;

    @OnClick({R.id.tv_dept_filter, R.id.tv_date_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dept_filter:
                // Choice 0 is department and 1 is person; both are handled in onFilterChoice.
                DialogUtils.showListDialog(self(), "请选择筛选方式：", new String[]{"部门", "人员"},
                        (dialog, which) -> onFilterChoice(dialog, which));
                break;
            case R.id.tv_date_filter:
                //跳转到筛选页面选择时间
                Intent intent = new Intent(this, SelectDateActivity.class);
                // Passes the current time code so the picker can preselect it; the result arrives
                // through the ACTION_SELECT_DATE_TO_ACTIVITY callback.
                intent.putExtra("SELECT_TYPE_DEFAULT", timeType);
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets filterType before launching the picker so that the matching callback, onDeptSelected or
     * onPersonSelected, accepts the result while the other one ignores it.
     */
    void onFilterChoice(DialogInterface dialogInterface, int i) {
        // This local shadows the deptId field, so the field is not changed here.
        String deptId;
        if (departId == -1) {
            deptId = SettingsPrefs.getUserInfo().getDeptId();
        } else {
            // For example, departId 42 from the last reply gives "42".
            deptId = departId + "";
        }
        if (i == 0) {
            filterType = 1;
            //选择部门筛选条件
            String dept = dataLevel == 3 ? "" : deptId;
            // The action name here is the suffix of the callback key that onCreate registers for
            // department results.
            SelectPersonActivity.launchWithDeptIds(self(), "ACTION_SELECT_DEPT_TO_ACTIVITY", true, "", dept);
        } else if (i == 1) {
            filterType = 2;
            //选择人员筛选条件
            String dept = dataLevel == 3 ? "" : deptId;
            SelectPersonActivity.launchWithContactIds(self(), "ACTION_SELECT_PERSON_TO_ACTIVITY", true, dept, "", "");
        }
    }

    //切换折线显示状态
    void toggleLineVisibility(View btnView, LineChart chartView, int index, String[] lineLabels) {
        // index must be 0 to 3, since it also indexes chartColors and lineLabels.
        ILineDataSet setByIndex = chartView.getLineData().getDataSetByIndex(index);
        // Flips the line's visibility and restyles the legend to match: colored when shown, gray
        // when hidden.
        if (setByIndex.isVisible()) {
            setByIndex.setVisible(false);
            setLegendStyle((TextView) btnView, chartColors[index], lineLabels[index], false);
        } else {
            setByIndex.setVisible(true);
            setLegendStyle((TextView) btnView, chartColors[index], lineLabels[index], true);
        }
        // Redraws so that the hidden or shown line takes effect.
        chartView.invalidate();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm_achievement_layout);
        // These three registrations route picker results back here, and each handler reloads the
        // data.
        helper.register("ACTION_SELECT_DATE_TO_ACTIVITY", object -> onDateSelected(object));
        helper.register("ACTION_SELECT_PERSON_TO_FIELD_ACTION_SELECT_PERSON_TO_ACTIVITY",
                object -> onPersonSelected(object));
        helper.register("ACTION_SELECT_PERSON_TO_FIELD_ACTION_SELECT_DEPT_TO_ACTIVITY",
                object -> onDeptSelected(object));
        // initViews must run first because it creates overviewAdapter, which the load's success
        // callback notifies without a null check.
        initViews();
        loadAchievementData();
    }

    /**
     * Draws a round marker in the given color, or in gray #c7c7c7 when show is false, to the left
     * of the legend text.
     */
    void setLegendStyle(TextView legend, String color, String label, boolean show) {
        // mutate() gives this legend its own drawable state, so recoloring one legend does not
        // recolor others loaded from the same resource.
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_solid_oa_type).mutate();
        if (show) {
            drawable.setColor(Color.parseColor(color));
            drawable.setStroke(DisplayUtils.dp2px(self(), 1.0F), Color.parseColor(color));
            legend.setTextColor(getResources().getColor(R.color.font_color_black));
        } else {
            drawable.setColor(Color.parseColor("#c7c7c7"));
            drawable.setStroke(DisplayUtils.dp2px(self(), 1.0F), Color.parseColor("#c7c7c7"));
            legend.setTextColor(getResources().getColor(R.color.font_color_gray));
        }
        // The WithIntrinsicBounds variant sizes the marker from the drawable itself, so no
        // setBounds call is needed here.
        legend.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        legend.setText(label);
    }

    /**
     * Configures one trend row's chart: the marker, the axes, the data for the row's position, and
     * a horizontal zoom chosen by the number of x points.
     */
    void setupChart(LineChart chart, TrendBean trendBean, int position) {
        Typeface tf = Typeface.createFromAsset(self().getAssets(), "OpenSans-Regular.ttf");
        //隐藏右下描述
        chart.getDescription().setEnabled(false);
        // enable/disable grid background
        chart.setDrawGridBackground(false);
        //图表无数据显示内容
        chart.setNoDataText("无任何数据");
        //禁止双击放大功能
        chart.setDoubleTapToZoomEnabled(false);
        //隐藏自带图例
        chart.getLegend().setEnabled(false);
        chart.setDragEnabled(true);
        chart.setTouchEnabled(true);
        chart.setScaleEnabled(false);
        // 图表MarkerView
        MyMarkerView mv = new MyMarkerView(self(), R.layout.marker_layout);
        // The marker gets the line labels and the raw x values so it can describe the touched
        // point.
        mv.setStrLabels(trendBean.getLineLabels());
        mv.setxRealValues(trendBean.getxRealValues());
        mv.setCallBack((value, label) -> ignore(value, label));
        mv.setChartView(chart);
        chart.setMarker(mv);
        //设置x轴
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(tf);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(getResources().getColor(R.color.pickerview_bg_topbar));
        // x labels come from the bean's xValues by index, so entry i is labeled xValues[i].
        IndexAxisValueFormatter xaxisFormatter = new IndexAxisValueFormatter(trendBean.getxValues());
        xAxis.setValueFormatter(xaxisFormatter);
        xAxis.setTextColor(getResources().getColor(R.color.font_color_gray));
        AppLogger.logMessage("测试x轴数据count：" + xAxis.getLabelCount());
        //设置y轴
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(tf);
        leftAxis.setLabelCount(5, false);
        // Both y axes start at zero; the right axis is then disabled, so only the left one is
        // drawn.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(getResources().getColor(R.color.pickerview_bg_topbar));
        leftAxis.setGridColor(getResources().getColor(R.color.pickerview_bg_topbar));
        leftAxis.setTextColor(getResources().getColor(R.color.font_color_gray));

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setTypeface(tf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);
        //显示折线数据
        chart.setData(trendBean.generateLineData(position));
        //折线上不显示值
        chart.getLineData().setDrawValues(false);
        // Values are hidden on the lines, but highlighting stays enabled so a tap still shows the
        // marker view.
        chart.getLineData().setHighlightEnabled(true);
        /**
         * x轴数据较多时横向放大图表，可拖动查看
         */
        if (trendBean.getxValues().length > 20) {
            // With more than 20 points the x axis is zoomed by 5, so about a fifth is visible and
            // the user drags to see the rest; for example, 30 points show about 6 at a time.
            Matrix roiMatrix = new Matrix();
            roiMatrix.postScale(5f, 1f);
            chart.getViewPortHandler().refresh(roiMatrix, chart, true);
        } else if (trendBean.getxValues().length <= 20 && trendBean.getxValues().length > 10) {
            Matrix roiMatrix = new Matrix();
            // With 11 to 20 points the x axis is zoomed by 2, so about half of the points are
            // visible at once.
            roiMatrix.postScale(2f, 1f);
            chart.getViewPortHandler().refresh(roiMatrix, chart, true);
        } else {
            // With 10 or fewer points the chart fits unzoomed; the label count is forced to one
            // per point, except with a single point, where forcing is turned off.
            boolean isForced = false;
            if (trendBean.getxValues().length != 1) {
                isForced = true;
            }
            xAxis.setLabelCount(trendBean.getxValues().length, isForced);
        }
        // Refreshes the chart after the data and zoom changes, before the short x animation.
        chart.notifyDataSetChanged();
        chart.animateX(150);
    }

    /**
     * Acts only when department mode was the last choice; if the set holds several departments,
     * the last one iterated wins, and HashSet iteration order is unspecified.
     */
    void onDeptSelected(Object object) {
        if (filterType == 1) {
            HashSet<JYDept> depts = (HashSet<JYDept>) object;
            for (JYDept dept : depts) {
                AppLogger.logMessage("筛选的部门：" + dept.getDeptName() + " id = " + dept.getDeptId());
                // This sets the field that loadAchievementData sends as departId.
                deptId = dept.getDeptId() + "";
                tvDeptFilter.setText(dept.getDeptName());
            }
            loadAchievementData();
        }
    }


    /**
     * Acts only in person mode; the last contact iterated becomes userId, and then the data
     * reloads.
     */
    void onPersonSelected(Object object) {
        if (filterType == 2) {
            HashSet<JYContact> contacts = (HashSet<JYContact>) object;
            for (JYContact contact : contacts) {
                AppLogger.logMessage("筛选的人员： " + contact.getUserName() + " id = " + contact.getUserId());
                userId = contact.getUserId();
            }
            loadAchievementData();
        }
    }


    /**
     * An item id of -1 means a custom range, with value as the begin date and hint as the end
     * date; any other id just becomes timeType, and the stored dates are then not sent.
     */
    void onDateSelected(Object object) {
        OptionItem item = (OptionItem) object;
        if (item.getId() == -1) {
            AppLogger.logMessage("筛选的日期(自定义)： beginDate = " + item.getValue() + " endDate = " + item.getHint());
            timeType = item.getId();
            beginDate = item.getValue();
            endDate = item.getHint();
        } else {
            AppLogger.logMessage("筛选的日期： " + item.getName() + " id = " + item.getId());
            timeType = item.getId();
        }
        loadAchievementData();
    }


    /**
     * Tab 0 shows the overview adapter and tab 1 the trend adapter; the overview is attached first
     * as the default.
     */
    private void initViews() {
        setupToolbarTitle("业绩");
        TabLayout tabLayout = (TabLayout) findTypedView(R.id.tablayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                switch (tab.getPosition()) {
                    case 0:
                        viewType = 1;
                        recycle.setLayoutManager(new LinearLayoutManager(self()));
                        recycle.setAdapter(getOverviewAdapter());
                        break;
                    case 1:
                        viewType = 2;
                        recycle.setLayoutManager(new LinearLayoutManager(self()));
                        recycle.setAdapter(getTrendAdapter());
                        break;
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Default tab setup, which also creates overviewAdapter before the first load.
        recycle.setLayoutManager(new LinearLayoutManager(self()));
        recycle.setAdapter(getOverviewAdapter());
    }

    //加载业绩数据
    private void loadAchievementData() {
        // Builds the request: department mode sends departId only when deptId is non-empty, and
        // person mode sends userId, falling back to the signed-in user's id.
        HashMap<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_ACHIEVEMENT)));
        if (filterType == 1) {
            if (!TextUtils.isEmpty(deptId)) {
                params.put("departId", deptId);
            }
        } else {
            if (TextUtils.isEmpty(userId)) {
                params.put("userId", SettingsPrefs.getUserInfo().getUserId());
            } else {
                params.put("userId", userId);
            }
        }
        // A timeType of -1 adds startTime and endTime, so a custom range sends both dates set in
        // onDateSelected.
        params.put("timeType", timeType + "");
        if (timeType == -1) {
            params.put("startTime", beginDate);
            params.put("endTime", endDate);
        }
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getAchievementAllInfo(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String content) {
                AppLogger.logMessage("业绩接口：" + content);
                try {
                    JSONObject object = new JSONObject(content);
                    // The reply decides the filter state: departId, dataLevel and the filter label
                    // are all replaced here.
                    departId = object.optInt("departId", -1);
                    dataLevel = object.optInt("dataLevel");
                    if (dataLevel == 1) {
                        tvDeptFilter.setVisibility(View.GONE);
                    } else {
                        tvDeptFilter.setVisibility(View.VISIBLE);
                    }
                    String filterTitle = filterType == 1 ? object.optString("deptName") : object.optString("userName");
                    tvDeptFilter.setText(filterTitle);
                    // Overwrites any department picked earlier with the reply's departId, or "0"
                    // when it is absent.
                    deptId = String.valueOf(object.optInt("departId", 0));
                    deptIds = object.optString("departIds");
                    JSONArray timesArray = object.optJSONArray("times");
                    // A missing times array gives an empty x axis; in that case the date label and
                    // the stored dates are left as they were.
                    String[] xValues = new String[timesArray == null ? 0 : timesArray.length()];
                    if (timesArray != null && timesArray.length() > 0) {
                        for (int i = 0; i < timesArray.length(); i++) {
                            xValues[i] = timesArray.getString(i);
                        }
                    }
                    if (xValues.length > 0) {
                        // The date label shows the first and last entries with dashes turned into
                        // slashes, so 1-2 becomes 1/2.
                        beginDate = xValues[0];
                        endDate = xValues[xValues.length - 1];
                        tvDateFilter.setText(beginDate.replace("-", "/") + " - " + endDate.replace("-", "/"));
                    }
                    // The lists are cleared and refilled in place because the adapters hold these
                    // same list objects.
                    overviewList.clear();
                    JSONArray overviewArray = object.optJSONArray("overviewMap");
                    for (int i = 0; i < overviewArray.length(); i++) {
                        OverViewBean overViewBean = new OverViewBean();
                        JSONObject objBeanOne = overviewArray.optJSONObject(i);
                        overViewBean.setName(objBeanOne.optString("businessName"));
                        overViewBean.setCount(objBeanOne.optString("num"));
                        // mom defaults to 0, which bindOverviewItem shows as an up arrow with 0%.
                        overViewBean.setRatio(objBeanOne.optInt("mom", 0));
                        overviewList.add(overViewBean);
                    }
                    overviewAdapter.notifyDataSetChanged();
                    //业绩趋势
                    trendList.clear();
                    JSONArray statisticsArr = object.optJSONArray("statisticsMap");
                    if (statisticsArr != null && statisticsArr.length() > 0) {
                        for (int i = 0; i < statisticsArr.length(); i++) {
                            JSONObject objBean = statisticsArr.optJSONObject(i);
                            TrendBean trendBean = new TrendBean();
                            // All trend beans share this one xValues array.
                            trendBean.setxValues(xValues);//x轴时间区间
                            trendBean.setTitle(objBean.optString("businessName"));//业务名称
                            trendBean.setBusinessId(objBean.optInt("businessIds", 0)); //businessId
                            trendBean.setBusinessType(objBean.optInt("businessType", 0));//businessType
                            JSONArray arrayLabel = objBean.optJSONArray("array");
                            // Each entry of array is one line: index j gives its label and its
                            // string values, matching chart line j and legend j.
                            for (int j = 0; j < arrayLabel.length(); j++) {
                                JSONObject obj = arrayLabel.optJSONObject(j);
                                trendBean.setLineLabelsByIndex(j, obj.optString("businessName"));
                                JSONArray lineArray = obj.optJSONArray("valusArray");
                                String[] strings = new String[lineArray.length()];
                                for (int k = 0; k < lineArray.length(); k++) {
                                    strings[k] = lineArray.optString(k);
                                }
                                trendBean.setLineValue(j, strings);
                            }
                            trendList.add(trendBean);
                        }
                    }
                    // The trend adapter is attached only when its tab is showing; getTrendAdapter
                    // creates it first, so the notify call has an adapter.
                    if (viewType == 2) {
                        recycle.setAdapter(getTrendAdapter());
                        trendAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });

    }


    static void ignore(float value, String label) {
        //标记点回调，无需处理
    }


    /**
     * Created once and reused; it wraps overviewList, so refilling that list and notifying the
     * adapter updates the view.
     */
    private CommonAdapter getOverviewAdapter() {
        if (overviewAdapter == null) {
            overviewAdapter = new CommonAdapter<OverViewBean>(
                    self(), R.layout.achievement_overview_item, overviewList) {
                @Override
                protected void convert(ViewHolder holder, OverViewBean achievement, int position) {
                    bindOverviewItem(holder, achievement, position);
                }
            };
            overviewAdapter.setOnItemClickListener(
                    (view, holder, achievement, position) -> handleOverviewClick(view, holder, achievement, position));
        }
        return overviewAdapter;
    }

    static void handleOverviewClick(View v, RecyclerView.ViewHolder holder, OverViewBean achievement, int position) {
        //总览项点击暂不处理
    }

    /**
     * A ratio of 0 or more gets an up arrow and a ratio below 0 a down arrow, and the text shows
     * the absolute value; for example, -12 shows a down arrow and 12%.
     */
    private void bindOverviewItem(ViewHolder holder, OverViewBean overViewBean, int position) {
        holder.setText(R.id.tv_title, overViewBean.getName());
        holder.setText(R.id.tv_count, "" + overViewBean.getCount());
        TextView tvRadio = (TextView) holder.getView(R.id.tv_radio);
        Drawable drawable;
        int radio = overViewBean.getRatio();
        if (radio >= 0) {
            drawable = getResources().getDrawable(R.drawable.arrow_up);
            tvRadio.setTextColor(getResources().getColor(R.color.check_time_abnormal));
        } else {
            drawable = getResources().getDrawable(R.drawable.arrow_down);
            tvRadio.setTextColor(getResources().getColor(R.color.state_green_bg));
        }
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // first; without them the arrow would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRadio.setCompoundDrawables(null, null, drawable, null);
        tvRadio.setText(Math.abs(radio) + "%");
    }

    /**
     * Created once on first need, either on a tab switch or after a load while the trend tab is
     * showing; it is backed by trendList.
     */
    private CommonAdapter getTrendAdapter() {
        if (trendAdapter == null) {
            trendAdapter = new AchievementTrendAdapter(this, self(), R.layout.achievement_trend_item, trendList);
            trendAdapter.setOnItemClickListener(
                    (view, holder, trendBean, position) -> handleTrendClick(view, holder, trendBean, position));
        }
        return trendAdapter;
    }

    static void handleTrendClick(View v, RecyclerView.ViewHolder holder, TrendBean trendBean, int position) {
        //趋势项点击暂不处理
    }

}
